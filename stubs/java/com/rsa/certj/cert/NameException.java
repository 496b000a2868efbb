// Stand-in for the vendor certificate library's name error (RSA Cert-J).
package com.rsa.certj.cert;

public class NameException extends Exception {

  public NameException(String message) {
    super(message);
  }
}
