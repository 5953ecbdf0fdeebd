/*
 * Tests how grants match protection domains and how their permissions are built. Each grant
 * usually carries one RuntimePermission named after itself, so the set of names that granted()
 * returns shows which grants matched a domain. Grants are either written as YAML before activate
 * or added afterwards with createGrant. Code bases, signers and principals are tried one at a
 * time, and each test checks which specifications createGrant or activate reject, and with which
 * exception.
 */
package com.e1c.chassis.app.security.policy.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.chassis.app.security.policy.api.GrantSpecBuilder;
import com.e1c.chassis.app.security.policy.api.InvalidGrantException;
import com.e1c.chassis.app.security.policy.api.PolicyException;

import java.io.FilePermission;
import java.net.URL;
import java.nio.file.Path;
import java.security.AllPermission;
import java.security.KeyStore;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Principal;
import java.security.ProtectionDomain;
import java.security.UnresolvedPermission;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.security.auth.x500.X500Principal;

import org.junit.jupiter.api.Test;

/**
 * The rules that grants follow: code bases, signers, principals and permissions.
 */
class GrantRulesTest extends PolicyTestSupport {

    /**
     * A grant named NAME with the one permission RuntimePermission NAME.
     */
    private static GrantSpecBuilder spec(String name) {
        // RuntimePermission takes a null actions string, so only the name varies between grants.
        return new GrantSpecBuilder(name).appendPermissionSpec(RuntimePermission.class.getName(), name, null, Set.of());
    }

    /**
     * The names of the permissions granted to a domain.
     */
    private static Set<String> granted(ChassisPolicy policy, ProtectionDomain domain) {
        // Only permission names are compared, so the expected results are sets of grant names.
        return Collections.list(policy.getPermissions(domain).elements()).stream().map(Permission::getName)
                .collect(Collectors.toSet());
    }

    @Test
    void matchesCodeBases() throws Exception {
        // component.root is set only while activate runs and is cleared before the grants are
        // created. The "component" grant still matches, so the value in effect at activation is
        // the one used.
        System.setProperty("component.root", root.resolve("component").toString());
        ChassisPolicy policy = activate();
        System.clearProperty("component.root");
        String[][] grants = { { "tree", "file:/${instance.root}/x/..//tree/-" },
            { "jars", "file:${instance.root}/jars/*" }, { "classes", "file:${instance.root}/classes/" },
            { "component", "file:${component.root}/-" }, { "home", "file:${user.home}/-" },
            { "sql", "jrt:/java.sql" }, { "jdk", "jrt:/*" }, { "old", "bundle:/x" } };
        for (String[] grant : grants) {
            policy.createGrant(spec(grant[0]).setCodeBase(grant[1]).build());
        }
        assertEquals(Set.of("tree"), granted(policy, domain(root.resolve("tree/a/b.jar"))));
        assertEquals(Set.of("jars"), granted(policy, domain(root.resolve("jars/a.jar"))));
        assertEquals(Set.of(), granted(policy, domain(root.resolve("jars/a/b.jar"))));
        assertEquals(Set.of("classes"), granted(policy, domain(new URL(root.toUri() + "classes/"), null)));
        // The same directory built from a Path does not match "classes/", unlike the URL with the
        // trailing slash above.
        assertEquals(Set.of(), granted(policy, domain(root.resolve("classes"))));
        assertEquals(Set.of("component"), granted(policy, domain(root.resolve("component/a.jar"))));
        // The "home" grant was created without error, yet a jar in user.home gets nothing.
        assertEquals(Set.of(), granted(policy, domain(Path.of(System.getProperty("user.home"), "a.jar"))));
        // java.sql matches both the exact module grant and the wildcard grant.
        assertEquals(Set.of("sql", "jdk"), granted(policy, domain(new URL("jrt:/java.sql"), null)));
        assertEquals(Set.of("jdk"), granted(policy, domain(new URL("jrt:/java.xml"), null)));
        // An unknown URL scheme is refused when the grant is created, as an invalid specification.
        assertThrows(InvalidGrantException.class, () -> policy.createGrant(spec("bad").setCodeBase("bad:/x").build()));
    }

