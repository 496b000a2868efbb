package com.bea.security.internal.cache;

import java.util.Map;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

/**
 * The role mappings of one identity, at most a given number, the least recently used leaving
 * first.
 */
public class RoleCache {

    private final DecisionMap decisions;

    public RoleCache(int maxSize) {
        decisions = new DecisionMap(maxSize);
    }

    /**
     * @return the cached roles, or null if there are none that are valid in this context
     */
    public Map readRoles(AuthenticatedSubject subject, Resource resource,
            ContextHandler handler) {
        RoleDecision decision = (RoleDecision) decisions.read(BaseDecision.key(resource, handler, null), handler);
        return decision == null ? null : decision.getRoles();
    }

    public void writeRoles(Map roles, AuthenticatedSubject subject, Resource resource,
            ContextHandler handler) {
        RoleDecision decision = new RoleDecision(BaseDecision.ttl(handler));
        decision.setRoles(roles);
        decisions.write(BaseDecision.key(resource, handler, null), decision, handler);
    }
}
