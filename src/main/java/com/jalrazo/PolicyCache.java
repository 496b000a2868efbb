package com.jalrazo;

/**
 * PolicyCache is the WLES interface for internally invalidating, and
 * externally registering, policy caches. Classes which implement this
 * interface can register themselves with the <code>PolicyCacheInvalidator</code>
 * to be potentially invalidated whenever a significant change in policy
 * occurs.
 *
 * @see PolicyCacheInvalidator
 */


public interface PolicyCache {
    public void invalidatePolicyCache();
    public PolicyIdSource getPolicyIdSource();
}
