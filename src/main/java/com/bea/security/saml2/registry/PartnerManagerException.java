package com.bea.security.saml2.registry;

/**
 * The partner registry cannot serve a request.
 */
public class PartnerManagerException extends Exception {
  public PartnerManagerException(String msg) {
    super(msg);
  }
}
