// Stand-in for the framework's com.e1c.g5.i18n.LocalizableFactory.
package com.e1c.g5.i18n;

import java.lang.reflect.Proxy;
import java.text.MessageFormat;

/**
 * Implements {@link Localizable} interfaces.
 */
public final class LocalizableFactory {

    private LocalizableFactory() {
    }

    /**
     * Creates an implementation of a {@link Localizable} interface whose methods return their
     * {@link DefaultString} with the arguments filled in.
     *
     * @param type The interface.
     * @return The implementation.
     */
    public static <T> T create(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
                (proxy, method, args) -> MessageFormat.format(method.getAnnotation(DefaultString.class).value(),
                        args)));
    }
}
