/**
 * Stand-in for the framework module com.e1c.chassis.config.yaml: configs are YAML files in a
 * directory.
 */
module com.e1c.chassis.config.yaml {
    requires transitive com.e1c.chassis.config;
    requires org.yaml.snakeyaml;

    exports com.e1c.chassis.config.yaml;
}
