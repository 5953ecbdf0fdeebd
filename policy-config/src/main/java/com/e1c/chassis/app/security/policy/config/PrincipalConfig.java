package com.e1c.chassis.app.security.policy.config;

/**
 * Config of a principal of a grant.
 */
public class PrincipalConfig {

    private String className;

    private String name;

    /**
     * @return Class name of the principal.
     */
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * @return Name of the principal.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
