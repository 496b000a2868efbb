package com.bea.security.saml2.providers;

import weblogic.management.security.ProviderMBean;

/**
 * The configuration of the SAML 2.0 identity asserter.
 */
public interface SAML2IdentityAsserterMBean extends ProviderMBean {
  String getIdentityDomain();

  boolean isLoginTokenAssociatonEnabled();

  String getNameMapperClassName();

  boolean getReplicatedCacheEnabled();
}
