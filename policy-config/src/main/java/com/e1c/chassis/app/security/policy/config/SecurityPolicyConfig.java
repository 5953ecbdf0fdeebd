package com.e1c.chassis.app.security.policy.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Config of the security policy: the file security-manager.yml.
 */
public class SecurityPolicyConfig {

    private boolean enabled;

    private String keyStore;

    private List<GrantConfig> grantConfigs = new ArrayList<>();

    /**
     * @return True if the security manager is enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @return Name of the key store in the security config that holds the signers' certificates, or null.
     */
    public String getKeyStore() {
        return keyStore;
    }

    public void setKeyStore(String keyStore) {
        this.keyStore = keyStore;
    }

    /**
     * @return Grants, in the order in which they are created.
     */
    public List<GrantConfig> getGrantConfigs() {
        return grantConfigs;
    }

    public void setGrantConfigs(List<GrantConfig> grantConfigs) {
        this.grantConfigs = grantConfigs;
    }
}
