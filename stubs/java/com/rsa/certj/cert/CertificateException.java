// Stand-in for the vendor certificate library's certificate error (RSA Cert-J).
package com.rsa.certj.cert;

public class CertificateException extends Exception {

  public CertificateException(String message) {
    super(message);
  }
}
