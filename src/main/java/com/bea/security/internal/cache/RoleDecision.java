/*
 * Stores the role map cached for one identity along with the time-to-live passed to BaseDecision;
 * roles stay null until setRoles is called.
 */
package com.bea.security.internal.cache;

import java.util.Map;

/**
 * Cached role mappings for identity.
 */
public class RoleDecision extends BaseDecision {
    
    private Map roles;
    
    public RoleDecision(long ttl) {
        super(ttl);
    }
    
    public Map getRoles() {
        return roles;
    }
    
    public void setRoles(Map roles) {
        this.roles = roles;
    }
}
