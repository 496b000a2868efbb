/*
 * Keeps one process-wide manager that maps each subject, by object reference, to its own
 * IdentityCache and counts queries and hits. Callers must call initialize exactly once before
 * getInstance; a second initialize, or a getInstance before the first, throws RuntimeException.
 * Every read or write wraps the subject in a SubjectWrapper and asks the EvictableCache for the
 * entry, which calls back into load on a miss and into evict when an identity is dropped. The
 * Hashtable is handed to EvictableCache and read here for flushing and statistics, and each enable
 * flag turns its read and write methods into no-ops.
 */
package com.bea.security.internal.cache;

import com.jalrazo.BadParameterException;
import com.jalrazo.util.EvictableCache;

import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.SubjectUtils;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Resource;

/**
 * This class is used to cache Authorization and Role Mapping decisions
 * through a singleton instance. IdentityCache entries are indexed by
 * Subject objects. 
 */
public class IdentityCacheManager implements EvictableCache.Source {
    private static final Logger LOG = OESLogger.getLogger(OESLogger.ATZ_FRAMEWORK, 
            IdentityCacheManager.class);

    /**
     * Assigned only inside the class-synchronized initialize; isInitialized and getInstance read
     * it without taking that lock.
     */
    private static IdentityCacheManager singleton = null;

    /**
     * queryCount and hitCount change only under the instance lock and count both authorization and
     * role reads, whereas statistics registers authorization reads only.
     */
    private long queryCount = 0;
    private long hitCount = 0;    
    private EvictableCache evictableCache;
    private int maxDecisionCacheSize;
    private int maxIdentityCacheSize;
    /**
     * Goes up in load and down in evict; here it is used only to choose the FINE messages in load.
     */
    private int identityCount;
    
    boolean atzCacheEnabled;
    boolean roleCacheEnabled;
    
    private CacheStatistics statistics;
    
    private Hashtable identityTable;

    private IdentityCacheManager(boolean atzCacheEnabled,
            boolean roleCacheEnabled,
            int maxIdentityCacheSize,
            int evictionPercentage,
            int maxDecisionCacheSize) throws BadParameterException {
        this.maxDecisionCacheSize = maxDecisionCacheSize;
        this.maxIdentityCacheSize = maxIdentityCacheSize;
        
        this.atzCacheEnabled = atzCacheEnabled;
        this.roleCacheEnabled = roleCacheEnabled;
        
        // leave extra room of 25% over maxIdentityCacheSize
        identityTable = new Hashtable((int) (maxIdentityCacheSize * 1.25));

        // Passing this object as the Source means cache misses call load and removals call evict.
        this.evictableCache =
            new EvictableCache("IdentityCache",
                    maxIdentityCacheSize,
                    evictionPercentage,
                    this,
                    identityTable);
        
        this.statistics = new CacheStatistics();        
    }
    
    /**
     * Synchronized on the class so two concurrent calls cannot both create an instance; the losing
     * call throws.
     */
    public static synchronized void initialize(boolean atzCacheEnabled,
            boolean roleCacheEnabled,
            int maxIdentityCacheSize,
            int evictionPercentage,
            int maxDecisionCacheSize) throws BadParameterException {
        if (!isInitialized()) {
            singleton = new IdentityCacheManager(atzCacheEnabled,
                    roleCacheEnabled, 
                    maxIdentityCacheSize,
                    evictionPercentage,
                    maxDecisionCacheSize);
            LOG.fine("IdentityCache has been initialized with parameters: atzCacheEnabled=" + 
                    atzCacheEnabled + 
                    ", roleCacheEnabled=" + roleCacheEnabled + 
                    ", maxIdentityCacheSize=" + maxIdentityCacheSize + 
                    ", evictionPercentage=" + evictionPercentage + 
                    ", maxDecisionCacheSize=" + maxDecisionCacheSize + ".");
        } else {
            throw new RuntimeException("IdentityCacheManager has been already initialized.");
        }
    }
    
    public static boolean isInitialized() {
        if (singleton != null) {
            return true;
        } else {
            return false;
        }
    }

    public static IdentityCacheManager getInstance() {
        if (singleton != null) {
            return singleton;
        } else {
            throw new RuntimeException("IdentityCacheManager is not initialized.");
        }
    }
    
    /**
     * Returns cached authorization decision if exists. 
     * 
     * @param subject
     * @param resource
     * @param handler
     * @param direction
     * @return cached authorization decision, null if it does not exist
     */
    public Boolean readAtzDecision(AuthenticatedSubject subject, Resource resource,
            ContextHandler handler, Direction direction) {
        // Returns null when the cache is disabled or no entry exists; the query is counted before
        // the lookup, and a hit is counted only for a non-null result.
        Boolean accessDecision = null;
        if (atzCacheEnabled) {
            synchronized(this) { queryCount++; }
            statistics.registerQuery();
            // A lookup for a subject never seen before makes load create and store an empty
            // IdentityCache, so even a read can add an identity entry.
            IdentityCache identityCache = getIdentityCache(subject);
            accessDecision = identityCache.readAtzDecision(subject, resource, handler, direction);
            if (accessDecision != null) {
                synchronized(this) { hitCount++; }
                statistics.registerHit();
            }
        }
        return accessDecision;
    }

