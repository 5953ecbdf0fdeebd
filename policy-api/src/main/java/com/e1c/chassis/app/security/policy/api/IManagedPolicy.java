package com.e1c.chassis.app.security.policy.api;

/**
 * Security policy whose grants are managed at run time.
 */
public interface IManagedPolicy {

    /**
     * Loads the configured grants, installs the policy and, when configured, enables the security
     * manager.
     *
     * @throws PolicyException if the policy cannot be activated.
     */
    void activate();

    /**
     * Adds a grant.
     *
     * @param spec Specification of the grant.
     * @throws GrantAlreadyExistsException if a grant with the same name exists.
     * @throws InvalidGrantException       if the grant cannot be created because of its specification.
     * @throws PolicyException             if the grant cannot be created because of the environment.
     */
    void createGrant(GrantSpec spec) throws GrantAlreadyExistsException, InvalidGrantException, PolicyException;

    /**
     * Removes a grant.
     *
     * @param name Name of the grant.
     */
    void removeGrant(String name);

    /**
     * Enables the security manager.
     */
    void enableSecurityManager();
}
