package com.bea.security.saml2.providers;

import com.bea.common.logger.spi.LoggerSpi;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.BeanUpdateListener;
import weblogic.descriptor.BeanUpdateRejectedException;
import weblogic.management.security.ProviderMBean;

/**
 * Hands the updates of a provider's configuration bean to the provider: first to check them, then
 * to apply them, or to forget them when another listener refused.
 */
public class SAML2BeanUpdateListener implements BeanUpdateListener {
  /** A provider that takes live updates of its configuration. */
  public interface UpdateListener {
    void prepareBeanUpdate(BeanUpdateEvent event) throws BeanUpdateRejectedException;

    void handleBeanUpdate(BeanUpdateEvent event);

    void rollbackBeanUpdate(BeanUpdateEvent event);
  }

  private final UpdateListener provider;
  private final String providerName;
  private final LoggerSpi logger;

  private SAML2BeanUpdateListener(UpdateListener provider, String providerName, LoggerSpi logger) {
    this.provider = provider;
    this.providerName = providerName;
    this.logger = logger;
  }

  /** Registers the provider for the updates of its bean and returns the listener, which the provider removes at shutdown. */
  public static BeanUpdateListener registerListener(ProviderMBean mbean, UpdateListener provider, String providerName, LoggerSpi logger) {
    SAML2BeanUpdateListener listener = new SAML2BeanUpdateListener(provider, providerName, logger);
    mbean.addBeanUpdateListener(listener);
    return listener;
  }

  public void prepareUpdate(BeanUpdateEvent event) throws BeanUpdateRejectedException {
    debug("prepare");
    provider.prepareBeanUpdate(event);
  }

  public void activateUpdate(BeanUpdateEvent event) {
    debug("activate");
    provider.handleBeanUpdate(event);
  }

  public void rollbackUpdate(BeanUpdateEvent event) {
    debug("rollback");
    provider.rollbackBeanUpdate(event);
  }

  private void debug(String phase) {
    if (logger != null && logger.isDebugEnabled()) {
      logger.debug(providerName + ": " + phase + " configuration update");
    }
  }
}
