package com.bea.security.saml2.providers.registry;

/** A service provider partner of the Web SSO profile. */
public interface WebSSOSPPartner extends SPPartner, WebSSOPartner {
  IndexedEndpoint[] getAssertionConsumerService();


  void setAssertionConsumerService(IndexedEndpoint[] assertionConsumerService);
}
