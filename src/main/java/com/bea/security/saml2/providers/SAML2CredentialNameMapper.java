package com.bea.security.saml2.providers;

import javax.security.auth.Subject;

import weblogic.security.service.ContextHandler;

/**
 * Maps a user name or subject to the name and groups that an issued assertion carries.
 */
public interface SAML2CredentialNameMapper {
  void setNameQualifier(String nameQualifier);

  SAML2NameMapperInfo mapName(String name, ContextHandler handler);

  SAML2NameMapperInfo mapSubject(Subject subject, ContextHandler handler);
}
