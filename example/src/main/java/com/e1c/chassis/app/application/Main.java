// Stand-in for the application that loads the security policy component: the shortest start of it.
package com.e1c.chassis.app.application;

import com.e1c.chassis.app.security.policy.api.PolicyException;
import com.e1c.chassis.app.security.policy.config.GrantConfig;
import com.e1c.chassis.app.security.policy.config.SecurityPolicyConfig;
import com.e1c.chassis.app.security.policy.internal.ChassisPolicy;
import com.e1c.chassis.config.IConfigurator;
import com.e1c.chassis.config.IConfiguratorFactory;
import com.e1c.chassis.config.VersionedConfig;
import com.e1c.chassis.config.yaml.YamlConfiguratorFactory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Arguments: instance root, config dir, files to read.
 */
public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        // Both the configurator factory and the policy read this directory; fewer than two
        // arguments throws ArrayIndexOutOfBoundsException here.
        Path configDir = Path.of(args[1]);
        // The context is closed before the policy activates, so it serves only to print the
        // configuration that the policy will read.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            // The factory must be registered before scan and refresh so that the scanned beans can
            // be built with it.
            context.registerBean(IConfiguratorFactory.class, () -> new YamlConfiguratorFactory(configDir));
            context.scan("com.e1c.chassis.app.security.policy.internal");
            context.refresh();
            // The bean is looked up by its name with the raw IConfigurator type, hence the
            // unchecked conversion.
            @SuppressWarnings("unchecked")
            IConfigurator<SecurityPolicyConfig> configurator =
                    context.getBean("chassis.SecurityPolicyConfigurator", IConfigurator.class);
            VersionedConfig<SecurityPolicyConfig> versioned = configurator.getVersionedConfig();
            SecurityPolicyConfig config = versioned.getConfig();
            System.out.println("Config version " + versioned.getVersion() + ", enabled " + config.isEnabled()
                    + ", grants " + config.getGrantConfigs().stream().map(GrantConfig::getName)
                    .collect(Collectors.toList()));
        }
        try {
            // Activation happens after the context is closed; when the configuration enables the
            // security manager, the file reads below are checked.
            new ChassisPolicy(Path.of(args[0]), configDir).activate();
        } catch (PolicyException e) {
            // Activation failures wrap their real cause; the signer tests find the key store
            // message two causes down, so every message in the chain is printed.
            for (Throwable cause = e; cause != null; cause = cause.getCause()) {
                System.out.println(cause.getMessage());
            }
            // Exiting here keeps the file loop from running without an active policy.
            System.exit(1);
        }
        // Arguments from index 2 are files. Each read is tried separately, so one denial does not
        // stop the rest. An IOException is not caught and ends main.
        for (int i = 2; i < args.length; i++) {
            try {
                System.out.println(args[i] + ": allowed, " + Files.readAllBytes(Path.of(args[i])).length + " bytes");
            } catch (SecurityException e) {
                System.out.println(args[i] + ": denied, " + e.getMessage());
            }
        }
    }
}
