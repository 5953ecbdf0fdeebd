package com.e1c.chassis.app.security.policy.internal.grants;

import java.security.Permission;
import java.security.PermissionCollection;
import java.security.ProtectionDomain;
import java.util.Collection;

/**
 * Grants permissions to protection domains that match an {@link IProtectionDomainPattern}.
 */
class Grant implements IGrant
{

  private final String name;

  private final Permission[] permissions;

  private final IProtectionDomainPattern pattern;

  /**
   * Creates a new {@link Grant}.
   *
   * @param name Name of the grant.
   * @param pattern Pattern which is used to match {@link ProtectionDomain}s.
   * @param permissions Permissions which are granted when pattern is matched.
   */
  Grant(String name, IProtectionDomainPattern pattern, Collection<Permission> permissions)
  {
    this.name = name;
    this.pattern = pattern;
    // The collection is copied once into an array, so later changes to it do not alter this grant.
    this.permissions = permissions.toArray(new Permission[0]);
  }

  @Override
  public String getName()
  {
    return name;
  }

  @Override
  public void grantPermissions(ProtectionDomain domain, PermissionCollection permissions)
  {
    // The same Permission instances are added to the collection of every matching domain; nothing
    // is added on a mismatch.
    if (pattern.isMatched(domain))
    {
      for (Permission permission : this.permissions)
      {
        permissions.add(permission);
      }
    }
  }

}
