package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.common.AttributeValue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The values that the LDAP and database attribute retrievers found, each kept for the time to
 * live of its attribute.
 */
public class OotbPipAttributeCache {

    private static final OotbPipAttributeCache INSTANCE = new OotbPipAttributeCache();

    private final Map<String, AttributeValue> values = new ConcurrentHashMap<String, AttributeValue>();
    private final Map<String, Long> expirations = new ConcurrentHashMap<String, Long>();

    public static OotbPipAttributeCache getInstance() {
        return INSTANCE;
    }

    /**
     * @return the value kept under the key, or null if there is none or it expired
     */
    public AttributeValue getFromCache(String key) {
        Long expiration = expirations.get(key);
        if (expiration == null || expiration.longValue() < System.currentTimeMillis()) {
            return null;
        }
        return values.get(key);
    }

    /**
     * Keeps the value for ttl seconds; a value whose attribute is not cached (ttl of 0 or less) is
     * not kept.
     */
    public void addToCache(String key, AttributeValue value, long ttl) {
        if (ttl <= 0 || value == null) {
            return;
        }
        values.put(key, value);
        expirations.put(key, Long.valueOf(System.currentTimeMillis() + ttl * 1000));
    }
}
