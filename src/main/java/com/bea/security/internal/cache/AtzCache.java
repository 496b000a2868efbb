package com.bea.security.internal.cache;

import java.util.LinkedHashMap;
import java.util.Map;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Resource;

/**
 * The authorization decisions of one identity, at most a given number, the least recently used
 * leaving first.
 */
public class AtzCache {

    private final Map decisions;

    public AtzCache(final int maxSize) {
        decisions = new LinkedHashMap(16, 0.75f, true) {
            protected boolean removeEldestEntry(Map.Entry eldest) {
                return size() > maxSize;
            }
        };
    }

    /**
     * @return the cached decision, or null if there is none that is valid in this context
     */
    public synchronized Boolean readAtzDecision(AuthenticatedSubject subject, Resource resource,
            ContextHandler handler, Direction direction) {
        String key = BaseDecision.key(resource, handler, direction);
        AtzDecision decision = (AtzDecision) decisions.get(key);
        if (decision == null) {
            return null;
        }
        if (!decision.isValid(handler)) {
            decisions.remove(key);
            return null;
        }
        return Boolean.valueOf(decision.allowed);
    }

    public synchronized void writeAtzDecision(boolean allowed, AuthenticatedSubject subject,
            Resource resource, ContextHandler handler, Direction direction) {
        AtzDecision decision = new AtzDecision(BaseDecision.ttl(handler), allowed);
        decision.setUsedAttributes(handler);
        decisions.put(BaseDecision.key(resource, handler, direction), decision);
    }

    private static class AtzDecision extends BaseDecision {
        private final boolean allowed;

        AtzDecision(long ttl, boolean allowed) {
            super(ttl);
            this.allowed = allowed;
        }
    }
}
