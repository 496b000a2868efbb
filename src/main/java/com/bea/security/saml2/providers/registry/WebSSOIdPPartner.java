package com.bea.security.saml2.providers.registry;

/** An identity provider partner of the Web SSO profile. */
public interface WebSSOIdPPartner extends IdPPartner, WebSSOPartner {
  String[] getRedirectURIs();


  void setRedirectURIs(String[] redirectURIs);

  Endpoint[] getSingleSignOnService();


  void setSingleSignOnService(Endpoint[] singleSignOnService);
}
