package com.e1c.chassis.app.security.policy.internal.grants;

import java.security.Principal;

/**
 * Pattern to match a {@link Principal}.
 */
public interface IPrincipalPattern
{

  /**
   * Checks if this pattern matches given {@link Principal}.
   *
   * @param principal {@link Principal} to check.
   * @return {@code true} if pattern is matched; {@code false} otherwise.
   */
  boolean isMatched(Principal principal);

}
