package com.bea.security.providers.authorization.asi;

/**
 * The statistics of the providers' decision cache.
 */
public class CacheStatistics {

    private long cacheHits;
    private long cacheQueries;
    private long cacheEntries;
    private long lastFlushTimeStamp;

    public long getCacheHits() {
        return cacheHits;
    }

    public void setCacheHits(long cacheHits) {
        this.cacheHits = cacheHits;
    }

    public long getCacheQueries() {
        return cacheQueries;
    }

    public void setCacheQueries(long cacheQueries) {
        this.cacheQueries = cacheQueries;
    }

    public long getCacheEntries() {
        return cacheEntries;
    }

    public void setCacheEntries(long cacheEntries) {
        this.cacheEntries = cacheEntries;
    }

    public long getLastFlushTimeStamp() {
        return lastFlushTimeStamp;
    }

    public void setLastFlushTimeStamp(long lastFlushTimeStamp) {
        this.lastFlushTimeStamp = lastFlushTimeStamp;
    }
}
