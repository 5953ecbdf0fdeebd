// Stand-in for the framework's YAML configurator.
package com.e1c.chassis.config.yaml;

import com.e1c.chassis.config.ConfigException;
import com.e1c.chassis.config.ConfigNotFoundException;
import com.e1c.chassis.config.IConfigurator;
import com.e1c.chassis.config.VersionedConfig;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Optional;

import org.yaml.snakeyaml.DumperOptions.FlowStyle;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.nodes.Tag;

/**
 * Reads and writes a config as a YAML file. The version is the file's last-modified time.
 *
 * @param <T> Type of the config bean.
 */
final class YamlConfigurator<T> implements IConfigurator<T> {

    private final Path file;

    private final Class<T> type;

    YamlConfigurator(Path file, Class<T> type) {
        this.file = file;
        this.type = type;
    }

    @Override
    public T getConfig() {
        return getVersionedConfig().getConfig();
    }

    @Override
    public VersionedConfig<T> getVersionedConfig() {
        try {
            long version = Files.getLastModifiedTime(file).toMillis();
            try (Reader reader = Files.newBufferedReader(file)) {
                return VersionedConfig.of(new Yaml().loadAs(reader, type), version);
            }
        } catch (NoSuchFileException e) {
            throw new ConfigNotFoundException("Config not found: " + file);
        } catch (IOException | YAMLException e) {
            throw new ConfigException("Failed to read config " + file, e);
        }
    }

    @Override
    public Optional<VersionedConfig<T>> getConfigIfVersionChanged(long version) {
        VersionedConfig<T> config = getVersionedConfig();
        return config.getVersion() == version ? Optional.empty() : Optional.of(config);
    }

    @Override
    public void setConfig(T config) {
        try {
            Files.writeString(file, dump(config));
        } catch (IOException e) {
            throw new ConfigException("Failed to write config " + file, e);
        }
    }

    @Override
    public <J> J createJavaBean(Class<J> beanType) {
        try {
            return beanType.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new ConfigException("Failed to create " + beanType.getName(), e);
        }
    }

    @Override
    public void validateConfig(T config) {
        copyConfig(config);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <K> K copyConfig(K config) {
        try {
            return (K)new Yaml().loadAs(dump(config), config.getClass());
        } catch (YAMLException e) {
            throw new ConfigException("Invalid config " + file, e);
        }
    }

    private static String dump(Object config) {
        return new Yaml().dumpAs(config, Tag.MAP, FlowStyle.BLOCK);
    }
}
