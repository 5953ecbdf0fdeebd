// Stand-in for the framework's com.e1c.chassis.config.yaml.YamlConfiguratorFactory.
package com.e1c.chassis.config.yaml;

import com.e1c.chassis.config.IConfigurator;
import com.e1c.chassis.config.IConfiguratorFactory;

import java.nio.file.Path;

/**
 * Gives configurators of the files NAME.yml in a directory.
 */
public class YamlConfiguratorFactory implements IConfiguratorFactory {

    private final Path dir;

    /**
     * @param dir Directory of the config files.
     */
    public YamlConfiguratorFactory(Path dir) {
        this.dir = dir;
    }

    @Override
    public <T> IConfigurator<T> getConfigurator(String name, Class<T> type) {
        return new YamlConfigurator<>(dir.resolve(name + ".yml"), type);
    }
}
