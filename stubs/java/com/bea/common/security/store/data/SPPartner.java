// Stand-in for the common store's persistent record of a service provider partner.
package com.bea.common.security.store.data;

public class SPPartner extends Partner {
  public String serviceProviderNameMapperClassname;
  public boolean generateAttributes;
  public boolean wantAssertionsSigned;
  public boolean keyinfoIncluded;
  public int timeToLive;
  public int timeToLiveOffset;
  public boolean includeOneTimeUseCondition;
  public String[] audienceURIs;
  public String confirmationMethod;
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
