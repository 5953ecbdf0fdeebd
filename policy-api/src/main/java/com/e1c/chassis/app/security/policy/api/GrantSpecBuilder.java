/*
 * Collects a grant's code base, signer aliases, principals and permissions through chained calls,
 * and build() turns them into a GrantSpec. Insertion-ordered sets drop repeated aliases and
 * repeated principals, where a principal is equal by class name and name. Permissions go into a
 * list, so repeats are kept. build() hands fresh copies to GrantSpec, so later appends on this
 * builder do not reach specs already built, and one builder can produce several specs.
 */
package com.e1c.chassis.app.security.policy.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds a {@link GrantSpec}, keeping the order in which entries were appended.
 */
public final class GrantSpecBuilder {

    private final String name;

    private final Set<String> certificateAliases = new LinkedHashSet<>();

    private final Set<PrincipalSpec> principalSpecs = new LinkedHashSet<>();

    private final List<PermissionSpec> permissionSpecs = new ArrayList<>();

    /**
     * Stays null unless setCodeBase is called; per GrantSpec, null matches any code base.
     */
    private String codeBase;

    /**
     * Creates a new object.
     *
     * @param name Name of the grant.
     */
    public GrantSpecBuilder(String name) {
        this.name = name;
    }

    public GrantSpecBuilder setCodeBase(String codeBase) {
        this.codeBase = codeBase;
        return this;
    }

    public GrantSpecBuilder appendCertifiateAlias(String alias) {
        certificateAliases.add(alias);
        return this;
    }

    public GrantSpecBuilder appendPrincipalSpec(String className, String principalName) {
        principalSpecs.add(new PrincipalSpec(className, principalName));
        return this;
    }

    public GrantSpecBuilder appendPermissionSpec(String className, String permissionName, String actions,
                                                 Collection<String> aliases) {
        permissionSpecs.add(new PermissionSpec(className, permissionName, actions, aliases));
        return this;
    }

    /**
     * Each call makes new copies, so two builds give two specs with separate collections.
     */
    public GrantSpec build() {
        return new GrantSpec(name, codeBase, new LinkedHashSet<>(certificateAliases),
                new LinkedHashSet<>(principalSpecs), new ArrayList<>(permissionSpecs));
    }
}
