/*
 * Keeps one SAML2SecurityHelper per provider bean, built on first request and reused until
 * clearInstance drops it; both methods lock the class, so concurrent first calls for one bean
 * never build two helpers.
 */
package com.bea.common.security.saml2.helper;

import com.bea.security.saml2.providers.SAML2SecurityHelper;

import java.util.IdentityHashMap;
import java.util.Map;

import weblogic.management.security.ProviderMBean;

/**
 * The one management helper of each provider's configuration bean.
 */
public final class SAML2SecurityHelperFactory {
  /**
   * Keys are compared by reference, so two distinct but equal beans get separate helpers.
   */
  private static final Map<ProviderMBean, SAML2SecurityHelperInt> HELPERS = new IdentityHashMap<ProviderMBean, SAML2SecurityHelperInt>();

  private SAML2SecurityHelperFactory() {
  }

  public static synchronized SAML2SecurityHelperInt getInstance(ProviderMBean bean) {
    SAML2SecurityHelperInt helper = HELPERS.get(bean);
    if (helper == null) {
      helper = new SAML2SecurityHelper(bean);
      HELPERS.put(bean, helper);
    }
    return helper;
  }

  public static synchronized void clearInstance(ProviderMBean bean) {
    HELPERS.remove(bean);
  }
}
