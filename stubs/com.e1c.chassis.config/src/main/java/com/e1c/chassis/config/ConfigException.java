// Stand-in for the framework's com.e1c.chassis.config.ConfigException.
package com.e1c.chassis.config;

/**
 * A config cannot be read or written.
 */
public class ConfigException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
