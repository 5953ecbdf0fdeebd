package com.e1c.chassis.app.security.policy.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Config of a permission of a grant.
 */
public class PermissionConfig {

    private String className;

    private String name;

    private String actions;

    private List<String> certificateAliases = new ArrayList<>();

    /**
     * @return Class name of the permission.
     */
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * @return Name of the permission, or null.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return Actions of the permission, or null.
     */
    public String getActions() {
        return actions;
    }

    public void setActions(String actions) {
        this.actions = actions;
    }

    /**
     * @return Aliases of the certificates that the permission class must be signed with.
     */
    public List<String> getCertificateAliases() {
        return certificateAliases;
    }

    public void setCertificateAliases(List<String> certificateAliases) {
        this.certificateAliases = certificateAliases;
    }
}
