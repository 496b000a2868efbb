package com.bea.security.saml2.providers.registry;

/** An endpoint with an index, one of which may be the default. */
public interface IndexedEndpoint extends Endpoint {
  boolean isDefault();


  void setDefault(boolean isDefault);

  int getIndex();


  void setIndex(int index);
}
