/*
 * Keeps a grant's name but never adds permissions; GrantFactory returns it when a code base starts
 * with an unsupported prefix.
 */
package com.e1c.chassis.app.security.policy.internal.grants;

import java.security.PermissionCollection;
import java.security.ProtectionDomain;

/**
 * {@link IGrant} that does nothing.
 */
final class DeprecatedGrant implements IGrant
{

  private final String name;

  DeprecatedGrant(String name)
  {
    this.name = name;
  }

  @Override
  public String getName()
  {
    return name;
  }

  @Override
  public void grantPermissions(ProtectionDomain domain, PermissionCollection permissions)
  {
    // do nothing
  }

}
