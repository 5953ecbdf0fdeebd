/*
 * Gives policy tests a fresh temp root for NAME.yml configs, a ChassisPolicy over that root whose
 * activation only records the security-manager request, and protection domains to query the policy
 * with.
 */
package com.e1c.chassis.app.security.policy.internal;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.CodeSource;
import java.security.Principal;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;

import org.junit.jupiter.api.io.TempDir;

/**
 * An instance whose config dir is its root, and a policy over it that sets neither the JVM's policy
 * nor its security manager.
 */
abstract class PolicyTestSupport {

    @TempDir
    Path root;

    /**
     * Only the overridden activateSecurityManager() sets this to true, so false means the policy
     * never asked for the security manager.
     */
    boolean securityManagerEnabled;

    void write(String config, String yaml) throws IOException {
        // For example, write("security", yaml) creates root/security.yml and replaces any earlier
        // content.
        Files.writeString(root.resolve(config + ".yml"), yaml);
    }

    ChassisPolicy activate() {
        ChassisPolicy policy = newPolicy();
        policy.activate();
        return policy;
    }

    ChassisPolicy newPolicy() {
        return new ChassisPolicy(root, root) {
            @Override
            protected void activatePolicy() {
            }

            @Override
            protected void activateSecurityManager() {
                securityManagerEnabled = true;
            }
        };
    }

    static ProtectionDomain domain(URL location, Certificate[] signers, Principal... principals) {
        // With null permissions and no class loader, the domain's grants come from the policy
        // alone, and null signers mean unsigned code.
        return new ProtectionDomain(new CodeSource(location, signers), null, null, principals);
    }

    static ProtectionDomain domain(Path location, Principal... principals) throws IOException {
        return domain(location.toUri().toURL(), null, principals);
    }
}
