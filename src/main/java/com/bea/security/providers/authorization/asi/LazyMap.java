package com.bea.security.providers.authorization.asi;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/**
 * A map of roles that is computed on its first read. The authorization provider computes the roles
 * itself when it is handed one that has not been read yet.
 */
public abstract class LazyMap extends AbstractMap
{
    private Map contents;

    /**
     * @return the roles
     */
    protected abstract Map compute();

    /**
     * @return true once the roles have been computed
     */
    public synchronized boolean populated()
    {
        return contents != null;
    }

    public synchronized Set entrySet()
    {
        if (contents == null) {
            contents = compute();
        }
        return contents.entrySet();
    }
}
