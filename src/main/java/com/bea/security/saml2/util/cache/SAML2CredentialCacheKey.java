package com.bea.security.saml2.util.cache;

import java.util.Map;
import java.util.Objects;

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
    return Objects.equals(initiator, k.initiator) && Objects.equals(credType, k.credType) && Objects.equals(contextElements, k.contextElements);
  }

  public int hashCode() {
    return Objects.hash(initiator, credType, contextElements);
  }
}
