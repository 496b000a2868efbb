/*
 * Adapts a framework CredentialManager to the base credential wrapper, forwarding lifecycle calls
 * and each getCredentials overload with unchanged arguments.
 */
package com.bea.security.ssal.wls9;

import com.bea.security.ssal.BaseCredentialManagerWrapper;

import java.util.Vector;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.CredentialManager;
import weblogic.security.service.SecurityService;
import weblogic.security.spi.Resource;

public class WLSCredentialManagerWrapper extends BaseCredentialManagerWrapper
{
    WLSCredentialManagerWrapper(SecurityService service)
    {
        // The cast fails with ClassCastException if the service is not a CredentialManager;
        // WLSSecurityServiceManagerWrapper builds this wrapper only when its lookup returned a
        // service.
        this.credMgr = (CredentialManager)service;
    }

    public void start()
    {
        this.credMgr.start();
    }

    public void suspend()
    {
        this.credMgr.suspend();
    }

    public void shutdown()
    {
        this.credMgr.shutdown();
    }

    public Object[] getCredentials(AuthenticatedSubject requestor, String initiator, Resource resource,
            ContextHandler handler, String credType)
    {
        // The initiator is named by a String here, while the next overload takes an
        // AuthenticatedSubject.
        return(credMgr.getCredentials(requestor,initiator, resource, handler, credType));
    }
   
    public Object[] getCredentials(AuthenticatedSubject requestor, AuthenticatedSubject initiator, Resource resource,
            ContextHandler handler, String credType)
    {
        return(credMgr.getCredentials(requestor, initiator, resource, handler, credType));
    }

    @SuppressWarnings("unchecked")
    public Vector getCredentials(AuthenticatedSubject requestor, AuthenticatedSubject initiator, Resource resource,
            String[] credentialTypes)
    {
        // This overload asks for several credential types at once and returns them as a Vector,
        // without a context handler.
        return(credMgr.getCredentials(requestor, initiator, resource, credentialTypes));
    }
    
    private CredentialManager credMgr = null;

}