    /**
     * Caches authorization decision.
     * 
     * @param accessDecision
     * @param aSubject
     * @param resource
     * @param handler
     * @param direction
     */
    public void writeAtzDecision(boolean accessDecision,
            AuthenticatedSubject aSubject, 
            Resource resource, 
            ContextHandler handler, 
            Direction direction) {
        // When the cache is disabled the decision is dropped silently.
        if (atzCacheEnabled) {
            IdentityCache identityCache = getIdentityCache(aSubject);
            identityCache.writeAtzDecision(accessDecision, aSubject, resource, handler, direction);
        }
    }
    
    /**
     * Returns cached role decision if exists. 
     * 
     * @param subject
     * @param resource
     * @param handler
     * @return cached role decision, null if it does not exist
     */
    public Map readRoles(AuthenticatedSubject subject, Resource resource, ContextHandler handler) {
        Map roles = null;
        if (roleCacheEnabled) {
            // Role reads go into the same queryCount and hitCount but not into statistics, so
            // getHitRatio mixes both kinds of read while statistics covers authorization reads
            // only.
            synchronized(this) { queryCount++; }
            IdentityCache identityCache = getIdentityCache(subject);
            roles = identityCache.readRoles(subject, resource, handler);
            if (roles != null) {
                synchronized(this) { hitCount++; }
            }
        }
        return roles;
    }

    /**
     * Caches role decision.
     * 
     * @param roles
     * @param subject
     * @param resource
     * @param handler
     */
    public void writeRoles(Map roles, AuthenticatedSubject subject, Resource resource, 
            ContextHandler handler) {
        // When the role cache is disabled the roles are dropped silently.
        if (roleCacheEnabled) {
            IdentityCache identityCache = getIdentityCache(subject);
            identityCache.writeRoles(roles, subject, resource, handler);      
        }
    }    
    
    public synchronized void flushAll() {
        evictableCache.removeAll(true);
    }

    public synchronized void flushIdentity(String userID) {
        // The keys are copied to an array first, so removing entries inside the loop does not
        // change the collection being walked. Several entries can be removed for one user when
        // distinct Subject objects share that username, and a null userID throws
        // NullPointerException.
        Object[] keys = identityTable.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            if (userID.equals(SubjectUtils.getUsername(((SubjectWrapper) keys[i]).getSubject()))) {
                evictableCache.remove(keys[i], true);
            }
        }
    }

    public CacheStatistics getCacheStatistics() {
        // The entry count is refreshed from the table size on every call, so the returned object
        // reflects the current number of identities.
        statistics.setCacheEntries(identityTable.size());
        return statistics;
    }
    
    public synchronized float getHitRatio() {
        // For example, 3 hits out of 4 queries gives 0.75; the float cast prevents integer
        // division, and zero queries returns 0 instead of dividing by zero.
        if (queryCount > 0) {
            return (float) hitCount / queryCount;
        } else {
            return 0;
        }
    }
    
    public synchronized long getQueryCount() {
        return queryCount;
    }
    
    public synchronized long getHitCount() {
        return hitCount;
    }
    
    // Implements EvictableCache.Source

    public void evict(Object object) {
        synchronized(this) {
            identityCount--;
        }
    }

    /**
     * load method is called when cache miss occurs to create a new IdentityCache object.
     * The key is a SubjectWrapper, recreated during every cache access.
     *
     */
    public Object load(Object key) {
        // Each new identity gets its own decision caches, sized by maxDecisionCacheSize.
        IdentityCache identityCache = new IdentityCache(this.maxDecisionCacheSize);
        synchronized(this) {
            identityCount++;
        }

        // These checks only choose a log message. With a maximum of 500, a count of 500 logs
        // "reached", 501 logs nothing, and 502 or more logs "exceeded".
        if (identityCount == this.maxIdentityCacheSize) {
            if (LOG.isLoggable(Level.FINE)) {
                LOG.fine("The size of identity cache has reached maximum size " +
                        this.maxIdentityCacheSize);
            }
        } else if (identityCount > this.maxIdentityCacheSize+1) {
                if (LOG.isLoggable(Level.FINE)) {
                    LOG.fine("The size of identity cache has exceeded maximum allowed size " +
                            this.maxIdentityCacheSize);
                }
        }        

        return identityCache;
    }
    
    private IdentityCache getIdentityCache(AuthenticatedSubject subject) {
        // A new wrapper is built on every call, yet it still finds the existing entry because
        // equality compares Subject references; a different Subject object for the same user gets
        // its own entry.
        SubjectWrapper key = new SubjectWrapper(subject.getSubject());
        IdentityCache identityCache = (IdentityCache) this.evictableCache.get(key, true);
        return identityCache;
    }
    
    /**
     * Implements hashCode/equals methods based on equality of wrapped object references.
     * Used as a key to the Cache which does reference comparison, using hashCode for table lookup
     * and equals for identity comparison after the bucket has been selected.
     *
     */
    public static class SubjectWrapper {
        private Subject _subject;

        public SubjectWrapper(Subject subject) {
            _subject = subject;
        }

        public int hashCode() {
            // Using identityHashCode instead of Subject.hashCode keeps hashing consistent with the
            // reference comparison in equals.
            return System.identityHashCode(_subject);
        }

        public boolean equals(Object other) {
            Subject otherSubject = null;

            // A null argument leaves otherSubject null, so it is equal only when this wrapper also
            // holds null; a non-wrapper argument is caught as ClassCastException and returns
            // false.
            if (other != null) {
                try {
                    otherSubject = ((SubjectWrapper)other).getSubject();

                } catch(ClassCastException e) {
                    return false;
                }
            }

            return _subject == otherSubject;
        }

        public Subject getSubject() {
            return _subject;
        }
    }	    
}
