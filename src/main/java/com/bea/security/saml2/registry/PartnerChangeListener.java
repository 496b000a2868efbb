package com.bea.security.saml2.registry;

/**
 * Told when a partner of the registry is updated or removed.
 */
public interface PartnerChangeListener {
  void partnerChanged(String partnerName);
}
