/*
 * Groups registered PolicyCache objects by the PolicyIdSource each reports and, on a daemon
 * thread, polls every source's policy id every _sleepInterval milliseconds. When a source's id
 * changed since the last poll, all of its caches are invalidated. As in AutoRelocater, only
 * setInterval with a value other than Long.MAX_VALUE starts the thread, and that value stops it.
 * Registration, unregistration and polling share _cacheMap, guarded by synchronizing on the map;
 * getPolicyId and invalidatePolicyCache are called outside that lock.
 */
package com.jalrazo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PolicyCacheInvalidator implements Runnable {
    
    private static final String CLASSNAME = PolicyCacheInvalidator.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLASSNAME);
    long _sleepInterval;
    Map _cacheMap;
    Thread policyCacheInvalidateThread;
    
    /**
     * Last policy id seen for one source, with the caches to invalidate when it changes; -10000
     * marks an id not read yet or unreadable.
     */
    private class CachePair {
        public int pid;
        public Collection caches;
        
        public CachePair(int pid, Collection caches) {
            this.pid = pid;
            this.caches = caches;
        }
    }
    
    
    PolicyCacheInvalidator(long interval) {
        _sleepInterval = interval;
        _cacheMap = new HashMap();
        
        policyCacheInvalidateThread = new Thread(this);
        policyCacheInvalidateThread.setDaemon(true);
    }
    
    void setInterval(long interval) {
	if (interval == Long.MAX_VALUE) {
	    _sleepInterval = interval;
	    if (policyCacheInvalidateThread.isAlive()) try {
		policyCacheInvalidateThread.interrupt();
            } catch (SecurityException e) {
		if (LOGGER.isLoggable(Level.FINE)) {
                    LOGGER.log(Level.FINE, "caught unexpected exception in PolicyCacheInvalidator: ", e);
		}
            }
	} else {
	    _sleepInterval = interval;
	    if (!policyCacheInvalidateThread.isAlive()) {
	        // Only a TERMINATED thread is replaced; a thread still in NEW is started as is.
	        if (policyCacheInvalidateThread.getState() == Thread.State.TERMINATED) {
	            policyCacheInvalidateThread = new Thread(this);
	            policyCacheInvalidateThread.setDaemon(true);
	        }
	        policyCacheInvalidateThread.start();
            }
        }
    }
    
    public boolean registerPolicyCache(PolicyCache cache) {
	if (_sleepInterval == Long.MAX_VALUE) {
            // when policy cache invalidation is turned off, then just immediately return
            return false;
        }
        PolicyIdSource source = cache.getPolicyIdSource();
        CachePair pair = null;
        boolean newSource = false;
        synchronized (_cacheMap) {
            pair = (CachePair)_cacheMap.get(source);
            if (pair == null) {
                pair = new CachePair(-10000, new LinkedList());
                _cacheMap.put(source, pair);
                newSource = true;
            }
            pair.caches.add(cache);
        }
        
        // The id is read outside the lock; if the read fails the entry keeps -10000, so the first
        // poll that reads a real id sees a change and invalidates.
        if (newSource) {
            try {
                pair.pid = source.getPolicyId();
		if (LOGGER.isLoggable(Level.FINE)) {
                    LOGGER.fine("new policy source added to invalidator, policy id=" + pair.pid);
                }
            } catch(Throwable e) {
		if (LOGGER.isLoggable(Level.FINE)) {
                    LOGGER.fine("WARNING: could not read policy id from source, while adding new source");
                }
            }
        }
        return true;
    }
    
    /**
     * Reads every source's id before taking the lock, then compares and updates entries under it,
     * and calls invalidatePolicyCache only after releasing it.
     */
    private void checkForInvalidation() {
        List keys = new ArrayList();
        synchronized(_cacheMap) { keys.addAll(_cacheMap.keySet()); }
        Iterator kitr;
        PolicyIdSource source = null;
        // curPids[i] holds the id of the i-th key of the snapshot; the second loop walks the same
        // list in the same order to pair them up.
        int[] curPids = new int[keys.size()];
        int i = 0;
        kitr = keys.iterator();
        while (kitr.hasNext()) {
            source = (PolicyIdSource)kitr.next();
            
            try {
                curPids[i] = source.getPolicyId();
            } catch (Throwable e) {
		if (LOGGER.isLoggable(Level.FINE)) {
                    LOGGER.fine("WARNING: could not read policy id from source, while testing for invalidation");
                }
                curPids[i] = -10000;
            }
            ++i;
        }
        
        i = 0;
        CachePair pair = null;
        PolicyCache cache = null;
        List toInvalidate = null;
        synchronized(_cacheMap) {
            kitr = keys.iterator();
            while (kitr.hasNext()) {
                source = (PolicyIdSource)kitr.next();
                pair = (CachePair)_cacheMap.get(source);
                final int curPid = curPids[i++];
                // A source removed between the two phases is skipped, but its index was already
                // consumed, so the pairing stays aligned.
                if (pair == null) continue;

                // an unreadable policy id (-10000) never triggers invalidation
                if (curPid != -10000 && curPid != pair.pid) {
		    if (LOGGER.isLoggable(Level.FINE)) {
                        LOGGER.fine("policy id has changed, invalidating cache");
                    }
                    if (toInvalidate == null)
                        toInvalidate = new ArrayList(pair.caches);
                    else
                        toInvalidate.addAll(pair.caches);
                }
                // The stored id follows every read, even an unreadable one: with 5 stored, a
                // failed read stores -10000 without invalidating, and a later read of 5 then
                // differs and invalidates.
                pair.pid = curPid;
                
                // Entries whose caches were all unregistered are dropped here rather than in
                // unregisterPolicyCache.
                if (pair.caches.isEmpty()) _cacheMap.remove(source);
            }
        }
        
        if (toInvalidate != null) {
            final Iterator itr = toInvalidate.iterator();
            cache = null;
            while (itr.hasNext()) {
                cache = (PolicyCache)itr.next();
                if (cache != null) cache.invalidatePolicyCache();
            }
        }
    }
        
        
    /**
     * Returns true whenever the source has an entry, even if this cache was not in its list; an
     * emptied entry stays until the next poll removes it.
     */
    public boolean unregisterPolicyCache(PolicyCache cache) {
        PolicyIdSource source = cache.getPolicyIdSource();
        CachePair pair = null;
        synchronized(_cacheMap) {
            pair = (CachePair)_cacheMap.get(source);
            if (pair == null)
                return false;
            else
                pair.caches.remove(cache);
            return true;
        }
    }
    
    public void run() {
        Thread currentThread = Thread.currentThread();
        while (true) {
            try {
                checkForInvalidation();
            } catch (Exception e) {
                // exceptions must not stop this daemon thread
		if (LOGGER.isLoggable(Level.FINE)) {
                    LOGGER.log(Level.FINE, "Caught unepxected exception in PolicyCacheInvalidator: ", e);
		}
            } finally {
		// A stop request is honored after each pass; an interrupt during sleep also ends the
		// thread.
		if (_sleepInterval == Long.MAX_VALUE) {
		    if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("PolicyCacheInvalidator thread is stopping");
	            }
		    break;
                } else try {
                    Thread.sleep(_sleepInterval);
                } catch (InterruptedException e) {
		    if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("PolicyCacheInvalidator thread is stopping");
		    }
		    break;
	        }
            }
        }
    }
}
