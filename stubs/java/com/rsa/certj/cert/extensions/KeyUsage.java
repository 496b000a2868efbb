// Stand-in for the vendor certificate library's key usage extension (RSA Cert-J).
package com.rsa.certj.cert.extensions;

import com.rsa.certj.cert.X509V3Extension;

import java.io.IOException;

import org.bouncycastle.asn1.x509.Extension;

public class KeyUsage extends X509V3Extension {

  private final int usage;
  private final boolean critical;

  /**
   * @param usage the usage bits from the top: bit 31 digitalSignature, 30 nonRepudiation,
   *     29 keyEncipherment, 28 dataEncipherment, 27 keyAgreement, 26 keyCertSign, 25 cRLSign,
   *     24 encipherOnly, 23 decipherOnly
   */
  public KeyUsage(int usage, boolean critical) {
    this.usage = usage;
    this.critical = critical;
  }

  @Override
  protected Extension toExtension() throws IOException {
    // bouncycastle numbers the first eight bits from 0x80 down and decipherOnly as 0x8000
    int bits = (usage >>> 24) | ((usage >>> 8) & 0x8000);
    return Extension.create(Extension.keyUsage, critical,
        new org.bouncycastle.asn1.x509.KeyUsage(bits));
  }
}
