// Stand-in for the framework's com.e1c.chassis.config.ConfigNotFoundException.
package com.e1c.chassis.config;

/**
 * No config is stored under the name.
 */
public class ConfigNotFoundException extends ConfigException {

    private static final long serialVersionUID = 1L;

    public ConfigNotFoundException(String message) {
        super(message, null);
    }
}
