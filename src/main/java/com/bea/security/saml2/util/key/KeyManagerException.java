package com.bea.security.saml2.util.key;

/**
 * The signing keys of a provider cannot be had.
 */
public class KeyManagerException extends Exception {
  public KeyManagerException(String msg) {
    super(msg);
  }

  public KeyManagerException(String msg, Throwable cause) {
    super(msg, cause);
  }
}
