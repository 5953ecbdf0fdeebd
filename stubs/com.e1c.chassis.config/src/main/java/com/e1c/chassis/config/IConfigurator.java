// Stand-in for the framework's com.e1c.chassis.config.IConfigurator.
package com.e1c.chassis.config;

import java.util.Optional;

/**
 * Reads and writes one named config as a JavaBean.
 *
 * @param <T> Type of the config bean.
 */
public interface IConfigurator<T> {

    /**
     * @return The stored config.
     * @throws ConfigNotFoundException if no config is stored.
     */
    T getConfig();

    /**
     * @return The stored config with its version.
     * @throws ConfigNotFoundException if no config is stored.
     */
    VersionedConfig<T> getVersionedConfig();

    /**
     * @param version Version that the caller has.
     * @return The stored config, or empty while its version is the given one.
     * @throws ConfigNotFoundException if no config is stored.
     */
    Optional<VersionedConfig<T>> getConfigIfVersionChanged(long version);

    /**
     * Stores the config.
     *
     * @param config The config.
     */
    void setConfig(T config);

    /**
     * @param type Bean class.
     * @return A new bean with default values.
     */
    <J> J createJavaBean(Class<J> type);

    /**
     * @param config The config.
     * @throws ConfigException if the config cannot be stored.
     */
    void validateConfig(T config);

    /**
     * @param config The config.
     * @return A deep copy of the config.
     */
    <K> K copyConfig(K config);
}
