// Stand-in for the framework's com.e1c.chassis.config.VersionedConfig.
package com.e1c.chassis.config;

/**
 * A config with the version it was stored under.
 *
 * @param <T> Type of the config bean.
 */
public final class VersionedConfig<T> {

    private final T config;

    private final long version;

    private VersionedConfig(T config, long version) {
        this.config = config;
        this.version = version;
    }

    public static <T> VersionedConfig<T> of(T config, long version) {
        return new VersionedConfig<>(config, version);
    }

    public T getConfig() {
        return config;
    }

    public long getVersion() {
        return version;
    }
}
