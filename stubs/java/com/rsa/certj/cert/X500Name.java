// Stand-in for the vendor certificate library's distinguished name (RSA Cert-J): a list of RDNs.
package com.rsa.certj.cert;

import java.util.ArrayList;
import java.util.List;

public class X500Name {

  private final List<RDN> rdns = new ArrayList<>();

  public void addRDN(RDN rdn) {
    rdns.add(rdn);
  }

  /** The first attribute of the kind that an AttributeValueAssertion index names, or null. */
  public AttributeValueAssertion getAttribute(int index) {
    for (RDN rdn : rdns) {
      for (AttributeValueAssertion attribute : rdn.attributes) {
        if (attribute.index == index) {
          return attribute;
        }
      }
    }
    return null;
  }

  org.bouncycastle.asn1.x500.X500Name toASN1() {
    org.bouncycastle.asn1.x500.RDN[] encoded = new org.bouncycastle.asn1.x500.RDN[rdns.size()];
    for (int i = 0; i < encoded.length; i++) {
      encoded[i] = rdns.get(i).toASN1();
    }
    return new org.bouncycastle.asn1.x500.X500Name(encoded);
  }

  static X500Name fromASN1(org.bouncycastle.asn1.x500.X500Name name) throws NameException {
    X500Name result = new X500Name();
    for (org.bouncycastle.asn1.x500.RDN rdn : name.getRDNs()) {
      result.addRDN(RDN.fromASN1(rdn));
    }
    return result;
  }

  @Override
  public String toString() {
    return toASN1().toString();
  }
}
