package com.bea.security.saml2.providers.registry;

/** A service provider partner of the Web services security profile; its confirmation method is a SAML 2.0 one. */
public interface WSSSPPartner extends SPPartner, WSSPartner {
  String getConfirmationMethod();


  void setConfirmationMethod(String confirmationMethod);
}
