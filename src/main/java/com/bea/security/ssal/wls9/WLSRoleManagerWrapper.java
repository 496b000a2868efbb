/*
 * Adapts a framework RoleManager to the base role wrapper; role lookups and lifecycle calls are
 * forwarded directly.
 */
package com.bea.security.ssal.wls9;

import com.bea.security.ssal.BaseRoleManagerWrapper;

import java.util.Map;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.RoleManager;
import weblogic.security.service.SecurityService;
import weblogic.security.spi.Resource;

public class WLSRoleManagerWrapper extends BaseRoleManagerWrapper
{
    WLSRoleManagerWrapper(SecurityService service)
    {
        // The cast fails with ClassCastException if the service is not a RoleManager.
        this.roleMgr = (RoleManager)service;
    }

    public Map getRoles(AuthenticatedSubject subject, Resource resource, ContextHandler handler)
    {
        // The AuthenticatedSubject goes to the manager as is, unlike the micro role wrapper, which
        // unwraps it.
        return roleMgr.getRoles(subject, resource, handler);
    }
    
    @SuppressWarnings("unchecked")
    public Map getRoles(AuthenticatedSubject subject, Resource resource, ContextHandler handler,
            boolean invokedFromIsAccessAllowed)
    {
        // The invokedFromIsAccessAllowed flag is dropped, so both overloads give the same roles.
        return this.getRoles(subject, resource, handler);
    }
    
    public void start()
    {
        this.roleMgr.start();
    }

    public void suspend()
    {
        this.roleMgr.suspend();
    }

    public void shutdown()
    {
        this.roleMgr.shutdown();
    }
    
    private RoleManager roleMgr = null;
}
