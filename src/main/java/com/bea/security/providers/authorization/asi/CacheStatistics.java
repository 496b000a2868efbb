package com.bea.security.providers.authorization.asi;

/**
 * Figures of the authorization cache: hits, queries, entries and the time of the last flush.
 */
public class CacheStatistics
{
    private long cacheHits;
    private long cacheQueries;
    private long cacheEntries;
    private long lastFlushTimeStamp;

    public long getCacheHits()
    {
        return cacheHits;
    }

    public void setCacheHits(long cacheHits)
    {
        this.cacheHits = cacheHits;
    }

    public long getCacheQueries()
    {
        return cacheQueries;
    }

    public void setCacheQueries(long cacheQueries)
    {
        this.cacheQueries = cacheQueries;
    }

    public long getCacheEntries()
    {
        return cacheEntries;
    }

    public void setCacheEntries(long cacheEntries)
    {
        this.cacheEntries = cacheEntries;
    }

    /**
     * @return the time of the last flush in milliseconds since 1970, or 0 before the first
     */
    public long getLastFlushTimeStamp()
    {
        return lastFlushTimeStamp;
    }

    public void setLastFlushTimeStamp(long lastFlushTimeStamp)
    {
        this.lastFlushTimeStamp = lastFlushTimeStamp;
    }
}
