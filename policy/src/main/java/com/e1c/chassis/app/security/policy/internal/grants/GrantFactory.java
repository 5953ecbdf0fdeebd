/*
 * Turns a grant specification into an IGrant. It first builds a protection-domain pattern from the
 * code base, certificate aliases and principals, then creates each permission, and wraps both in a
 * Grant. If the resolved code base starts with a deprecated prefix, a warning is logged and a
 * DeprecatedGrant is returned instead. Code base strings pass through the resolver first, and file
 * URLs are canonicalized against the file system. Certificates are looked up by alias in the key
 * store. Permission classes that cannot be loaded become UnresolvedPermission objects.
 */
package com.e1c.chassis.app.security.policy.internal.grants;

import static com.e1c.chassis.app.security.policy.internal.grants.IMessagesList.Messages;

import com.e1c.chassis.app.security.policy.api.GrantSpec;
import com.e1c.chassis.app.security.policy.api.InvalidGrantException;
import com.e1c.chassis.app.security.policy.api.PermissionSpec;
import com.e1c.chassis.app.security.policy.api.PolicyException;
import com.e1c.chassis.app.security.policy.api.PrincipalSpec;
import com.e1c.chassis.gears.string.IResolver;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessController;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Permission;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.security.UnresolvedPermission;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default implementation of {@link IGrantFactory}.
 */
public class GrantFactory implements IGrantFactory
{

  private static final Logger LOGGER = LoggerFactory.getLogger(GrantFactory.class);

  private static final String CLASS_AND_JAR_WILDCARD = "/*";

  private static final String RECURSIVE_CLASS_AND_JAR_WILDCARD = "/-";

  private static final String CLASS_WILDCARD = "/";

  private static final String STARTUP_URL = "startup:/";

  private static final String BUNDLE_URL_PREFIX = "bundle:/";

  private static final String EXT_URL_PREFIX = "ext:/";

  private static final String MODULE_URL_PREFIX = "module:/";

  private static final String CLASSPATH_URL_PREFIX = "classpath:/";

  private static final String FILE_PROTOCOL = "file";

  private static final String FILE_URL_PREFIX = FILE_PROTOCOL + ":/";

  private static final String JDK_URL_PREFIX = "jrt:/";

  private static final String WILDCARD = "*";

  /**
   * A resolved code base starting with any of these yields a DeprecatedGrant rather than a
   * pattern.
   */
  private static final Set<String> DEPRECATED_PREFIXES = Set.of(
      STARTUP_URL,
      BUNDLE_URL_PREFIX,
      EXT_URL_PREFIX,
      MODULE_URL_PREFIX,
      CLASSPATH_URL_PREFIX);

  /**
   * Constructor signatures for a permission class, picked by which of name and actions are
   * non-null.
   */
  private static final Class<?>[] TWO_PARAMETERS_TYPES = { String.class, String.class };

  private static final Class<?>[] ONE_PARAMETER_TYPES = { String.class };

  private static final Class<?>[] NO_PARAMETERS_TYPES = new Class<?>[0];

  private final IResolver resolver;

  /**
   * May be null; then only specs without certificate aliases can be turned into grants or
   * unresolved permissions.
   */
  private final KeyStore keyStore;

  public GrantFactory(IResolver resolver, KeyStore keyStore)
  {
    this.resolver = resolver;
    this.keyStore = keyStore;
  }

  @Override
  public IGrant newGrant(GrantSpec spec) throws InvalidGrantException, PolicyException
  {
    String name = spec.getName();
    // An empty result means a deprecated code base; permissions are then not built at all, so
    // their classes are never loaded.
    Optional<IProtectionDomainPattern> pattern = newProtectionDomainPattern(spec);
    if (!pattern.isPresent())
    {
      return new DeprecatedGrant(name);
    }
    else
    {
      Collection<PermissionSpec> permissionSpecs = spec.getPermissionSpecs();
      Collection<Permission> permissions = new ArrayList<>(permissionSpecs.size());
      for (PermissionSpec permissionSpec : permissionSpecs)
      {
        // One failing permission aborts the whole grant with an exception.
        permissions.add(newPermission(permissionSpec));
      }
      return new Grant(name, pattern.get(), permissions);
    }
  }

  private URL canonicalize(URL url) throws PolicyException
  {
    // Runs the file-system lookup in a privileged block, so the caller's own permissions do not
    // limit canonicalization.
    return AccessController.doPrivileged((PrivilegedAction<URL>)() -> canonicalizePrivileged(url));
  }

