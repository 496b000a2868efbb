/*
 * Base for the Web SSO identity and service provider partner classes, holding the metadata they
 * share: entity ID, signing certificate, artifact resolution endpoints, and contact and
 * organization details. It is abstract and adds only fields with getters and setters. No setter
 * checks, copies or clones its argument, so arrays and the certificate are shared with the caller.
 * Fields are null or false until they are set.
 */
package com.bea.security.saml2.providers.registry;

import java.security.cert.X509Certificate;

public abstract class WebSSOPartnerImpl extends PartnerImpl implements WebSSOPartner {
  /**
   * Used as the issuer name of a Web SSO identity provider partner in PartnerManager's lookup by
   * issuer.
   */
  private String entityID;
  /**
   * Stored by reference, so getSSOSigningCert returns the same certificate object that was set.
   */
  private X509Certificate ssoSigningCert;
  /**
   * For identity and service provider partners, PartnerManager fills this from endpoint records of
   * type ARTIFACTRESOLUTIONSERVICE. It is null rather than empty when such a partner is loaded
   * with none.
   */
  private IndexedEndpoint[] artifactResolutionService;
  private boolean wantAuthnRequestsSigned;
  private String errorURL;
  /**
   * The contact and organization strings below are stored without any format check and may stay
   * null.
   */
  private String contactPersonGivenName;
  private String contactPersonSurName;
  private String contactPersonType;
  private String contactPersonCompany;
  private String contactPersonTelephoneNumber;
  private String contactPersonEmailAddress;
  private String organizationName;
  private String organizationURL;

  public String getEntityID() {
    return entityID;
  }

  public void setEntityID(String entityID) {
    this.entityID = entityID;
  }

  public X509Certificate getSSOSigningCert() {
    return ssoSigningCert;
  }

  public void setSSOSigningCert(X509Certificate ssoSigningCert) {
    this.ssoSigningCert = ssoSigningCert;
  }

  public IndexedEndpoint[] getArtifactResolutionService() {
    return artifactResolutionService;
  }

  public void setArtifactResolutionService(IndexedEndpoint[] artifactResolutionService) {
    this.artifactResolutionService = artifactResolutionService;
  }

  public boolean isWantAuthnRequestsSigned() {
    return wantAuthnRequestsSigned;
  }

  public void setWantAuthnRequestsSigned(boolean wantAuthnRequestsSigned) {
    this.wantAuthnRequestsSigned = wantAuthnRequestsSigned;
  }

  public String getErrorURL() {
    return errorURL;
  }

  public void setErrorURL(String errorURL) {
    this.errorURL = errorURL;
  }

  public String getContactPersonGivenName() {
    return contactPersonGivenName;
  }

  public void setContactPersonGivenName(String contactPersonGivenName) {
    this.contactPersonGivenName = contactPersonGivenName;
  }

  public String getContactPersonSurName() {
    return contactPersonSurName;
  }

  public void setContactPersonSurName(String contactPersonSurName) {
    this.contactPersonSurName = contactPersonSurName;
  }

  public String getContactPersonType() {
    return contactPersonType;
  }

  public void setContactPersonType(String contactPersonType) {
    this.contactPersonType = contactPersonType;
  }

  public String getContactPersonCompany() {
    return contactPersonCompany;
  }

  public void setContactPersonCompany(String contactPersonCompany) {
    this.contactPersonCompany = contactPersonCompany;
  }

  public String getContactPersonTelephoneNumber() {
    return contactPersonTelephoneNumber;
  }

  public void setContactPersonTelephoneNumber(String contactPersonTelephoneNumber) {
    this.contactPersonTelephoneNumber = contactPersonTelephoneNumber;
  }

  public String getContactPersonEmailAddress() {
    return contactPersonEmailAddress;
  }

  public void setContactPersonEmailAddress(String contactPersonEmailAddress) {
    this.contactPersonEmailAddress = contactPersonEmailAddress;
  }

  public String getOrganizationName() {
    return organizationName;
  }

  public void setOrganizationName(String organizationName) {
    this.organizationName = organizationName;
  }

  public String getOrganizationURL() {
    return organizationURL;
  }

  public void setOrganizationURL(String organizationURL) {
    this.organizationURL = organizationURL;
  }
}
