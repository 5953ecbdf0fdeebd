/*
 * Spring configuration that scans this package and publishes the security policy configurator
 * bean. The bean wraps the factory's configurator for the security-manager config in
 * AutoDefaultSecurityPolicyConfigurator. Consumers therefore get a default config, not an error,
 * when none is stored.
 */
package com.e1c.chassis.app.security.policy.internal;

import com.e1c.chassis.app.autoconfigure.ChassisSpringConfiguration;
import com.e1c.chassis.app.security.policy.config.SecurityPolicyConfig;
import com.e1c.chassis.config.IConfigurator;
import com.e1c.chassis.config.IConfiguratorFactory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;

@ChassisSpringConfiguration("chassis.app.security.policy.Configuration")
@ComponentScan("com.e1c.chassis.app.security.policy.internal")
class SecurityPolicySpringConfiguration {

    @Bean("chassis.SecurityPolicyConfigurator")
    IConfigurator<SecurityPolicyConfig> securityPolicyConfigurator(
            @Autowired IConfiguratorFactory factory) {
        return new AutoDefaultSecurityPolicyConfigurator(
                factory.getConfigurator(ConfigNames.DEFAULT, SecurityPolicyConfig.class)
        );
    }
}