  private URL canonicalizePrivileged(URL url)
  {

    URL result = url;

    // Only file URLs are rewritten; any other protocol is returned unchanged.
    if (FILE_PROTOCOL.equals(url.getProtocol()))
    {

      String path = url.getFile();
      String suffix = "";
      // Example: for path /opt/app/lib/-, the suffix /- is removed, /opt/app/lib is made canonical
      // into file:/opt/app/lib, and /- is appended again.
      if (path.endsWith(RECURSIVE_CLASS_AND_JAR_WILDCARD))
      {
        suffix = RECURSIVE_CLASS_AND_JAR_WILDCARD;
      }
      else if (path.endsWith(CLASS_AND_JAR_WILDCARD))
      {
        suffix = CLASS_AND_JAR_WILDCARD;
      }
      else if (path.endsWith(CLASS_WILDCARD))
      {
        suffix = CLASS_WILDCARD;
      }

      String prefix = path.substring(0, path.length() - suffix.length());
      try
      {
        // The canonical form resolves .. segments and symbolic links, so one location written in
        // different ways gives the same URL.
        File file = new File(prefix).getCanonicalFile();
        String urlString = file.toURI().toURL().toString();
        int lastCharIndex = urlString.length() - 1;
        if (urlString.charAt(lastCharIndex) == '/')
        {
          // Get rid of extraneous slash on directories.
          urlString = urlString.substring(0, lastCharIndex);
        }
        urlString = urlString + suffix;
        result = new URL(urlString);
      }
      catch (IOException e)
      {
        throw new PolicyException(Messages.failed_to_canonicalize_url__0(url), e);
      }

    }
    return result;
  }

  private Collection<Certificate> getCertificates(Set<String> aliases)
  {
    // A missing key store is an error only when aliases are actually requested; with an empty set,
    // an empty collection is returned.
    if (keyStore == null && !aliases.isEmpty())
    {
      throw new PolicyException(Messages.keystore_for_certificates_not_specified(aliases));
    }
    Collection<Certificate> certificates = new ArrayList<>(aliases.size());
    for (String alias : aliases)
    {
      Certificate certificate = null;
      try
      {
        certificate = keyStore.getCertificate(alias);
      }
      catch (KeyStoreException e)
      {
        throw new PolicyException(Messages.failed_to_get_certificate(), e);
      }
      // An alias the store does not know is a fault of the spec (InvalidGrantException), unlike a
      // store failure, which is an environment fault (PolicyException).
      if (certificate == null)
      {
        throw new InvalidGrantException(Messages.certificate__0__not_found(alias));
      }
      certificates.add(certificate);
    }
    return certificates;
  }

  private Class<? extends Permission> getPermissionClass(String className)
      throws ClassNotFoundException,
      InvalidGrantException
  {
    try
    {
      // A class that exists but is not a Permission is rejected here. A missing class escapes as
      // ClassNotFoundException so the caller can fall back to an unresolved permission.
      return Class.forName(className).asSubclass(Permission.class);
    }
    catch (ClassCastException e)
    {
      throw new InvalidGrantException(Messages.invalid_permission_class__0(className), e);
    }
  }

  private IProtectionDomainPattern newCertificatesProtectionDomainPattern(Set<String> aliases)
      throws InvalidGrantException,
      PolicyException
  {
    Collection<Certificate> certificates = getCertificates(aliases);
    return new CertificatesProtectionDomainPattern(certificates);
  }

  private Optional<IProtectionDomainPattern> newCodeBaseProtectionDomainPattern(String codeBase)
      throws InvalidGrantException,
      PolicyException
  {
    String resolvedCodebase = resolveCodebase(codeBase);
    // The prefix check uses the resolved value, but the warning shows the code base as written.
    boolean isDeprecatedPrefix = DEPRECATED_PREFIXES.stream().anyMatch(resolvedCodebase::startsWith);
    if (isDeprecatedPrefix)
    {
      LOGGER.warn(Messages.notSupportedCodebase(codeBase));
      return Optional.empty();
    }
    IProtectionDomainPattern pattern;
    // jrt:/ code bases select JDK modules by name; every other code base must parse as a URL.
    if (resolvedCodebase.startsWith(JDK_URL_PREFIX))
    {
      pattern = newJdkProtectionDomainPattern(resolvedCodebase);
    }
    else
    {
      pattern = newLocationProtectionDomainPattern(resolvedCodebase);
    }
    return Optional.of(pattern);
  }

  private IProtectionDomainPattern newJdkProtectionDomainPattern(String codeBase)
  {
    String symbolicName = codeBase.substring(JDK_URL_PREFIX.length());
    IProtectionDomainPattern pattern;
    if (WILDCARD.equals(symbolicName))
    {
      pattern = JdkProtectionDomainPattern.newWildcardInstance();
    }
    else
    {
      pattern = JdkProtectionDomainPattern.newInstance(symbolicName);
    }
    return pattern;
  }

  private IProtectionDomainPattern newLocationProtectionDomainPattern(String codeBase)
      throws InvalidGrantException,
      PolicyException
  {
    URL location;
    try
    {
      location = new URL(codeBase);
    }
    catch (MalformedURLException e)
    {
      throw new InvalidGrantException(Messages.invalid_code_base__0(codeBase), e);
    }
    // Parsing comes first, so malformed input is reported as a spec error before any file-system
    // access.
    location = canonicalize(location);
    return new LocationProtectionDomainPattern(location);
  }

