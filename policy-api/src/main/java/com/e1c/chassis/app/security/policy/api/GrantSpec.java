package com.e1c.chassis.app.security.policy.api;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * Specification of a grant: the permissions given to protection domains that match its code base,
 * signers and principals.
 * </p>
 * <p>
 * Immutable; built by {@link GrantSpecBuilder}.
 * </p>
 */
public final class GrantSpec {

    private final String name;

    private final String codeBase;

    private final Set<String> certificateAliases;

    private final Set<PrincipalSpec> principalSpecs;

    private final Collection<PermissionSpec> permissionSpecs;

    GrantSpec(String name, String codeBase, Set<String> certificateAliases, Set<PrincipalSpec> principalSpecs,
              List<PermissionSpec> permissionSpecs) {
        this.name = name;
        this.codeBase = codeBase;
        this.certificateAliases = Collections.unmodifiableSet(certificateAliases);
        this.principalSpecs = Collections.unmodifiableSet(principalSpecs);
        this.permissionSpecs = Collections.unmodifiableList(permissionSpecs);
    }

    public String getName() {
        return name;
    }

    /**
     * @return Code base URL, or null to match any code base.
     */
    public String getCodeBase() {
        return codeBase;
    }

    /**
     * @return Aliases of the certificates that the code must be signed with.
     */
    public Set<String> getCertificateAliases() {
        return certificateAliases;
    }

    /**
     * @return Principals that the domain must have.
     */
    public Set<PrincipalSpec> getPrincipalSpecs() {
        return principalSpecs;
    }

    /**
     * @return Permissions of the grant.
     */
    public Collection<PermissionSpec> getPermissionSpecs() {
        return permissionSpecs;
    }
}
