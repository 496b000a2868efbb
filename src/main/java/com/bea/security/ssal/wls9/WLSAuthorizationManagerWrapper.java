/*
 * Adapts a framework AuthorizationManager to the base authorization wrapper. The five-argument
 * check adds one step around the decision: when the context handler carries an
 * AccessResponseCollector, a SimpleAccessResponseFilter is installed on it first, told the final
 * result afterwards, and then applied. All other calls delegate directly.
 */
package com.bea.security.ssal.wls9;

import com.bea.security.spi.AccessResponseCollector;
import com.bea.security.spi.SimpleAccessResponseFilter;
import com.bea.security.ssal.BaseAuthorizationManagerWrapper;

import java.util.Map;

import javax.security.auth.Subject;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.AuthorizationManager;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.SecurityService;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Resource;

public class WLSAuthorizationManagerWrapper extends BaseAuthorizationManagerWrapper
{
    WLSAuthorizationManagerWrapper(SecurityService service)
    {
        this.atzManager = (AuthorizationManager)service;
    }

    public boolean isAccessAllowed(AuthenticatedSubject aSubject, Map roles, Resource resource,
        ContextHandler handler, Direction direction)
    {
        AccessResponseCollector collector = null;
        SimpleAccessResponseFilter defaultFilter = null;
        if (handler != null) {
            // The collector is looked up under its class name; a null handler or a missing entry
            // skips all filtering.
            collector = (AccessResponseCollector)handler.getValue(
                    AccessResponseCollector.class.getName());
            if (collector != null) {
                defaultFilter = new SimpleAccessResponseFilter();
                collector.installFilter(defaultFilter);          
            }
        }
        // If this call throws, the installed filter is never given a result and applyFilter is not
        // called.
        boolean atzResult = atzManager.isAccessAllowed(aSubject, roles, resource, handler, direction);
      
        if (collector != null) {
            if (defaultFilter != null) {
                defaultFilter.setAdjudicationResult(atzResult);
            }
            // Runs only after the result has been set on the filter, so the filter acts on the
            // final boolean outcome.
            collector.applyFilter();
        }
        return(atzResult);
    }

    public boolean isAccessAllowed(AuthenticatedSubject aSubject, Resource resource, ContextHandler handler)
    {
        // This overload does no collector handling.
        return atzManager.isAccessAllowed(aSubject, resource, handler);
    }

    public boolean isProtectedResource(Subject subject, Resource resource)
    {
        return atzManager.isProtectedResource(subject, resource);
    }

    public void start()
    {
        this.atzManager.start();
    }

    public void suspend()
    {
        this.atzManager.suspend();
    }

    public void shutdown()
    {
        this.atzManager.shutdown();
    }
    
    private AuthorizationManager atzManager = null;
}
