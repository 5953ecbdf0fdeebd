package com.e1c.chassis.app.security.policy.internal;

import com.e1c.chassis.app.security.config.KeyStoreConfig;
import com.e1c.chassis.app.security.config.SecurityConfig;
import com.e1c.chassis.app.security.policy.api.GrantAlreadyExistsException;
import com.e1c.chassis.app.security.policy.api.GrantSpec;
import com.e1c.chassis.app.security.policy.api.GrantSpecBuilder;
import com.e1c.chassis.app.security.policy.api.IManagedPolicy;
import com.e1c.chassis.app.security.policy.api.InvalidGrantException;
import com.e1c.chassis.app.security.policy.api.PolicyException;
import com.e1c.chassis.app.security.policy.config.GrantConfig;
import com.e1c.chassis.app.security.policy.config.PermissionConfig;
import com.e1c.chassis.app.security.policy.config.PrincipalConfig;
import com.e1c.chassis.app.security.policy.config.SecurityPolicyConfig;
import com.e1c.chassis.app.security.policy.internal.grants.GrantFactory;
import com.e1c.chassis.app.security.policy.internal.grants.IGrant;
import com.e1c.chassis.app.security.policy.internal.grants.IGrantFactory;
import com.e1c.chassis.config.ConfigException;
import com.e1c.chassis.config.ConfigNotFoundException;
import com.e1c.chassis.config.IConfigurator;
import com.e1c.chassis.config.IConfiguratorFactory;
import com.e1c.chassis.config.yaml.YamlConfiguratorFactory;
import com.e1c.chassis.gears.base.GearsPreconditions;
import com.e1c.chassis.gears.string.IResolver;
import com.e1c.chassis.gears.string.Resolver;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.security.CodeSource;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchProviderException;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.security.Policy;
import java.security.ProtectionDomain;
import java.security.SecurityPermission;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Implements the Java security policy.
 * </p>
 * <p>
 * Thread safe.
 * </p>
 */
public class ChassisPolicy extends Policy implements IManagedPolicy {
    /**
     * Object used for logging.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ChassisPolicy.class);

    /**
     * Permission to set the security policy.
     */
    private static final SecurityPermission PERMISSION = new SecurityPermission("setPolicy");

    /**
     * Map used to store grants.
     */
    private final ConcurrentMap<String, IGrant> grantMap = new ConcurrentHashMap<>();
    /**
     * Reference to the configuration directory.
     */
    private final Path configRoot;
    /**
     * Resolves variables in configured paths.
     */
    private final IResolver resolver;
    /**
     * Reference to the instance of the grant factory class.
     */
    private IGrantFactory factory;
    /**
     * Flag indicating that the security policy is being activated.
     */
    private boolean activating;
    /**
     * Flag indicating that the security policy is activated.
     */
    private boolean activated;

    /**
     * Creates a new object. All data is taken from the config.
     *
     * @param instanceRoot Reference to the instance root directory.
     * @param configRoot Reference to the configuration directory.
     */
    public ChassisPolicy(Path instanceRoot, Path configRoot) {
        // This constructor leaves the grant factory null; activate builds it from the config.
        // Creating SecureResolver fails unless exactly one IRuntimeLayout service is present.
        GearsPreconditions.checkArgument(instanceRoot != null, "instanceRoot must be not null");
        GearsPreconditions.checkArgument(configRoot != null, "configRoot must be not null");
        this.configRoot = configRoot;
        this.resolver = new SecureResolver(instanceRoot);
    }

    /**
     * Creates a new object.
     *
     * @param factory    Reference to the instance of the grant factory class.
     * @param configRoot Reference to the configuration directory.
     * @param resolver   Resolver of variables in configured paths.
     */
    ChassisPolicy(IGrantFactory factory, Path configRoot, Resolver resolver) {
        // A factory given here is kept by activate, so no key store is loaded from config.
        this.factory = factory;
        this.configRoot = configRoot;
        this.resolver = resolver;
    }

