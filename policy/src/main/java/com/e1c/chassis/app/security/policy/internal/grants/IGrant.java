package com.e1c.chassis.app.security.policy.internal.grants;

import java.security.PermissionCollection;
import java.security.ProtectionDomain;

/**
 * Grants some permissions to protection domains that match some condition.
 */
public interface IGrant
{

  /**
   * Gets the name of this grant.
   *
   * @return Name of this grant.
   */
  String getName();

  /**
   * Grants permissions to a {@link ProtectionDomain} that match some condition.
   *
   * @param domain {@link ProtectionDomain} to which permissions are granted.
   * @param permissions {@link PermissionCollection} to which permissions will be granted.
   */
  void grantPermissions(ProtectionDomain domain, PermissionCollection permissions);

}
