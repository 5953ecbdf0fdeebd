// Stand-in for the framework's com.e1c.chassis.gears.string.IResolver.
package com.e1c.chassis.gears.string;

/**
 * Resolves ${name} variables in strings.
 */
public interface IResolver {

    /**
     * @param source String with variables.
     * @return The string with its known variables replaced.
     */
    String resolve(String source);
}
