/*
 * Forwards authorization checks and lifecycle calls to a service cast to AuthorizationManager,
 * adding no logic of its own; every result comes straight from that manager.
 */
package com.bea.security.ssal.ales;

import com.bea.security.service.AuthorizationManager;
import com.bea.security.service.SecurityService;
import com.bea.security.ssal.BaseAuthorizationManagerWrapper;

import java.util.Map;

import javax.security.auth.Subject;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Resource;

/**
 * Implementation of the SSAL.AuthorizationManager interface using
 * an add-on ALES AuthorizationManager interface
 */
public class ALESAuthorizationManagerWrapper extends BaseAuthorizationManagerWrapper {
    private AuthorizationManager atzManager=null;

    public ALESAuthorizationManagerWrapper(SecurityService service) {
        // A service that is not an AuthorizationManager fails here with ClassCastException, while
        // a null service is accepted and makes each later call throw NullPointerException.
        atzManager =(AuthorizationManager) service;
    }

    public void start(){ atzManager.start(); }
    public void suspend(){atzManager.suspend(); }
    public void shutdown(){atzManager.shutdown(); }

    /**
     * The caller supplies the roles map, for example from getRoles on the role wrapper, because
     * this wrapper does not compute roles itself.
     */
    public boolean isAccessAllowed(AuthenticatedSubject sub, Map roles, Resource res, ContextHandler ch, Direction dir) {
        return atzManager.isAccessAllowed(sub, roles, res, ch, dir);
    }
    public boolean isAccessAllowed(AuthenticatedSubject sub, Resource res, ContextHandler ch){
     return atzManager.isAccessAllowed(sub, res, ch);
    }

    public boolean isProtectedResource(Subject sub, Resource res) {
        return atzManager.isProtectedResource(sub, res);
    }
}
