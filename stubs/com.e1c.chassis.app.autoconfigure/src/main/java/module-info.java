/**
 * Stand-in for the framework module com.e1c.chassis.app.autoconfigure.
 */
module com.e1c.chassis.app.autoconfigure {
    requires transitive spring.context;
    requires spring.core;

    exports com.e1c.chassis.app.autoconfigure;
}
