package com.bea.security.saml2.providers.registry;

/** A service endpoint of a partner: binding and location. */
public interface Endpoint {
  String getBinding();


  void setBinding(String binding);

  String getLocation();


  void setLocation(String location);
}
