/*
 * Holds one identity's authorization decisions and role mappings in two separate caches with the
 * same maximum size. It forwards each read and write to the matching cache and logs at FINE
 * whether a read hit or missed. IdentityCacheManager creates one of these per subject in load and
 * routes all per-subject calls through it.
 */
package com.bea.security.internal.cache;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Resource;

/**
 * Manages Authorization cache and Role Mapping cache for an identity. 
 */
public class IdentityCache {
    private static final Logger LOG = OESLogger.getLogger(OESLogger.ATZ_FRAMEWORK, 
            IdentityCache.class);

    private AtzCache atzCache;
    private RoleCache roleCache;
        
    /**
     * Constructor.
     * 
     * @param maxSize size of the cache (number of entries). 
     */
    public IdentityCache(int maxSize) {
        // Both caches get the same maxSize, so one identity can hold up to maxSize authorization
        // entries plus maxSize role entries.
        atzCache = new AtzCache(maxSize);
        roleCache = new RoleCache(maxSize);
    }

    /**
     * A null result means a miss, while TRUE or FALSE is a cached decision; the level check keeps
     * the subject and resource strings from being built when FINE logging is off.
     */
    public Boolean readAtzDecision(AuthenticatedSubject subject, Resource resource, 
            ContextHandler handler, Direction direction) {
        Boolean atzDecision = this.atzCache.readAtzDecision(
                subject, resource, handler, direction);
        if (LOG.isLoggable(Level.FINE)) {
            if (atzDecision != null) {
                LOG.fine("Authorization cache has been hit. Subject=" + subject.toString() +
                        ", Resource=" + resource.toString());
            } else {
                LOG.fine("Authorization cache has been missed. Subject=" + subject.toString() +
                        ", Resource=" + resource.toString());
            }
        }
        return atzDecision;
    }

    /**
     * Writes are not logged; a later readAtzDecision with the same subject, resource, handler and
     * direction is how the stored value comes back.
     */
    public void writeAtzDecision(boolean decision,
            AuthenticatedSubject subject, Resource resource, 
            ContextHandler handler, Direction direction) {
        this.atzCache.writeAtzDecision(decision, subject, resource, handler, direction);
    }
    
    /**
     * A null map means a miss, which is reported separately from a hit in the log.
     */
    public Map readRoles(AuthenticatedSubject subject, Resource resource, ContextHandler handler) {
        Map roles = this.roleCache.readRoles(subject, resource, handler);
        if (LOG.isLoggable(Level.FINE)) {
            if (roles != null) {
                LOG.fine("Role-mapping cache has been hit. Subject=" + subject.toString() + 
                        ", Resource=" + resource.toString());
            } else {
                LOG.fine("Role-mapping cache has been missed. Subject=" + subject.toString() + 
                        ", Resource=" + resource.toString());
            }
        }
        return roles;
    }

    public void writeRoles(Map roles, AuthenticatedSubject subject, Resource resource, 
            ContextHandler handler) {
        this.roleCache.writeRoles(roles, subject, resource, handler);
    }    

}
