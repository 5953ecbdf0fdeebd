/**
 * The security policy application component of the Chassis.
 */
module com.e1c.chassis.app.security.policy {

    requires transitive com.e1c.annotations;
    requires transitive com.e1c.g5i18n;

    requires transitive com.e1c.chassis.config;
    requires transitive com.e1c.chassis.config.schema;
    requires com.e1c.chassis.app.jmx.mbean.api;

    requires com.e1c.chassis.app.security.policy.api;
    requires com.e1c.chassis.app.security.policy.config;
    requires com.e1c.chassis.app.security.config;
    requires com.e1c.chassis.app.autoconfigure;
    requires com.e1c.chassis.app.runtime.api;

    requires transitive spring.beans;
    requires transitive spring.context;
    requires transitive spring.core;

    requires com.e1c.chassis.app.instance.api;

    requires org.slf4j;
    requires com.e1c.chassis.app.security.keystore;

    // The internal package is exported to the application module alone.
    exports com.e1c.chassis.app.security.policy.internal
            to com.e1c.chassis.app.application;

    // Opened for reflection so that Spring can create the configuration and its beans and the i18n
    // library can implement the message interface.
    opens com.e1c.chassis.app.security.policy.internal to spring.context, spring.beans, spring.core, com.e1c.g5i18n;
    opens com.e1c.chassis.app.security.policy.internal.grants to spring.context, spring.beans, spring.core, com.e1c.g5i18n;

    // Lets SecureResolver's ServiceLoader find the runtime layout implementation.
    uses com.e1c.chassis.app.runtime.api.IRuntimeLayout;

    // Provides the YAML configurator factory that ChassisPolicy uses to read its configs.
    requires com.e1c.chassis.config.yaml;
}
