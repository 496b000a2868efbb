package com.bea.security.saml2.providers;

import java.util.Collection;

import javax.security.auth.Subject;

import weblogic.security.service.ContextHandler;

/**
 * Maps a subject to the attribute statements of an issued assertion.
 */
public interface SAML2CredentialAttributeMapper {
  Collection<SAML2AttributeStatementInfo> mapAttributes(Subject subject, ContextHandler handler);
}
