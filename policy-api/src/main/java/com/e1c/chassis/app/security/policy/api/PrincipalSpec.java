/*
 * Names a principal that a protection domain must hold, by class name and name. equals and
 * hashCode both use the pair and tolerate nulls, so a LinkedHashSet in GrantSpecBuilder keeps one
 * entry per pair.
 */
package com.e1c.chassis.app.security.policy.api;

import java.util.Objects;

/**
 * <p>
 * Specification of a principal: its class name and name.
 * </p>
 * <p>
 * Immutable.
 * </p>
 */
public final class PrincipalSpec {

    private final String className;

    private final String name;

    PrincipalSpec(String className, String name) {
        this.className = className;
        this.name = name;
    }

    public String getClassName() {
        return className;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false rather than throwing.
        return obj instanceof PrincipalSpec && Objects.equals(className, ((PrincipalSpec)obj).className)
                && Objects.equals(name, ((PrincipalSpec)obj).name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(className, name);
    }
}