    public void activate() {
        try {
            // Set first so that checkActivated lets createGrant run for the configured grants
            // before activated is true.
            activating = true;
            // Both configs fall back to default beans when absent. Any other config error aborts
            // activation.
            SecurityPolicyConfig config = getConfig(configRoot, ConfigNames.DEFAULT, SecurityPolicyConfig.class, true);
            SecurityConfig keystoreConfig = getConfig(configRoot, ConfigNames.SECURITY_CONFIG, SecurityConfig.class,
                    true);
            factory = (factory == null) ? newGrantFactory(config, keystoreConfig, resolver) : factory;

            // Grants are created in config order. A repeated name raises
            // GrantAlreadyExistsException, which aborts activation.
            for (GrantConfig grantConfig : config.getGrantConfigs()) {
                GrantSpec spec = newGrantSpec(grantConfig);
                createGrant(spec);
            }
            // The policy is installed only after all configured grants are loaded, and before the
            // security manager is enabled. Once checks begin, they are answered by these grants.
            activatePolicy();
            // Activate the protected mode.
            if (config.isEnabled()) {
                // When disabled, the policy is installed but no security manager is set by this
                // class.
                activateSecurityManager();
            }
            activated = true;
            activating = false;
            LOGGER.info(config.isEnabled()
                    ? IMessagesList.Messages.security_manager_is_enabled()
                    : IMessagesList.Messages.security_manager_is_disabled());
        } catch (Exception e) {
            // Every failure, including the SecurityException from key store loading, surfaces as
            // PolicyException.
            throw new PolicyException(IMessagesList.Messages.failed_to_activate(), e);
        }
    }

    public void createGrant(GrantSpec spec) throws GrantAlreadyExistsException, InvalidGrantException,
            PolicyException {
        checkActivated();
        checkPermission();
        // The grant is built before the name check, so an invalid spec fails even when the name is
        // taken.
        IGrant grant = factory.newGrant(spec);
        // putIfAbsent makes check and insert atomic, so an existing grant is never replaced. The
        // key is the grant's name, while the message uses the spec's name.
        if (grantMap.putIfAbsent(grant.getName(), grant) != null) {
            throw new GrantAlreadyExistsException(IMessagesList.Messages.grant__0__already_exists(spec.getName()));
        }
    }

    public void enableSecurityManager() {
        checkActivated();
        // An already installed security manager is kept as is.
        if (System.getSecurityManager() == null) {
            System.setSecurityManager(new SecurityManager());
        }
    }

    @Override
    public PermissionCollection getPermissions(ProtectionDomain domain) {
        // Built fresh on each call from the live map. With no grants, the result is empty and
        // implies nothing. Concurrent add or remove may or may not be seen by an ongoing
        // iteration.
        Permissions permissions = new Permissions();
        for (IGrant grant : grantMap.values()) {
            grant.grantPermissions(domain, permissions);
        }
        return permissions;
    }

    @Override
    public PermissionCollection getPermissions(CodeSource codeSource) {
        // The domain has no static permissions, so only the code source is available to the
        // grants.
        return getPermissions(new ProtectionDomain(codeSource, null));
    }

    @Override
    public boolean implies(ProtectionDomain domain, Permission permission) {
        // No caching: every check walks all grants.
        return getPermissions(domain).implies(permission);
    }

    public void removeGrant(String name) {
        checkActivated();
        checkPermission();
        // Removing an unknown name does nothing.
        grantMap.remove(name);
    }

    /**
     * Activates the protected mode.
     */
    protected void activateSecurityManager() {
        enableSecurityManager();
    }

    /**
     * Activates the security policy.
     */
    protected void activatePolicy() {
        // When a security manager is present, Policy.setPolicy itself requires SecurityPermission
        // "setPolicy".
        Policy.setPolicy(this);
        LOGGER.info(IMessagesList.Messages.security_policy_has_activated());
    }

    private <T> T getConfig(Path configDir, String name, Class<T> clazz, boolean createDefaultIfAbsent)
            throws PolicyException {
        IConfigurator<T> configurator;
        try {
            // A new YAML factory is created per call over the given directory.
            IConfiguratorFactory configuratorFactory = new YamlConfiguratorFactory(configDir);
            configurator = configuratorFactory.getConfigurator(name, clazz);
        } catch (ConfigException e) {
            throw new PolicyException(IMessagesList.Messages.failed_to_get_configurator(), e);
        }

        try {
            return configurator.getConfig();
        } catch (ConfigNotFoundException e) {
            // Only a missing config is replaced by a default. Other errors from getConfig
            // propagate.
            if (!createDefaultIfAbsent) {
                throw e;
            }
            return configurator.createJavaBean(clazz);
        }
    }

    private IGrantFactory newGrantFactory(SecurityPolicyConfig config, SecurityConfig keystoreConfig,
                                          IResolver resolver) {
        try {
            KeyStore keyStore = null;

            String keyStoreName = config.getKeyStore();
            // A key store is loaded only when the policy config names one; otherwise the factory
            // gets null.
            if (keyStoreName != null) {
                keyStore = getKeyStore(resolver, keystoreConfig, keyStoreName);
            }
            return new GrantFactory(resolver, keyStore);
        } catch (Exception e) {
            throw new PolicyException(IMessagesList.Messages.failed_to_create_grant_factory(), e);
        }
    }

