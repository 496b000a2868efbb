package com.bea.security.saml2.providers;

import weblogic.management.security.ProviderMBean;

/**
 * The configuration of the SAML 2.0 credential mapper; times are in seconds.
 */
public interface SAML2CredentialMapperMBean extends ProviderMBean {
  String getSigningKeyAlias();

  String getSigningKeyPassPhrase();

  String getNameMapperClassName();

  String getIssuerURI();

  String getNameQualifier();

  int getDefaultTimeToLive();

  int getDefaultTimeToLiveOffset();

  int getCredCacheSize();

  int getCredCacheMinViableTTL();

  boolean getGenerateAttributes();
}
