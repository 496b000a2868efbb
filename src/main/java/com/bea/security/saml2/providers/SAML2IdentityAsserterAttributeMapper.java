package com.bea.security.saml2.providers;

import java.util.Collection;

import weblogic.security.service.ContextHandler;

/**
 * Maps the attribute statements of an asserted subject to the attributes the application gets.
 */
public interface SAML2IdentityAsserterAttributeMapper {
  Collection mapAttributeInfo(Collection<SAML2AttributeStatementInfo> attributes, ContextHandler handler);
}
