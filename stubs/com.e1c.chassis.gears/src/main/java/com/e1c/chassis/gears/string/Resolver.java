// Stand-in for the framework's com.e1c.chassis.gears.string.Resolver.
package com.e1c.chassis.gears.string;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Resolves ${name} variables against the system properties, or against a given map.
 */
public class Resolver implements IResolver {

    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]*)}");

    @Override
    public String resolve(String source) {
        return resolve(source, System.getProperties());
    }

    /**
     * Replaces each ${name} that the map holds; other variables stay as written.
     *
     * @param source     String with variables.
     * @param properties Values of the variables.
     * @return The resolved string.
     */
    public String resolve(String source, Map<?, ?> properties) {
        Matcher matcher = VARIABLE.matcher(source);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            Object value = properties.get(matcher.group(1));
            String replacement = value != null ? value.toString() : matcher.group();
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));
        }
        return matcher.appendTail(result).toString();
    }
}