    private KeyStore getKeyStore(IResolver resolver, SecurityConfig config, String name) {
        KeyStoreConfig keyStoreConfig = getKeyStoreConfig(config, name);

        KeyStore keyStore = getKeyStoreInstance(keyStoreConfig);

        loadKeyStoreContent(resolver, keyStoreConfig, keyStore);
        return keyStore;
    }

    /**
     * Returns key store configuration from the security config.
     *
     * @param config Security config.
     * @param name   Name of config.
     * @return KeyStore config
     */
    private KeyStoreConfig getKeyStoreConfig(SecurityConfig config, String name) throws PolicyException {
        KeyStoreConfig storeConfig = config.getKeyStoreConfig(name);
        if (storeConfig == null) {
            // A named key store that is absent from the security config is an error, not a
            // fallback to none.
            throw new PolicyException(IMessagesList.Messages.key_store__0__not_found(name));
        }
        return storeConfig;
    }

    /**
     * Returns key store instance.
     *
     * @param config KeyStore config
     * @return KeyStore instance
     * @throws PolicyException if key store instance is failed.
     */
    private KeyStore getKeyStoreInstance(KeyStoreConfig config) throws PolicyException {
        String type = config.getType();
        if (type == null) {
            // With no type configured, the platform default key store type is used.
            type = KeyStore.getDefaultType();
        }
        String provider = config.getProvider();
        try {
            KeyStore store;
            // With no provider, any registered provider supporting the type is accepted.
            if (provider != null) {
                store = KeyStore.getInstance(type, provider);
            } else {
                store = KeyStore.getInstance(type);
            }
            return store;
        } catch (KeyStoreException | NoSuchProviderException e) {
            throw new PolicyException(IMessagesList.Messages.failed_to_get_key_store_instance(), e);
        }
    }

    /**
     * Loads key store content.
     *
     * @param resolver  Path resolver
     * @param config    KeyStore config
     * @param keyStore  KeyStore instance
     * @throws SecurityException if loading key store file is failed.
     */
    private void loadKeyStoreContent(IResolver resolver, KeyStoreConfig config, KeyStore keyStore)
            throws PolicyException {
        try {
            // The file path may only use the variables the resolver exposes.
            String keyStoreFile = resolver.resolve(config.getFile());

            try (InputStream stream = new BufferedInputStream(new FileInputStream(keyStoreFile))) {
                // The password must be configured, since it is dereferenced unconditionally. The
                // stream is closed even when loading fails.
                keyStore.load(stream, config.getPassword().toCharArray());
            }
        } catch (GeneralSecurityException | IOException e) {
            throw new SecurityException(IMessagesList.Messages.failed_to_load_key_store_content(), e);
        }
    }

    /**
     * Returns a new instance of the grant specification.
     *
     * @param config Config based on which the grant specification will be created.
     * @return New instance of the grant specification.
     */
    private GrantSpec newGrantSpec(GrantConfig config) {
        // Config entries are copied in their listed order.
        GrantSpecBuilder builder = new GrantSpecBuilder(config.getName());
        builder.setCodeBase(config.getCodeBase());
        for (String alias : config.getCertificateAliases()) {
            builder.appendCertifiateAlias(alias);
        }
        for (PrincipalConfig principalConfig : config.getPrincipalConfigs()) {
            builder.appendPrincipalSpec(principalConfig.getClassName(), principalConfig.getName());
        }
        for (PermissionConfig permissionConfig : config.getPermissionConfigs()) {
            builder.appendPermissionSpec(permissionConfig.getClassName(), permissionConfig.getName(),
                    permissionConfig.getActions(), permissionConfig.getCertificateAliases());
        }
        return builder.build();
    }

    /**
     * Checks that the calling code is granted permission to set the security policy.
     *
     * @throws SecurityException if the caller does not have the permission to set the policy.
     */
    private void checkPermission() {
        SecurityManager manager = System.getSecurityManager();
        // With no security manager installed, every caller may change grants.
        if (manager != null) {
            manager.checkPermission(PERMISSION);
        }
    }

    /**
     * Returns a flag indicating that the security policy is activated.
     *
     * @return True if the security policy is activated; false if not.
     */
    protected boolean isActivated() {
        return activated;
    }

    /**
     * Checks that the security policy is activated.
     *
     * @throws IllegalStateException if the security policy is not activated.
     */
    private void checkActivated() {
        // Passes during activation as well as after it, so activate can register the configured
        // grants.
        if (!isActivated() && !activating) {
            throw new IllegalStateException("Chassis policy is not activated");
        }
    }
}
