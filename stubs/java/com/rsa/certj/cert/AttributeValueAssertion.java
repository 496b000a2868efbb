// Stand-in for the vendor certificate library's name attribute (RSA Cert-J): one type and value of a name.
package com.rsa.certj.cert;

import java.util.List;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1PrintableString;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.BERTags;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.style.IETFUtils;

public class AttributeValueAssertion {

  public static final String COMMON_NAME_OID = "2.5.4.3";
  public static final String COUNTRY_NAME_OID = "2.5.4.6";
  public static final String LOCALITY_NAME_OID = "2.5.4.7";
  public static final String STATE_NAME_OID = "2.5.4.8";
  public static final String ORGANIZATION_NAME_OID = "2.5.4.10";
  public static final String ORGANIZATIONAL_UNIT_NAME_OID = "2.5.4.11";

  /** The attribute types, at the index that callers name them by. */
  private static final List<String> OIDS = List.of(COMMON_NAME_OID, COUNTRY_NAME_OID,
      LOCALITY_NAME_OID, STATE_NAME_OID, ORGANIZATION_NAME_OID, ORGANIZATIONAL_UNIT_NAME_OID);

  final int index;
  private final String oid;
  private final int tag;
  private final String value;

  /**
   * @param index 0 common name, 1 country, 2 locality, 3 state, 4 organization, 5 unit
   * @param tag the ASN.1 string type in the high byte: 0x1300 PrintableString, else UTF8String
   */
  public AttributeValueAssertion(int index, String oid, int tag, String value)
      throws NameException {
    if (value == null) {
      throw new NameException("no value for the name attribute " + oid);
    }
    this.index = index;
    this.oid = oid;
    this.tag = tag;
    this.value = value;
  }

  public String getStringAttribute() {
    return value;
  }

  AttributeTypeAndValue toASN1() {
    ASN1Encodable encoded = (tag >> 8) == BERTags.PRINTABLE_STRING
        ? new DERPrintableString(value) : new DERUTF8String(value);
    return new AttributeTypeAndValue(new ASN1ObjectIdentifier(oid), encoded);
  }

  static AttributeValueAssertion fromASN1(AttributeTypeAndValue attribute) throws NameException {
    String oid = attribute.getType().getId();
    ASN1Encodable encoded = attribute.getValue();
    int tag = (encoded instanceof ASN1PrintableString ? BERTags.PRINTABLE_STRING : BERTags.UTF8_STRING) << 8;
    String value = encoded instanceof ASN1String
        ? ((ASN1String) encoded).getString() : IETFUtils.valueToString(encoded);
    return new AttributeValueAssertion(OIDS.indexOf(oid), oid, tag, value);
  }
}
