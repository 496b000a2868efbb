/*
 * Forwards credential lookups and lifecycle calls to a service cast to CredentialManager. The
 * constructor is package-private, so instances are created within this package, as the service
 * manager wrapper does for type code 3.
 */
package com.bea.security.ssal.ales;

import com.bea.security.service.CredentialManager;
import com.bea.security.service.SecurityService;
import com.bea.security.ssal.BaseCredentialManagerWrapper;

import java.util.Vector;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

public class ALESCredentialManagerWrapper extends BaseCredentialManagerWrapper {
  private CredentialManager credMgr=null;

  ALESCredentialManagerWrapper(SecurityService service) {
    credMgr = (CredentialManager) service;
  }

  // SecurityService APIs
  public void start(){ credMgr.start(); }
  public void suspend(){credMgr.suspend(); }
  public void shutdown(){credMgr.shutdown(); }

  /**
   * The three overloads differ in how the initiator is given (a name or a subject). They also
   * differ in what they return: an array for one credential type, or a Vector for several.
   */
  public Object[] getCredentials(AuthenticatedSubject requestor, String initiatorName, Resource resource, ContextHandler ch, String credType){
    return credMgr.getCredentials(requestor,initiatorName,resource,ch,credType);
  }
 public Object[] getCredentials(AuthenticatedSubject requestor, AuthenticatedSubject initiator, Resource resource, ContextHandler ch, String cred){
   return credMgr.getCredentials(requestor,initiator,resource,ch,cred);
 }

 public Vector getCredentials(AuthenticatedSubject requestor, AuthenticatedSubject initiator, Resource resource, String[] cred){
   return credMgr.getCredentials(requestor,initiator,resource,cred);
 }

}
