// Stand-in for the framework's com.e1c.g5.i18n.DefaultString.
package com.e1c.g5.i18n;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The text of a message, in java.text.MessageFormat syntax: {0} stands for the first argument.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DefaultString {
    /**
     * @return The message pattern.
     */
    String value();
}
