// Stand-in for the vendor crypto library's private key (RSA JSAFE): wraps a JCE private key.
package com.rsa.jsafe;

import java.security.PrivateKey;

public class JSAFE_PrivateKey {

  private final PrivateKey key;

  public JSAFE_PrivateKey(PrivateKey key) {
    this.key = key;
  }

  public PrivateKey getJavaKey() {
    return key;
  }
}
