// Stand-in for the framework's com.e1c.annotations.Nonnull.
package com.e1c.annotations;

import java.lang.annotation.Documented;

/**
 * Marks a value that is never null.
 */
@Documented
public @interface Nonnull {
}
