package com.e1c.chassis.app.security.policy.api;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * <p>
 * Specification of a permission of a grant.
 * </p>
 * <p>
 * Immutable.
 * </p>
 */
public final class PermissionSpec {

    private final String className;

    private final String name;

    private final String actions;

    private final Set<String> certificateAliases;

    PermissionSpec(String className, String name, String actions, Collection<String> certificateAliases) {
        this.className = className;
        this.name = name;
        this.actions = actions;
        this.certificateAliases = Collections.unmodifiableSet(new LinkedHashSet<>(certificateAliases));
    }

    public String getClassName() {
        return className;
    }

    public String getName() {
        return name;
    }

    public String getActions() {
        return actions;
    }

    /**
     * @return Aliases of the certificates that the permission class must be signed with.
     */
    public Set<String> getCertificateAliases() {
        return certificateAliases;
    }
}
