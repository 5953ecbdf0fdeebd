/*
 * Combines several protection-domain patterns into one that matches only when every part matches,
 * stopping at the first part that fails.
 */
package com.e1c.chassis.app.security.policy.internal.grants;

import java.security.ProtectionDomain;
import java.util.Collection;

/**
 * {@link IProtectionDomainPattern} that matches when all parts are matched.
 */
class AndProtectionDomainPattern implements IProtectionDomainPattern
{

  private final IProtectionDomainPattern[] parts;

  AndProtectionDomainPattern(Collection<IProtectionDomainPattern> parts)
  {
    this.parts = parts.toArray(new IProtectionDomainPattern[0]);
  }

  @Override
  public boolean isMatched(ProtectionDomain domain)
  {
    // Starts as true, so an empty parts array matches every domain.
    boolean matched = true;
    for (IProtectionDomainPattern part : parts)
    {
      if (!part.isMatched(domain))
      {
        matched = false;
        break;
      }
    }
    return matched;
  }

}
