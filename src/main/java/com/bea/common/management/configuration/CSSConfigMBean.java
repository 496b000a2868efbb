/*
 * Declares a configuration root that owns one child bean each for legacy domain info, the security
 * realm, the store service, the named SQL connection lookup, the LDAP SSL socket factory lookup,
 * JAXP factories, SAML keys, SAML single sign-on and single sign-on services. Every child comes
 * with a matching get, create and destroy method, so each child is reached, added and removed
 * through this parent. The realm child is typed from the WebLogic security package, while every
 * other child is typed from this package.
 */
package com.bea.common.management.configuration;

import weblogic.management.security.RealmMBean;

public interface CSSConfigMBean extends CSSMBean {

  public LegacyDomainInfoMBean getLegacyDomainInfo();
  public LegacyDomainInfoMBean createLegacyDomainInfo();
  public void destroyLegacyDomainInfo();
  public RealmMBean getRealm();
  public RealmMBean createRealm();
  public void destroyRealm();
  public StoreServiceMBean getStoreService();
  public StoreServiceMBean createStoreService();
  public void destroyStoreService();
  public NamedSQLConnectionLookupServiceMBean getNamedSQLConnectionLookupService();
  public NamedSQLConnectionLookupServiceMBean createNamedSQLConnectionLookupService();
  public void destroyNamedSQLConnectionLookupService();
  public LDAPSSLSocketFactoryLookupServiceMBean getLDAPSSLSocketFactoryLookupService();
  public LDAPSSLSocketFactoryLookupServiceMBean createLDAPSSLSocketFactoryLookupService();
  public void destroyLDAPSSLSocketFactoryLookupService();
  public JAXPFactoryServiceMBean getJAXPFactoryService();
  public JAXPFactoryServiceMBean createJAXPFactoryService();
  public void destroyJAXPFactoryService();
  public SAMLKeyServiceMBean getSAMLKeyService();
  public SAMLKeyServiceMBean createSAMLKeyService();
  public void destroySAMLKeyService();
  public SAMLSingleSignOnServiceMBean getSAMLSingleSignOnService();
  public SAMLSingleSignOnServiceMBean createSAMLSingleSignOnService();
  public void destroySAMLSingleSignOnService();
  public SingleSignOnServicesMBean getSingleSignOnServices();
  public SingleSignOnServicesMBean createSingleSignOnServices();
  public void destroySingleSignOnServices();
}
