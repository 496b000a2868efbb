package com.bea.security.internal.cache;

import java.util.LinkedHashMap;
import java.util.Map;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

/**
 * The role mappings of one identity, at most a given number, the least recently used leaving
 * first.
 */
public class RoleCache {

    private final Map decisions;

    public RoleCache(final int maxSize) {
        decisions = new LinkedHashMap(16, 0.75f, true) {
            protected boolean removeEldestEntry(Map.Entry eldest) {
                return size() > maxSize;
            }
        };
    }

    /**
     * @return the cached roles, or null if there are none that are valid in this context
     */
    public synchronized Map readRoles(AuthenticatedSubject subject, Resource resource,
            ContextHandler handler) {
        String key = BaseDecision.key(resource, handler, null);
        RoleDecision decision = (RoleDecision) decisions.get(key);
        if (decision == null) {
            return null;
        }
        if (!decision.isValid(handler)) {
            decisions.remove(key);
            return null;
        }
        return decision.getRoles();
    }

    public synchronized void writeRoles(Map roles, AuthenticatedSubject subject, Resource resource,
            ContextHandler handler) {
        RoleDecision decision = new RoleDecision(BaseDecision.ttl(handler));
        decision.setRoles(roles);
        decision.setUsedAttributes(handler);
        decisions.put(BaseDecision.key(resource, handler, null), decision);
    }
}
