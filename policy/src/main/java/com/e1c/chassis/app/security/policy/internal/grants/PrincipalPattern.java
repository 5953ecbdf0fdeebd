package com.e1c.chassis.app.security.policy.internal.grants;

import java.security.Principal;

/**
 * {@link IPrincipalPattern} that matches {@link Principal}s by their class name and name.
 */
class PrincipalPattern implements IPrincipalPattern
{

  private final String className;

  private final String name;

  /**
   * Creates a new {@link PrincipalPattern}.
   *
   * @param className Name of the class of {@link Principal} to match. {@link Principal}'s class must be exactly the
   *        specified class.
   * @param name Name of the {@link Principal} to match.
   */
  PrincipalPattern(String className, String name)
  {
    this.className = className;
    this.name = name;
  }

  @Override
  public boolean isMatched(Principal principal)
  {
    // The class name must match exactly, so subclasses of the named class do not match. Both
    // className and name must be non-null.
    return className.equals(principal.getClass().getName()) && name.equals(principal.getName());
  }

}
