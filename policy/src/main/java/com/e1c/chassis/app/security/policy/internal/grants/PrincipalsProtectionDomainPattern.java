package com.e1c.chassis.app.security.policy.internal.grants;

import java.security.Principal;
import java.security.ProtectionDomain;
import java.util.Collection;

/**
 * {@link IProtectionDomainPattern} that matches when all patterns are match at least one of the domain's principals.
 */
public class PrincipalsProtectionDomainPattern implements IProtectionDomainPattern
{

  private final IPrincipalPattern[] patterns;

  /**
   * Creates a new {@link PrincipalsProtectionDomainPattern}.
   *
   * @param patterns {@link Collection} of {@link IPrincipalPattern}s.
   */
  public PrincipalsProtectionDomainPattern(Collection<IPrincipalPattern> patterns)
  {
    this.patterns = patterns.toArray(new IPrincipalPattern[0]);
  }

  @Override
  public boolean isMatched(ProtectionDomain domain)
  {
    boolean matched = true;
    // Each pattern must match at least one principal, and one principal may satisfy several
    // patterns. With no patterns, every domain matches.
    for (IPrincipalPattern pattern : patterns)
    {
      boolean found = false;
      // A domain without principals fails whenever there is at least one pattern.
      for (Principal principal : domain.getPrincipals())
      {
        if (pattern.isMatched(principal))
        {
          found = true;
          break;
        }
      }
      if (!found)
      {
        matched = false;
        break;
      }
    }
    return matched;
  }

}
