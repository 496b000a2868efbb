/*
 * A mutable bean of a Web services identity provider partner: the identity provider settings plus
 * the certificate that signs its assertions, with name, description and enabled flag taken from
 * PartnerImpl. Setters store values as given and getters return them, so the audience array and
 * the certificate are shared with callers rather than copied.
 */
package com.bea.security.saml2.providers.registry;

import java.security.cert.X509Certificate;

public class WSSIdPPartnerImpl extends PartnerImpl implements WSSIdPPartner {
  /**
   * Each boolean is false until set, so a new partner neither requires signed assertions nor
   * enables virtual users or attribute processing.
   */
  private boolean wantAssertionsSigned;
  private String issuerURI;
  /**
   * Null until set; the array itself is kept, so later changes the caller makes to it show here.
   */
  private String[] audienceURIs;
  private String identityProviderNameMapperClassname;
  private boolean virtualUserEnabled;
  private boolean processAttributes;
  private X509Certificate assertionSigningCert;

  public boolean isWantAssertionsSigned() {
    return wantAssertionsSigned;
  }

  public void setWantAssertionsSigned(boolean wantAssertionsSigned) {
    this.wantAssertionsSigned = wantAssertionsSigned;
  }

  public String getIssuerURI() {
    return issuerURI;
  }

  public void setIssuerURI(String issuerURI) {
    this.issuerURI = issuerURI;
  }

  public String[] getAudienceURIs() {
    return audienceURIs;
  }

  public void setAudienceURIs(String[] audienceURIs) {
    this.audienceURIs = audienceURIs;
  }

  public String getIdentityProviderNameMapperClassname() {
    return identityProviderNameMapperClassname;
  }

  public void setIdentityProviderNameMapperClassname(String identityProviderNameMapperClassname) {
    this.identityProviderNameMapperClassname = identityProviderNameMapperClassname;
  }

  public boolean isVirtualUserEnabled() {
    return virtualUserEnabled;
  }

  public void setVirtualUserEnabled(boolean virtualUserEnabled) {
    this.virtualUserEnabled = virtualUserEnabled;
  }

  public boolean isProcessAttributes() {
    return processAttributes;
  }

  public void setProcessAttributes(boolean processAttributes) {
    this.processAttributes = processAttributes;
  }

  public X509Certificate getAssertionSigningCert() {
    return assertionSigningCert;
  }

  public void setAssertionSigningCert(X509Certificate assertionSigningCert) {
    this.assertionSigningCert = assertionSigningCert;
  }
}
