package com.e1c.chassis.app.security.policy.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Config of a grant.
 */
public class GrantConfig {

    private String name;

    private String codeBase;

    private List<String> certificateAliases = new ArrayList<>();

    private List<PrincipalConfig> principalConfigs = new ArrayList<>();

    private List<PermissionConfig> permissionConfigs = new ArrayList<>();

    /**
     * @return Name of the grant.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return Code base URL, or null to match any code base.
     */
    public String getCodeBase() {
        return codeBase;
    }

    public void setCodeBase(String codeBase) {
        this.codeBase = codeBase;
    }

    /**
     * @return Aliases of the certificates that the code must be signed with.
     */
    public List<String> getCertificateAliases() {
        return certificateAliases;
    }

    public void setCertificateAliases(List<String> certificateAliases) {
        this.certificateAliases = certificateAliases;
    }

    /**
     * @return Principals that the domain must have.
     */
    public List<PrincipalConfig> getPrincipalConfigs() {
        return principalConfigs;
    }

    public void setPrincipalConfigs(List<PrincipalConfig> principalConfigs) {
        this.principalConfigs = principalConfigs;
    }

    /**
     * @return Permissions of the grant.
     */
    public List<PermissionConfig> getPermissionConfigs() {
        return permissionConfigs;
    }

    public void setPermissionConfigs(List<PermissionConfig> permissionConfigs) {
        this.permissionConfigs = permissionConfigs;
    }
}
