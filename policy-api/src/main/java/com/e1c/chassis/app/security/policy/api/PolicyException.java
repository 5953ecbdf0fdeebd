package com.e1c.chassis.app.security.policy.api;

/**
 * Thrown when the security policy fails.
 */
public class PolicyException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Creates a new object.
     *
     * @param message Message of the exception.
     */
    public PolicyException(String message) {
        super(message);
    }

    /**
     * Creates a new object.
     *
     * @param message Message of the exception.
     * @param cause   Cause of the exception.
     */
    public PolicyException(String message, Throwable cause) {
        super(message, cause);
    }
}
