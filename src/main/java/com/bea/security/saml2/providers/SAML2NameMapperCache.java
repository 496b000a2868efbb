package com.bea.security.saml2.providers;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.security.saml2.registry.PartnerChangeListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import weblogic.security.spi.SecurityServices;

/**
 * The name mapper instances of a provider, one per class and partner (null: the provider's own);
 * a partner's instances go when the partner changes.
 */
public class SAML2NameMapperCache implements PartnerChangeListener {
  private final LoggerSpi logger;
  private final Map<String, Object> mappers = new HashMap<String, Object>();

  public SAML2NameMapperCache(LoggerSpi logger, SecurityServices services, String domain, String realm) {
    this.logger = logger;
  }

  private static String key(String partner, String className) {
    return (partner == null ? "" : partner) + "|" + className;
  }

  /** The instance of the class for the partner; the class must implement the mapper interface. */
  public synchronized Object getNameMapper(String partner, String className, Class mapperInterface) throws Exception {
    String key = key(partner, className);
    Object mapper = mappers.get(key);
    if (mapper == null) {
      ClassLoader loader = Thread.currentThread().getContextClassLoader();
      Class<?> c = Class.forName(className, true, loader == null ? getClass().getClassLoader() : loader);
      if (!mapperInterface.isAssignableFrom(c)) {
        throw new ClassCastException(className + " does not implement " + mapperInterface.getName());
      }
      mapper = c.getDeclaredConstructor().newInstance();
      mappers.put(key, mapper);
      if (logger != null && logger.isDebugEnabled()) {
        logger.debug("SAML2NameMapperCache: new " + className + " for partner " + partner);
      }
    }
    return mapper;
  }

  public synchronized void partnerChanged(String partnerName) {
    for (Iterator<String> i = mappers.keySet().iterator(); i.hasNext();) {
      if (i.next().startsWith(partnerName + "|")) {
        i.remove();
      }
    }
  }
}
