/*
 * Static factory for the package-private implementation classes: callers get a CredentialsMgrImpl
 * or an empty AccessElementImpl only through the public interfaces.
 */
package com.jalrazo.arme;

import com.bea.security.providers.authorization.asi.ARME.engine.ARME;
import com.jalrazo.BadParameterException;

public class ARMEFactory {

  protected ARMEFactory()
  {
    // Throwing here blocks instantiation even from a subclass, so the static methods are the only
    // way in.
    throw new InstantiationError();
  }

  public static CredentialsMgr createCredentialsMgr(String domain, String location, String applicationName, ARME arme) throws BadParameterException {
    return new CredentialsMgrImpl(domain, location, applicationName, arme);
  }

  /**
   * @return an empty access element, for a resource converter to fill
   */
  public static AccessElement createAccessElement() {
    return new AccessElementImpl();
  }
}
