/*
 * Tracks one subject's authorization session: its subject vector, a lazily loaded attribute set,
 * the creation time used for expiry and the id of the policy its subject index was last computed
 * against. Two locks are used: mutex guards the timestamp, policy id and load-failure flag, while
 * the session's own monitor guards isLoaded and is what getAttributeSet waits on while attributes
 * load. updateSubjectVectorIndex recomputes the index only when the active policy's id differs
 * from the one last seen.
 */
package com.bea.security.providers.authorization.asi.ARME.engine;

import com.bea.security.providers.authorization.asi.ARME.common.AttributeSet;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.NotReadyException;
import com.jalrazo.BadParameterException;
import com.jalrazo.BaseException;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

public class AuthorizationSession {
    
    private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, AuthorizationSession.class);
    
    /**
     * Lifetime in milliseconds, static so that one value applies to all sessions; 60000 is one
     * minute, and setExpirationInterval replaces it from a value in seconds, e.g. 30 becomes
     * 30000.
     */
    public static long EXPIRATION_INTERVAL = 60000;

    private AttributeSet attributeSet;
    private SubjectVector subjectVector;
    private long timeStamp;
    private long policyId;
    private boolean isLoaded;
    private boolean canNotBeLoaded;
    private String stringMarker;
    
    public Object mutex = new Object();
    private final ARME arme;

    public AuthorizationSession(SubjectVector subject, String marker, ARME arme) {
        this.arme = arme;
        stringMarker = marker;
        subjectVector = subject;
        attributeSet = new AttributeSet();
        isLoaded = false;
        canNotBeLoaded = false;
        timeStamp = System.currentTimeMillis();
        // Sentinel, so the first updateSubjectVectorIndex call with an active policy recomputes
        // the index unless that policy's id equals it.
        policyId = -10000L; // no policy index computed yet
    }

    public String uid() {
        return subjectVector.user();
    }

    public String marker() {
        return stringMarker;
    }

    public long timeToLiveMs() {
        long left = -1; // expired

        long intervalMS = System.currentTimeMillis() - timeStamp;

        // With the 60000 default, 59999 ms elapsed leaves 1, exactly 60000 leaves 0, which is
        // raised to 1 so a live session never reports zero, and 60001 gives -1; this matches the
        // strict comparison in isExpired.
        if (intervalMS <= EXPIRATION_INTERVAL) {
            left = EXPIRATION_INTERVAL - intervalMS;
            if (left < 1)
                left = 1;
        }

        return left;
    }

    public boolean isExpired() {
        synchronized (mutex) {
            if (System.currentTimeMillis() - EXPIRATION_INTERVAL > timeStamp)
                return true;
            return false;
        }
    }

    public boolean isExpired(long currentTime) {
        // Lets a caller check many sessions against one clock reading; unlike the no-argument
        // form, it does not take mutex.
        if (currentTime - EXPIRATION_INTERVAL > timeStamp)
            return true;
        return false;
    }

    public void updateSubjectVectorIndex() throws ArmeRuntimeException,
                                                  BadParameterException,
                                                  BaseException {
        synchronized (mutex) {
            Policy policy = arme.getActivePolicy();
            // With no active policy, the index stays as it was; otherwise it is recomputed only
            // when the policy id has changed.
            if (policy == null)
                return;
            if (policyId != policy.getPolicyId()) {
                subjectVector.computeIndex(policy.index());
                policyId = policy.getPolicyId();
            }
        }
    }

    public SubjectVector getSubjectVector() {
        return subjectVector;
    }

    public synchronized AttributeSet getAttributeSet() throws NotReadyException {
        if (!isLoaded) {
            try {
                logDebug("Begin to wait attribute");
                // Waits at most EXPIRATION_INTERVAL ms on this object's monitor; after waking by
                // notification or timeout, a load failure is reported before the still-not-loaded
                // check.
                wait(EXPIRATION_INTERVAL);
            } catch (InterruptedException e) {
                logDebug("Interrupted waiting for user attributes");
                throw new NotReadyException("Interrupted waiting for user attributes");
            }
            if (canNotBeLoaded) {
                logDebug("User attributes could not be loaded");
                throw new NotReadyException("User attributes could not be loaded");
            }

            if (!isLoaded) {
                logDebug("Timed out waiting for user attributes");
                throw new NotReadyException("Timed out waiting for user attributes");
            }
        }

        logDebug("User attribute is loaded");
        return attributeSet;
    }

    public AttributeSet getAttributeSetUnlocked() {
        return attributeSet;
    }

    public void setDataLoaded(boolean isOK) {
        isLoaded = isOK;
    }

    public synchronized boolean isDataLoaded() {
        return isLoaded;
    }

    public void resetTime() {
        synchronized (mutex) {
            // A zero timestamp makes isExpired true at once and timeToLiveMs return -1 for any
            // current time beyond the interval.
            timeStamp = 0;
        }
    }

    public long timeStamp() {
        synchronized (mutex) {
            return timeStamp;
        }
    }

    public void setCanNotBeLoaded(boolean isOK) {
        synchronized (mutex) {
            canNotBeLoaded = isOK;
        }
    }

    public static void setExpirationInterval(long seconds) {
        EXPIRATION_INTERVAL = seconds * 1000;
    }
    
    private static void logDebug(String message) {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine(message);
      }
    }
}
