// Stand-in for the vendor certificate library's basic constraints extension (RSA Cert-J).
package com.rsa.certj.cert.extensions;

import com.rsa.certj.cert.X509V3Extension;

import java.io.IOException;

import org.bouncycastle.asn1.x509.Extension;

public class BasicConstraints extends X509V3Extension {

  private final boolean cA;
  private final int pathLength;
  private final boolean critical;

  /** Not a certificate authority; not critical. */
  public BasicConstraints() {
    this(false, -1, false);
  }

  public BasicConstraints(boolean cA, int pathLength, boolean critical) {
    this.cA = cA;
    this.pathLength = pathLength;
    this.critical = critical;
  }

  @Override
  protected Extension toExtension() throws IOException {
    org.bouncycastle.asn1.x509.BasicConstraints value = cA
        ? new org.bouncycastle.asn1.x509.BasicConstraints(pathLength)
        : new org.bouncycastle.asn1.x509.BasicConstraints(false);
    return Extension.create(Extension.basicConstraints, critical, value);
  }
}
