/*
 * Matches protection domains whose code source location uses the jrt protocol. It matches either
 * any such module, or one module whose name equals the location path without its leading slash.
 */
package com.e1c.chassis.app.security.policy.internal.grants;

import java.security.ProtectionDomain;

/**
 * Checks for build-in modules.
 */
final class JdkProtectionDomainPattern implements IProtectionDomainPattern
{

  /**
   * Null marks the wildcard instance, which accepts every jrt location.
   */
  private final String moduleName;

  private JdkProtectionDomainPattern(String moduleName)
  {
    this.moduleName = moduleName;
  }

  public static JdkProtectionDomainPattern newInstance(String moduleName)
  {
    return new JdkProtectionDomainPattern(moduleName);
  }

  public static JdkProtectionDomainPattern newWildcardInstance()
  {
    return new JdkProtectionDomainPattern(null);
  }

  @Override
  public boolean isMatched(ProtectionDomain domain)
  {
    // A domain without a code source or location cannot be a JDK module.
    if (domain.getCodeSource() == null)
    {
      return false;
    }
    if (domain.getCodeSource().getLocation() == null)
    {
      return false;
    }
    if (!domain.getCodeSource().getLocation().getProtocol().equals("jrt"))
    {
      return false;
    }
    String systemModuleName = domain.getCodeSource().getLocation().getPath();
    // Example: location jrt:/java.sql has path /java.sql, which is compared as java.sql.
    if (systemModuleName.startsWith("/"))
    {
      systemModuleName = systemModuleName.substring(1);
    }
    return moduleName == null || moduleName.equals(systemModuleName);
  }

}
