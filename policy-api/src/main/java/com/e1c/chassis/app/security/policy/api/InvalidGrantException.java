package com.e1c.chassis.app.security.policy.api;

/**
 * Thrown when a grant cannot be created because of its specification.
 */
public class InvalidGrantException extends PolicyException {

    private static final long serialVersionUID = 1L;

    /**
     * Creates a new object.
     *
     * @param message Message of the exception.
     */
    public InvalidGrantException(String message) {
        super(message);
    }

    /**
     * Creates a new object.
     *
     * @param message Message of the exception.
     * @param cause   Cause of the exception.
     */
    public InvalidGrantException(String message, Throwable cause) {
        super(message, cause);
    }
}
