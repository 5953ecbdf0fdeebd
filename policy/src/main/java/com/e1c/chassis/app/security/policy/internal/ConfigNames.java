/*
 * Names of the configs read for the policy settings and for key stores.
 */
package com.e1c.chassis.app.security.policy.internal;

public final class ConfigNames {

    public static final String DEFAULT = "security-manager";
    public static final String SECURITY_CONFIG = "security";

    private ConfigNames() {
    }
}
