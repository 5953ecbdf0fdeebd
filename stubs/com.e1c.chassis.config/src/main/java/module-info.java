/**
 * Stand-in for the framework module com.e1c.chassis.config.
 */
module com.e1c.chassis.config {
    requires transitive com.e1c.chassis.gears;

    exports com.e1c.chassis.config;
}
