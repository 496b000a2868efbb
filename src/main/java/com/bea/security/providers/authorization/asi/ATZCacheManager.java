package com.bea.security.providers.authorization.asi;

/**
 * Reads the statistics of the authorization cache, which holds the engine's credentials of each
 * subject, and flushes it for all users or for one.
 */
public class ATZCacheManager
{
    private final SubjectCredentialsMap credentialsMap;

    public ATZCacheManager(SubjectCredentialsMap credentialsMap)
    {
        this.credentialsMap = credentialsMap;
    }

    public CacheStatistics getStatistics()
    {
        return credentialsMap.getStatistics();
    }

    public void flushAll()
    {
        credentialsMap.clear();
    }

    /**
     * @param longUserName the user's qualified name, <code>//user/&lt;directory&gt;/&lt;name&gt;/</code>
     */
    public void flushUserCache(String longUserName)
    {
        credentialsMap.removeUserCredentials(longUserName);
    }
}
