package com.e1c.chassis.app.security.policy.internal.grants;

import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.Collection;

/**
 * {@link IProtectionDomainPattern} that matches when all certificates are contained in the protection domain's code
 * source.
 */
class CertificatesProtectionDomainPattern implements IProtectionDomainPattern
{

  private final Certificate[] certificates;

  /**
   * Creates a new {@link CertificatesProtectionDomainPattern}.
   *
   * @param certificates {@link Collection} of {@link Certificate}s.
   */
  CertificatesProtectionDomainPattern(Collection<Certificate> certificates)
  {
    this.certificates = certificates.toArray(new Certificate[certificates.size()]);
  }

  @Override
  public boolean isMatched(ProtectionDomain domain)
  {
    boolean matched = true;
    CodeSource source = domain.getCodeSource();
    // A null code source or certificate array means the code is unsigned; such code then matches
    // only when no certificates are required.
    Certificate[] sourceCertificates = source != null ? source.getCertificates() : null;
    if (sourceCertificates != null)
    {
      // Every required certificate must equal one of the source's certificates, in any order;
      // extra source certificates are ignored.
      for (Certificate certificate : this.certificates)
      {
        boolean found = false;
        for (Certificate sourceCertificate : sourceCertificates)
        {
          if (sourceCertificate.equals(certificate))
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
    }
    else if (this.certificates.length > 0)
    {
      matched = false;
    }
    return matched;
  }

}
