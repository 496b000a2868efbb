// Stand-in for the vendor certificate library's certificate extension (RSA Cert-J): the kinds are in extensions.
package com.rsa.certj.cert;

import java.io.IOException;

import org.bouncycastle.asn1.x509.Extension;

public abstract class X509V3Extension {

  /** The extension as it is written into a certificate. */
  protected abstract Extension toExtension() throws IOException;
}