  private Permission newPermission(
      final Class<? extends Permission> permissionClass,
      String name,
      String actions)
  {

    final Class<?>[] parameterTypes;
    final Object[] parameters;
    // name and actions use the (String, String) constructor, name alone uses (String), and no name
    // uses the no-arg constructor; actions given without a name are dropped.
    if (name != null)
    {
      if (actions != null)
      {
        parameterTypes = TWO_PARAMETERS_TYPES;
        parameters = new Object[] { name, actions };
      }
      else
      {
        parameterTypes = ONE_PARAMETER_TYPES;
        parameters = new Object[] { name };
      }
    }
    else
    {
      parameterTypes = NO_PARAMETERS_TYPES;
      parameters = new Object[0];
    }

    try
    {
      // getConstructor finds public constructors only; a missing one surfaces as a
      // PrivilegedActionException whose cause is the lookup error.
      Constructor<? extends Permission> constructor = AccessController
          .doPrivileged((PrivilegedExceptionAction<Constructor<? extends Permission>>)() -> permissionClass
              .getConstructor(parameterTypes));

      return constructor.newInstance(parameters);
    }
    catch (PrivilegedActionException e) // NOPMD AvoidCatchingGenericException
    {
      throw new InvalidGrantException(
          Messages.constructor_not_found_for_permission_class__0(permissionClass.getName()),
          e.getCause());
    }
    catch (InstantiationException | IllegalAccessException e)
    {
      throw new InvalidGrantException(
          Messages.invalid_permission_class__0(permissionClass.getName()),
          e);
    }
    catch (InvocationTargetException e)
    {
      // An exception thrown by the permission's own constructor is rethrown as a SecurityException
      // carrying that cause.
      throw new SecurityException(Messages.failed_to_create_permission(), e.getCause());
    }
  }

  private Permission newPermission(PermissionSpec spec)
  {
    String className = spec.getClassName();
    String name = spec.getName();
    String actions = spec.getActions();
    Permission permission;
    try
    {
      Class<? extends Permission> permissionClass = getPermissionClass(className);
      permission = newPermission(permissionClass, name, actions);
    }
    catch (ClassNotFoundException e)
    {
      Set<String> certificateAliases = spec.getCertificateAliases();
      permission = newUnresolvedPermission(className, name, actions, certificateAliases);
    }
    return permission;
  }

  private IProtectionDomainPattern newPrincipalsProtectionDomainPattern(Set<PrincipalSpec> specs)
  {
    Collection<IPrincipalPattern> patterns = new ArrayList<>(specs.size());
    for (PrincipalSpec spec : specs)
    {
      patterns.add(new PrincipalPattern(spec.getClassName(), spec.getName()));
    }
    return new PrincipalsProtectionDomainPattern(patterns);
  }

  private Optional<IProtectionDomainPattern> newProtectionDomainPattern(GrantSpec spec)
      throws InvalidGrantException,
      PolicyException
  {
    // With no code base, aliases or principals, the parts stay empty and the resulting AND pattern
    // matches every domain.
    Collection<IProtectionDomainPattern> parts = new LinkedList<>();
    String codeBase = spec.getCodeBase();
    if (codeBase != null)
    {
      Optional<IProtectionDomainPattern> pattern = newCodeBaseProtectionDomainPattern(codeBase);
      if (!pattern.isPresent())
      {
        // Passes the empty result up so newGrant builds a DeprecatedGrant; certificate aliases are
        // then never looked up.
        return pattern;
      }
      parts.add(pattern.get());
    }
    Set<String> certificateAliases = spec.getCertificateAliases();
    if (!certificateAliases.isEmpty())
    {
      parts.add(newCertificatesProtectionDomainPattern(certificateAliases));
    }
    Set<PrincipalSpec> principalSpecs = spec.getPrincipalSpecs();
    if (!principalSpecs.isEmpty())
    {
      parts.add(newPrincipalsProtectionDomainPattern(principalSpecs));
    }
    return Optional.of(new AndProtectionDomainPattern(parts));
  }

  private Permission newUnresolvedPermission(
      String className,
      String name,
      String actions,
      Set<String> certificateAliases)
  {
    Collection<Certificate> certificates = getCertificates(certificateAliases);
    Permission permission;
    // An empty certificate list is passed as null rather than as an empty array.
    if (certificates.isEmpty())
    {
      permission = new UnresolvedPermission(className, name, actions, null);
    }
    else
    {
      permission = new UnresolvedPermission(className, name, actions, certificates.toArray(new Certificate[0]));
    }
    return permission;
  }

  private String resolve(String string)
  {
    return resolver.resolve(string);
  }

  private String resolveCodebase(String codebase)
  {
    String resolved = resolver.resolve(codebase);
    if (!resolved.startsWith(FILE_URL_PREFIX))
    {
      return resolved;
    }
    int i = FILE_URL_PREFIX.length();
    while (i < resolved.length() && resolved.charAt(i) == '/')
    {
      i++;
    }
    return FILE_URL_PREFIX + resolved.substring(i);
  }

}
