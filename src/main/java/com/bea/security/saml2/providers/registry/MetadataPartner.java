package com.bea.security.saml2.providers.registry;

/** A Web SSO partner read from a metadata file. */
public interface MetadataPartner extends WebSSOPartner {
}
