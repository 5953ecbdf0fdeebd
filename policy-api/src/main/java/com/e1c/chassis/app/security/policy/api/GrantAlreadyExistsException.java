package com.e1c.chassis.app.security.policy.api;

/**
 * Thrown when a grant with the same name already exists.
 */
public class GrantAlreadyExistsException extends PolicyException {

    private static final long serialVersionUID = 1L;

    /**
     * Creates a new object.
     *
     * @param message Message of the exception.
     */
    public GrantAlreadyExistsException(String message) {
        super(message);
    }
}
