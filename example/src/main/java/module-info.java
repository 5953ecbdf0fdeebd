/**
 * Stand-in for the application that loads the security policy component.
 */
module com.e1c.chassis.app.application {
    requires com.e1c.chassis.app.security.policy;
    requires com.e1c.chassis.app.security.policy.api;
    requires com.e1c.chassis.app.security.policy.config;
    requires com.e1c.chassis.config.yaml;
}
