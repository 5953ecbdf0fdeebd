package com.e1c.chassis.app.security.policy.internal.grants;

import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;

/**
 * {@link IProtectionDomainPattern} that matches when code source's location implies the location.
 */
class LocationProtectionDomainPattern implements IProtectionDomainPattern
{

  private final CodeSource source;

  /**
   * Creates a new {@link LocationProtectionDomainPattern}.
   *
   * @param location Location to which matching code source's locations should imply.
   */
  LocationProtectionDomainPattern(URL location)
  {
    this.source = new CodeSource(location, (Certificate[])null);
  }

  @Override
  public boolean isMatched(ProtectionDomain domain)
  {
    // CodeSource.implies returns false for a null code source, so such domains never match.
    return source.implies(domain.getCodeSource());
  }

}
