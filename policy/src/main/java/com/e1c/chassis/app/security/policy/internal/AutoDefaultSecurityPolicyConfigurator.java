/*
 * Wraps a security policy configurator so that a missing stored config yields a fresh default bean
 * instead of a ConfigNotFoundException. Reads go to the wrapped configurator and fall back to a
 * bean from createJavaBean only when it throws that exception. Writes, validation and copying pass
 * straight through. The default carries version -1, which marks it as not read from storage.
 */
package com.e1c.chassis.app.security.policy.internal;

import com.e1c.annotations.Nonnull;
import com.e1c.chassis.app.security.policy.config.SecurityPolicyConfig;
import com.e1c.chassis.config.ConfigNotFoundException;
import com.e1c.chassis.config.IConfigurator;
import com.e1c.chassis.config.VersionedConfig;

import java.util.Optional;

final class AutoDefaultSecurityPolicyConfigurator implements IConfigurator<SecurityPolicyConfig> {

    private final IConfigurator<SecurityPolicyConfig> configurator;

    AutoDefaultSecurityPolicyConfigurator(IConfigurator<SecurityPolicyConfig> configurator) {
        this.configurator = configurator;
    }

    @Override
    public SecurityPolicyConfig getConfig() {
        try {
            return configurator.getConfig();
        } catch (ConfigNotFoundException e) {
            // Only ConfigNotFoundException triggers the fallback; any other failure of the wrapped
            // configurator reaches the caller.
            return configurator.createJavaBean(SecurityPolicyConfig.class);
        }
    }

    @Override
    @Nonnull
    public VersionedConfig<SecurityPolicyConfig> getVersionedConfig() {
        try {
            return configurator.getVersionedConfig();
        } catch (ConfigNotFoundException e) {
            // Version -1 tags the default so that getConfigIfVersionChanged can tell it apart from
            // stored versions.
            return VersionedConfig.of(configurator.createJavaBean(SecurityPolicyConfig.class), -1);
        }
    }

    @Override
    @Nonnull
    public Optional<VersionedConfig<SecurityPolicyConfig>> getConfigIfVersionChanged(long version) {
        try {
            // For example, while the config is absent, a caller holding -1 gets empty and a caller
            // holding 3 gets the default with version -1.
            return configurator.getConfigIfVersionChanged(version);
        } catch (ConfigNotFoundException e) {
            // The default has version -1, so while the config is absent it counts as changed only
            // for a caller that holds another version.
            return version == -1 ? Optional.empty()
                    : Optional.of(VersionedConfig.of(configurator.createJavaBean(SecurityPolicyConfig.class), -1));
        }
    }

    @Override
    public void setConfig(SecurityPolicyConfig securityPolicyConfig) {
        // The default is never stored by this class; only what callers pass here is written.
        configurator.setConfig(securityPolicyConfig);
    }

    @Override
    public <J> J createJavaBean(Class<J> aClass) {
        return configurator.createJavaBean(aClass);
    }

    @Override
    public void validateConfig(SecurityPolicyConfig securityPolicyConfig) {
        configurator.validateConfig(securityPolicyConfig);
    }

    @Override
    public <K> K copyConfig(K config) {
        return configurator.copyConfig(config);
    }
}
