// Stand-in for the vendor certificate library's relative distinguished name (RSA Cert-J).
package com.rsa.certj.cert;

import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.asn1.x500.AttributeTypeAndValue;

public class RDN {

  final List<AttributeValueAssertion> attributes = new ArrayList<>();

  public void addNameAVA(AttributeValueAssertion attribute) {
    attributes.add(attribute);
  }

  org.bouncycastle.asn1.x500.RDN toASN1() {
    AttributeTypeAndValue[] encoded = new AttributeTypeAndValue[attributes.size()];
    for (int i = 0; i < encoded.length; i++) {
      encoded[i] = attributes.get(i).toASN1();
    }
    return new org.bouncycastle.asn1.x500.RDN(encoded);
  }

  static RDN fromASN1(org.bouncycastle.asn1.x500.RDN rdn) throws NameException {
    RDN result = new RDN();
    for (AttributeTypeAndValue attribute : rdn.getTypesAndValues()) {
      result.addNameAVA(AttributeValueAssertion.fromASN1(attribute));
    }
    return result;
  }
}