    @Test
    void matchesSigners() throws Exception {
        Path file = root.resolve("keys.p12");
        for (String alias : List.of("signer", "other")) {
            // keytool writes an EC key pair under each alias into one PKCS12 store, with the
            // password given. The store is then loaded here to get the real certificates.
            Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", alias, "-dname", "CN=" + alias, "-keyalg", "EC", "-storetype", "PKCS12",
                    "-keystore", file.toString(), "-storepass", "secret").inheritIO().start();
            assertEquals(0, keytool.waitFor());
        }
        KeyStore keyStore = KeyStore.getInstance(file.toFile(), "secret".toCharArray());
        // The security config declares a key store named "main". The security-manager config
        // refers to it by that name, and its grant requires the alias "signer".
        write("security", "keyStores:\n  main:\n    type: PKCS12\n    file: ${instance.root}/keys.p12\n"
                + "    password: secret\n");
        write("security-manager", "keyStore: main\ngrantConfigs:\n- name: signed\n  certificateAliases: [signer]\n"
                + "  permissionConfigs:\n  - {className: java.lang.RuntimePermission, name: signed}\n");
        ChassisPolicy policy = activate();
        URL location = root.toUri().toURL();
        // The signers include "other" as well as "signer". The grant still matches, because the
        // required alias is among them.
        Certificate[] signers = { keyStore.getCertificate("other"), keyStore.getCertificate("signer") };
        assertEquals(Set.of("signed"), granted(policy, domain(location, signers)));
        // Domains signed only by "other", unsigned domains, and domains with no code source get
        // nothing.
        assertEquals(Set.of(), granted(policy, domain(location, new Certificate[] { signers[0] })));
        assertEquals(Set.of(), granted(policy, domain(location, null)));
        assertEquals(Set.of(), granted(policy, new ProtectionDomain(null, null)));
        // An alias that is not in the key store makes the specification invalid.
        assertThrows(InvalidGrantException.class,
                () -> policy.createGrant(spec("unknown").appendCertifiateAlias("unknown").build()));

        // A key store name that the security config lacks makes activation fail. The message sits
        // two causes down.
        write("security-manager", "keyStore: missing\n");
        Throwable e = assertThrows(PolicyException.class, this::activate).getCause().getCause();
        assertEquals("Key store \"missing\" not found.", e.getMessage());

        // With no key store configured, a grant that needs a certificate fails as an environment
        // problem. The exact class check rules out the InvalidGrantException subclass.
        write("security-manager", "enabled: false\n");
        ChassisPolicy unsigned = activate();
        e = assertThrows(PolicyException.class,
                () -> unsigned.createGrant(spec("signed").appendCertifiateAlias("signer").build()));
        assertEquals(PolicyException.class, e.getClass());
    }

    @Test
    void matchesPrincipals() throws Exception {
        String type = X500Principal.class.getName();
        // The grant lists two X500 principals, and a domain needs both of them to match.
        write("security-manager", "grantConfigs:\n- name: staff\n  principalConfigs:\n  - {className: " + type
                + ", name: CN=admin}\n  - {className: " + type + ", name: CN=ops}\n"
                + "  permissionConfigs:\n  - {className: java.lang.RuntimePermission, name: staff}\n");
        ChassisPolicy policy = activate();
        Principal admin = new X500Principal("CN=admin");
        Principal ops = new X500Principal("CN=ops");
        Principal lookalike = () -> "CN=admin";
        // A domain holding both principals gets "staff". Holding only admin gives nothing, so
        // every listed principal is required.
        assertEquals(Set.of("staff"), granted(policy, domain(root, ops, admin)));
        assertEquals(Set.of(), granted(policy, domain(root, admin)));
        // The lookalike has the same name but a different class, so it does not count as admin.
        assertEquals(Set.of(), granted(policy, domain(root, ops, lookalike)));
    }

    @Test
    void buildsPermissions() throws Exception {
        ChassisPolicy policy = activate();
        // The unknown class com.example.Missing does not make the grant fail. It is kept as an
        // UnresolvedPermission alongside the two real permissions.
        policy.createGrant(new GrantSpecBuilder("perms").setCodeBase("file:${instance.root}/perms.jar")
                .appendPermissionSpec(FilePermission.class.getName(), "/data/-", "read", Set.of())
                .appendPermissionSpec(RuntimePermission.class.getName(), "exitVM", null, Set.of())
                .appendPermissionSpec("com.example.Missing", "name", "actions", Set.of()).build());
        // AllPermission takes null for both name and actions. A domain holding it is granted any
        // permission, as the last check shows.
        policy.createGrant(new GrantSpecBuilder("all").setCodeBase("file:${instance.root}/all.jar")
                .appendPermissionSpec(AllPermission.class.getName(), null, null, Set.of()).build());
        PermissionCollection permissions = policy.getPermissions(domain(root.resolve("perms.jar")));
        assertTrue(permissions.implies(new FilePermission("/data/file", "read")));
        assertFalse(permissions.implies(new FilePermission("/data/file", "write")));
        assertTrue(permissions.implies(new RuntimePermission("exitVM")));
        assertTrue(Collections.list(permissions.elements()).stream().anyMatch(p -> p instanceof UnresolvedPermission
                && ((UnresolvedPermission)p).getUnresolvedType().equals("com.example.Missing")));
        assertTrue(policy.implies(domain(root.resolve("all.jar")), new RuntimePermission("any")));

        // A class that is not a Permission makes the specification invalid.
        assertThrows(InvalidGrantException.class, () -> policy.createGrant(new GrantSpecBuilder("string")
                .appendPermissionSpec(String.class.getName(), "name", null, Set.of()).build()));
        // FilePermission with a name but null actions is refused as invalid. RuntimePermission
        // with null actions, above, is accepted.
        assertThrows(InvalidGrantException.class, () -> policy.createGrant(new GrantSpecBuilder("noConstructor")
                .appendPermissionSpec(FilePermission.class.getName(), "/data/-", null, Set.of()).build()));
    }
}
