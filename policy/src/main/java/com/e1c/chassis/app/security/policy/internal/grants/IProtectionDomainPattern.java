package com.e1c.chassis.app.security.policy.internal.grants;

import java.security.ProtectionDomain;

/**
 * Pattern to match a {@link ProtectionDomain}.
 */
interface IProtectionDomainPattern
{

  /**
   * Checks if this pattern matches given {@link ProtectionDomain}.
   * 
   * @param domain {@link ProtectionDomain} to check.
   * @return <code>true</code> if pattern is matched; <code>false</code> otherwise.
   */
  boolean isMatched(ProtectionDomain domain);

}
