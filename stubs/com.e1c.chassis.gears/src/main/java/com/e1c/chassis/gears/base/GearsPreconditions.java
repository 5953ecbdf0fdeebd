// Stand-in for the framework's com.e1c.chassis.gears.base.GearsPreconditions.
package com.e1c.chassis.gears.base;

/**
 * Checks of arguments.
 */
public final class GearsPreconditions {

    private GearsPreconditions() {
    }

    /**
     * Checks a condition on an argument.
     *
     * @param condition The condition.
     * @param message   Message of the exception when the condition is false.
     * @throws IllegalArgumentException if the condition is false.
     */
    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
