package com.bea.security.saml2.util.cache;

import java.util.Map;

/**
 * The key of a cached credential: the initiator, the credential type and the context elements of the request.
 */
public class SAML2CredentialCacheKey {
  private final Object initiator;
  private final String credType;
  private final Map contextElements;

  public SAML2CredentialCacheKey(Object initiator, String credType, Map contextElements) {
    this.initiator = initiator;
    this.credType = credType;
    this.contextElements = contextElements;
  }

  public boolean equals(Object o) {
    if (!(o instanceof SAML2CredentialCacheKey)) {
      return false;
    }
    SAML2CredentialCacheKey k = (SAML2CredentialCacheKey) o;
    return equal(initiator, k.initiator) && equal(credType, k.credType) && equal(contextElements, k.contextElements);
  }

  private static boolean equal(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }

  public int hashCode() {
    return (initiator == null ? 0 : initiator.hashCode()) * 31 + (credType == null ? 0 : credType.hashCode()) * 17
        + (contextElements == null ? 0 : contextElements.hashCode());
  }
}
