/*
 * Tests ChassisPolicy with the write, activate, newPolicy and domain helpers it inherits, and the
 * securityManagerEnabled flag. The tests cover activation from a YAML file, activation with no
 * file, grants created and removed after activation, and the configurator bean that Spring finds
 * by scanning the internal package. The last test builds its own Spring context over the same
 * directory, as the application does.
 */
package com.e1c.chassis.app.security.policy.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.chassis.app.security.policy.api.GrantAlreadyExistsException;
import com.e1c.chassis.app.security.policy.api.GrantSpec;
import com.e1c.chassis.app.security.policy.api.GrantSpecBuilder;
import com.e1c.chassis.app.security.policy.api.IManagedPolicy;
import com.e1c.chassis.app.security.policy.config.SecurityPolicyConfig;
import com.e1c.chassis.config.IConfigurator;
import com.e1c.chassis.config.IConfiguratorFactory;
import com.e1c.chassis.config.VersionedConfig;
import com.e1c.chassis.config.yaml.YamlConfiguratorFactory;

import java.io.FilePermission;
import java.security.ProtectionDomain;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The jobs: activation from configs, grants managed at run time, the Spring configurator bean.
 */
class ChassisPolicyTest extends PolicyTestSupport {

    /**
     * The grant below gives read on "/data/-", which covers this single file.
     */
    private static final FilePermission READ = new FilePermission("/data/file", "read");

    @Test
    void activatesFromConfigs() throws Exception {
        // The code base ends in "/-" under ${instance.root}, so it matches jars at any depth under
        // lib. A jar directly in the root is outside it.
        write("security-manager", "enabled: true\ngrantConfigs:\n- name: app\n  codeBase: file:${instance.root}/lib/-\n"
                + "  permissionConfigs:\n  - {className: java.io.FilePermission, name: /data/-, actions: read}\n");
        ChassisPolicy policy = activate();
        assertTrue(securityManagerEnabled);
        assertTrue(policy.implies(domain(root.resolve("lib/app.jar")), READ));
        assertFalse(policy.implies(domain(root.resolve("other.jar")), READ));
    }

    @Test
    void activatesWithDefaultsWithoutConfigs() throws Exception {
        // With no security-manager file, the defaults leave the manager off and give a domain no
        // permissions at all.
        ChassisPolicy policy = activate();
        assertFalse(securityManagerEnabled);
        assertFalse(policy.getPermissions(domain(root)).elements().hasMoreElements());
    }

    @Test
    void managesGrantsAtRunTime() throws Exception {
        IManagedPolicy managed = newPolicy();
        GrantSpec spec = new GrantSpecBuilder("app").setCodeBase("file:${instance.root}/-")
                .appendPermissionSpec(FilePermission.class.getName(), "/data/file", "read", Set.of()).build();
        // Grants can be changed only after activate; before it, both calls throw
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> managed.createGrant(spec));
        assertThrows(IllegalStateException.class, () -> managed.removeGrant("app"));
        managed.activate();
        ChassisPolicy policy = (ChassisPolicy)managed;
        ProtectionDomain domain = domain(root.resolve("app.jar"));
        assertFalse(policy.implies(domain, READ));

        managed.createGrant(spec);
        assertTrue(policy.implies(domain, READ));
        // A second grant with the same name is refused, and the message fills {0} with the name
        // "app".
        GrantAlreadyExistsException e =
                assertThrows(GrantAlreadyExistsException.class, () -> managed.createGrant(spec));
        assertEquals("Grant \"app\" already exists.", e.getMessage());
        // Removing the grant takes effect at once: the same domain loses the permission.
        managed.removeGrant("app");
        assertFalse(policy.implies(domain, READ));
    }

    @Test
    @SuppressWarnings("unchecked")
    void springGivesConfigurator() throws Exception {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            context.registerBean(IConfiguratorFactory.class, () -> new YamlConfiguratorFactory(root));
            context.scan("com.e1c.chassis.app.security.policy.internal");
            context.refresh();
            IConfigurator<SecurityPolicyConfig> configurator =
                    context.getBean("chassis.SecurityPolicyConfigurator", IConfigurator.class);
            VersionedConfig<SecurityPolicyConfig> config = configurator.getVersionedConfig();
            // With no file the version is -1. After the file is written, the same configurator
            // rereads it and reports a positive version.
            assertEquals(-1, config.getVersion());
            assertFalse(config.getConfig().isEnabled());

            write("security-manager", "enabled: true\ngrantConfigs:\n- name: app\n");
            config = configurator.getVersionedConfig();
            assertTrue(config.getVersion() > 0);
            assertTrue(config.getConfig().isEnabled());
            assertEquals("app", config.getConfig().getGrantConfigs().get(0).getName());
        }
    }
}
