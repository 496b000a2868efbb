package com.bea.security.saml2.providers;

import weblogic.security.service.ContextHandler;

/**
 * Maps the name of an asserted subject to a user name.
 */
public interface SAML2IdentityAsserterNameMapper {
  String mapNameInfo(SAML2NameMapperInfo info, ContextHandler handler);
}
