package com.bea.security.saml2.util.cache;

import java.util.Date;

/**
 * A cache whose entries expire at the time given when they are put.
 */
public interface SAML2Cache<K, V> {
  /** The value of key, or null if there is none or it has expired. */
  V get(K key);

  void put(K key, V value, Date expires);

  void clear();
}
