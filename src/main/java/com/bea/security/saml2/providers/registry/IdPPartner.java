/*
 * Adds to a partner the settings this site keeps for an identity provider: whether its assertions
 * must be signed, its issuer and audience URIs, its name mapper class, and whether virtual users
 * and attributes are processed.
 */
package com.bea.security.saml2.providers.registry;

/** A partner that issues assertions to this site. */
public interface IdPPartner extends Partner {
  boolean isWantAssertionsSigned();


  void setWantAssertionsSigned(boolean wantAssertionsSigned);

  String getIssuerURI();


  void setIssuerURI(String issuerURI);

  String[] getAudienceURIs();


  void setAudienceURIs(String[] audienceURIs);

  String getIdentityProviderNameMapperClassname();


  void setIdentityProviderNameMapperClassname(String identityProviderNameMapperClassname);

  boolean isVirtualUserEnabled();


  void setVirtualUserEnabled(boolean virtualUserEnabled);

  boolean isProcessAttributes();


  void setProcessAttributes(boolean processAttributes);
}
