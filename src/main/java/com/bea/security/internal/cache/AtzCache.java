package com.bea.security.internal.cache;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Resource;

/**
 * The authorization decisions of one identity, at most a given number, the least recently used
 * leaving first.
 */
public class AtzCache {

    private final DecisionMap decisions;

    public AtzCache(int maxSize) {
        decisions = new DecisionMap(maxSize);
    }

    /**
     * @return the cached decision, or null if there is none that is valid in this context
     */
    public Boolean readAtzDecision(AuthenticatedSubject subject, Resource resource,
            ContextHandler handler, Direction direction) {
        AtzDecision decision = (AtzDecision) decisions.read(BaseDecision.key(resource, handler, direction), handler);
        return decision == null ? null : Boolean.valueOf(decision.allowed);
    }

    public void writeAtzDecision(boolean allowed, AuthenticatedSubject subject,
            Resource resource, ContextHandler handler, Direction direction) {
        decisions.write(BaseDecision.key(resource, handler, direction),
                new AtzDecision(BaseDecision.ttl(handler), allowed), handler);
    }

    private static class AtzDecision extends BaseDecision {
        private final boolean allowed;

        AtzDecision(long ttl, boolean allowed) {
            super(ttl);
            this.allowed = allowed;
        }
    }
}
