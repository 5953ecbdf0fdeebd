/**
 * The API of the security policy application component.
 */
module com.e1c.chassis.app.security.policy.api {
    exports com.e1c.chassis.app.security.policy.api;
}
