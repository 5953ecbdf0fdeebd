package com.e1c.chassis.app.security.policy.internal.grants;

import com.e1c.chassis.app.security.policy.api.GrantSpec;
import com.e1c.chassis.app.security.policy.api.InvalidGrantException;
import com.e1c.chassis.app.security.policy.api.PolicyException;

/**
 * Creates {@link IGrant}s.
 */
public interface IGrantFactory
{

  /**
   * Creates a new {@link IGrant}.
   *
   * @param spec {@link GrantSpec} of the grant to create.
   * @return New {@link IGrant}.
   * @throws InvalidGrantException if grant cannot be created because of its specification.
   * @throws PolicyException if grant cannot be created because environment.
   */
  IGrant newGrant(GrantSpec spec) throws InvalidGrantException, PolicyException;

}
