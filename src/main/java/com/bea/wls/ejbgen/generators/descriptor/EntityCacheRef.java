/*
 * Puts an entity bean into a cache that several beans share (entity-cache-ref).
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;

/**
 * Every value is kept as the text given, so the timeouts and the bean size are not checked as
 * numbers here.
 */
public class EntityCacheRef implements WLSXMLElementGenerator
{
  private final String m_name;
  private final String m_concurrencyStrategy;
  private final String m_cacheBetweenTransactions;
  private final String m_estimatedBeanSize;
  private final String m_idleTimeoutSeconds;
  private final String m_readTimeoutSeconds;

  public EntityCacheRef(String name, String concurrencyStrategy, String cacheBetweenTransactions,
                        String estimatedBeanSize, String idleTimeoutSeconds, String readTimeoutSeconds)
  {
    m_name = name;
    m_concurrencyStrategy = concurrencyStrategy;
    m_cacheBetweenTransactions = cacheBetweenTransactions;
    m_estimatedBeanSize = estimatedBeanSize;
    m_idleTimeoutSeconds = idleTimeoutSeconds;
    m_readTimeoutSeconds = readTimeoutSeconds;
  }

  /**
   * Only the cache name goes through addRequired; the other five values go through addOptional, so
   * a caller may pass null for any of them.
   */
  public void generateWLDD(XMLStringBuffer xsb)
  {
    xsb.push("entity-cache-ref");
    xsb.addRequired("entity-cache-name", m_name);
    // The order of these calls fixes the order of the child elements, which differs from the
    // constructor's argument order: the timeouts come first and the bean size last.
    xsb.addOptional("idle-timeout-seconds", m_idleTimeoutSeconds);
    xsb.addOptional("read-timeout-seconds", m_readTimeoutSeconds);
    xsb.addOptional("concurrency-strategy", m_concurrencyStrategy);
    xsb.addOptional("cache-between-transactions", m_cacheBetweenTransactions);
    xsb.addOptional("estimated-bean-size", m_estimatedBeanSize);
    xsb.pop("entity-cache-ref");
  }
}
