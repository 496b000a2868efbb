package com.bea.security.saml2.providers;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;

import javax.security.auth.Subject;

import weblogic.security.service.ContextHandler;
import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;

/**
 * The name mapper used when none is configured. Asserted: the user is the name ID as it comes.
 * Issued: the user's name, unspecified format, with the provider's name qualifier; for a subject,
 * its user principal and its group principals in the attribute "Groups" of basic name format.
 */
public class DefaultSAML2NameMapperImpl implements SAML2IdentityAsserterNameMapper, SAML2CredentialNameMapper {
  static final String UNSPECIFIED = "urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified";
  static final String GROUPS = "Groups";
  static final String BASIC = "urn:oasis:names:tc:SAML:2.0:attrname-format:basic";

  private String nameQualifier;

  public String mapNameInfo(SAML2NameMapperInfo info, ContextHandler handler) {
    return info == null ? null : info.getName();
  }

  public void setNameQualifier(String nameQualifier) {
    this.nameQualifier = nameQualifier;
  }

  public SAML2NameMapperInfo mapName(String name, ContextHandler handler) {
    return new SAML2NameMapperInfo(nameQualifier, UNSPECIFIED, name, null, null, null);
  }

  public SAML2NameMapperInfo mapSubject(Subject subject, ContextHandler handler) {
    String user = null;
    Collection<String> groups = new ArrayList<String>();
    for (Principal p : subject.getPrincipals()) {
      if (p instanceof WLSGroupImpl) {
        groups.add(p.getName());
      } else if (user == null && p instanceof WLSUserImpl) {
        user = p.getName();
      }
    }
    return user == null ? null : new SAML2NameMapperInfo(nameQualifier, UNSPECIFIED, user, GROUPS, BASIC, groups);
  }
}
