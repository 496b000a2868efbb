// Stand-in for the vendor crypto library's public key (RSA JSAFE): wraps a JCE public key.
package com.rsa.jsafe;

import java.security.PublicKey;

public class JSAFE_PublicKey {

  private final PublicKey key;

  public JSAFE_PublicKey(PublicKey key) {
    this.key = key;
  }

  public PublicKey getJavaKey() {
    return key;
  }
}
