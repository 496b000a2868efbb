package com.bea.security.saml2.providers.registry;

/** A partner of the SAML 2.0 registry; a stored partner keeps its name. */
public interface Partner {
  String getName();


  void setName(String name);

  String getDescription();


  void setDescription(String description);

  boolean isEnabled();


  void setEnabled(boolean enabled);

  boolean isNameModified();
}
