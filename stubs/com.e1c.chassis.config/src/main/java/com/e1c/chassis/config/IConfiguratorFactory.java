// Stand-in for the framework's com.e1c.chassis.config.IConfiguratorFactory.
package com.e1c.chassis.config;

/**
 * Gives configurators of named configs.
 */
public interface IConfiguratorFactory {

    /**
     * @param name Name of the config.
     * @param type Bean class of the config.
     * @return The configurator.
     * @throws ConfigException if the configurator cannot be made.
     */
    <T> IConfigurator<T> getConfigurator(String name, Class<T> type);
}
