/*
 * Declares the metadata properties that Web SSO identity and service provider partners share, each
 * as a getter and setter pair that WebSSOPartnerImpl implements.
 */
package com.bea.security.saml2.providers.registry;

import java.security.cert.X509Certificate;

/** A partner of the Web single sign-on profile, with its metadata. */
public interface WebSSOPartner extends Partner {
  /**
   * For a Web SSO identity provider, PartnerManager matches incoming issuers against this value.
   */
  String getEntityID();


  void setEntityID(String entityID);

  X509Certificate getSSOSigningCert();


  void setSSOSigningCert(X509Certificate ssoSigningCert);

  /**
   * PartnerManager stores each entry as its own endpoint record and returns null, not an empty
   * array, when there are none.
   */
  IndexedEndpoint[] getArtifactResolutionService();


  void setArtifactResolutionService(IndexedEndpoint[] artifactResolutionService);

  boolean isWantAuthnRequestsSigned();


  void setWantAuthnRequestsSigned(boolean wantAuthnRequestsSigned);

  String getErrorURL();


  void setErrorURL(String errorURL);

  String getContactPersonGivenName();


  void setContactPersonGivenName(String contactPersonGivenName);

  String getContactPersonSurName();


  void setContactPersonSurName(String contactPersonSurName);

  String getContactPersonType();


  void setContactPersonType(String contactPersonType);

  String getContactPersonCompany();


  void setContactPersonCompany(String contactPersonCompany);

  String getContactPersonTelephoneNumber();


  void setContactPersonTelephoneNumber(String contactPersonTelephoneNumber);

  String getContactPersonEmailAddress();


  void setContactPersonEmailAddress(String contactPersonEmailAddress);

  String getOrganizationName();


  void setOrganizationName(String organizationName);

  String getOrganizationURL();


  void setOrganizationURL(String organizationURL);
}
