/**
 * The config beans of the security policy application component.
 */
module com.e1c.chassis.app.security.policy.config {
    exports com.e1c.chassis.app.security.policy.config;
}
