// Stand-in for the common store's persistent record of an identity provider partner.
package com.bea.common.security.store.data;

public class IdPPartner extends Partner {
  public boolean wantAssertionsSigned;
  public String issuerURI;
  public String[] audienceURIs;
  public String identityProviderNameMapperClassname;
  public boolean virtualUserEnabled;
  public boolean processAttributes;
  public String[] redirectURIs;
  public byte[] assertionSigningCert;
  public String entityID;
  public byte[] ssoSigningCert;
  public boolean wantAuthnRequestsSigned;
  public String errorURL;
  public String contactPersonGivenName;
  public String contactPersonSurName;
  public String contactPersonType;
  public String contactPersonCompany;
  public String contactPersonTelephoneNumber;
  public String contactPersonEmailAddress;
  public String organizationName;
  public String organizationURL;
}
