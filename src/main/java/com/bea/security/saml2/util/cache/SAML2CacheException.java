package com.bea.security.saml2.util.cache;

/**
 * A cache that cannot serve a request.
 */
public class SAML2CacheException extends RuntimeException {
  public SAML2CacheException(String msg) {
    super(msg);
  }
}
