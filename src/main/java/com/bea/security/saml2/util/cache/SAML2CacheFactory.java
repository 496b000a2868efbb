package com.bea.security.saml2.util.cache;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.store.service.StoreService;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Makes the caches of the SAML 2.0 providers: the used assertion IDs of the identity asserter,
 * kept in memory or, when replicated, in the store that the servers share, and the credential
 * cache of the credential mapper, which holds at most a given number of entries.
 */
public final class SAML2CacheFactory {
  private SAML2CacheFactory() {
  }

  public static SAML2Cache<String, String> createUsedAssertionCache(LoggerSpi logger, StoreService store, String domain, String realm,
      boolean replicated) {
    if (replicated) {
      return new StoredCache(store, domain + realm);
    }
    return new MemoryCache<String, String>(0);
  }

  public static SAML2Cache createCredentialCache(LoggerSpi logger, int size) {
    return new MemoryCache<Object, Object>(size);
  }

  /** Entries in insertion order; the oldest goes when a bounded cache is full. */
  static class MemoryCache<K, V> implements SAML2Cache<K, V> {
    private final int size;
    private final Map<K, Object[]> entries = new LinkedHashMap<K, Object[]>();

    MemoryCache(int size) {
      this.size = size;
    }

    public synchronized V get(K key) {
      Object[] e = entries.get(key);
      if (e == null) {
        return null;
      }
      if (!((Date) e[1]).after(new Date())) {
        entries.remove(key);
        return null;
      }
      return (V) e[0];
    }

    public synchronized void put(K key, V value, Date expires) {
      Date now = new Date();
      for (Iterator<Object[]> i = entries.values().iterator(); i.hasNext();) {
        if (!((Date) i.next()[1]).after(now)) {
          i.remove();
        }
      }
      entries.remove(key);
      if (size > 0 && entries.size() >= size) {
        entries.remove(entries.keySet().iterator().next());
      }
      entries.put(key, new Object[] {value, expires});
    }

    public synchronized void clear() {
      entries.clear();
    }
  }

  /** A used assertion ID kept in the store. */
  static class UsedAssertion {
    final String realm;
    final String id;
    final Date expires;

    UsedAssertion(String realm, String id, Date expires) {
      this.realm = realm;
      this.id = id;
      this.expires = expires;
    }
  }

  static class StoredCache implements SAML2Cache<String, String> {
    private final StoreService store;
    private final String realm;

    StoredCache(StoreService store, String realm) {
      if (store == null) {
        throw new SAML2CacheException("No store service for the replicated assertion cache");
      }
      this.store = store;
      this.realm = realm;
    }

    public synchronized String get(String key) {
      Date now = new Date();
      for (UsedAssertion u : store.getObjects(UsedAssertion.class)) {
        if (!u.expires.after(now)) {
          store.deletePersistent(u);
        } else if (u.realm.equals(realm) && u.id.equals(key)) {
          return u.id;
        }
      }
      return null;
    }

    public synchronized void put(String key, String value, Date expires) {
      store.makePersistent(new UsedAssertion(realm, key, expires));
    }

    public synchronized void clear() {
      for (UsedAssertion u : store.getObjects(UsedAssertion.class)) {
        if (u.realm.equals(realm)) {
          store.deletePersistent(u);
        }
      }
    }
  }
}
