/*
 * Counts the authorization decision cache's queries and hits and holds the entry count as last
 * set. Every method locks the instance, so increments from concurrent callers are not lost and
 * reads see the latest values.
 */
package com.bea.security.internal.cache;

/**
 * Figures of the authorization decision cache: queries, hits and cached identities.
 */
public class CacheStatistics {

    private long queries;
    private long hits;
    private int cacheEntries;

    public synchronized void registerQuery() {
        queries++;
    }

    public synchronized void registerHit() {
        hits++;
    }

    public synchronized long getQueries() {
        return queries;
    }

    public synchronized long getHits() {
        return hits;
    }

    public synchronized int getCacheEntries() {
        return cacheEntries;
    }

    public synchronized void setCacheEntries(int cacheEntries) {
        this.cacheEntries = cacheEntries;
    }
}
