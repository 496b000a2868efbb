/*
 * Forwards role lookups and lifecycle calls to a service cast to RoleManager.
 */
package com.bea.security.ssal.ales;

import com.bea.security.service.RoleManager;
import com.bea.security.service.SecurityService;
import com.bea.security.ssal.BaseRoleManagerWrapper;

import java.util.Map;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

public class ALESRoleManagerWrapper extends BaseRoleManagerWrapper {
     private RoleManager roleMgr=null;

     public ALESRoleManagerWrapper(SecurityService service) {
         // A service that is not a RoleManager fails here with ClassCastException.
         roleMgr = (RoleManager)service;
     }

     /**
      * The map from the underlying manager is returned as is.
      */
     public Map getRoles(AuthenticatedSubject sub, Resource target, ContextHandler handler) {
         return roleMgr.getRoles(sub,target,handler);
     }
     /**
      * Because the flag is dropped, both overloads return the same map for the same subject,
      * resource and handler.
      */
     public Map getRoles(AuthenticatedSubject sub, Resource target, ContextHandler handler, boolean interestRoleConditions) {
         // The last parameter is ignored.
         return getRoles(sub, target, handler);
     }

     // SecurityService APIs
     public void start(){ roleMgr.start(); }
     public void suspend(){ roleMgr.suspend(); }
     public void shutdown(){roleMgr.shutdown(); }
}
