package com.jalrazo;

/**
 * PolicyIdSource is the WLES interface for internally retrieving a policy
 * identifying number (pid) for consumers.
 *
 * @see PolicyCache
 * @see PolicyCacheInvalidator
 */

public interface PolicyIdSource {
    public int getPolicyId();
}
