/*
 * Bridges the SSAL service manager interface to the ALES SecurityServiceManager. The constructor
 * obtains a manager instance for the given subject, and initialize and getProviderLoader use that
 * instance. The remaining calls go to static SecurityServiceManager methods. getSecurityService
 * maps an SvcType code to an ALES ServiceType, fetches that service for the realm, and wraps it in
 * the matching ALES wrapper, so callers see only SSAL types.
 */
package com.bea.security.ssal.ales;

import com.bea.security.service.ProviderLoader;
import com.bea.security.service.SecurityService;
import com.bea.security.service.SecurityService.ServiceType;
import com.bea.security.service.SecurityServiceManager;
import com.bea.security.ssal.BaseSecurityServiceManagerWrapper;
import com.bea.security.ssal.SecurityServiceIntfc;
import com.bea.security.ssal.SecurityServiceManagerIntfc;
import com.bea.security.ssal.SvcType;

import java.util.Map;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.InvalidParameterException;
import weblogic.security.service.NotYetInitializedException;

/**
 * Wrapper implementation of the SSAL.SecurityServiceManager API to
 * wrap around the ALES.SecurityServiceManager implementation.
 *
 */
public class ALESSecurityServiceManagerWrapper extends BaseSecurityServiceManagerWrapper implements SecurityServiceManagerIntfc {
  private SecurityServiceManager manager;

  public ALESSecurityServiceManagerWrapper(AuthenticatedSubject k) {
        super(k);
    manager =SecurityServiceManager.getInstance(k);
  }



  // SecurityServiceManagerIntfc Construction/Lifecycle APIs
    public void initialize(AuthenticatedSubject k){
        manager.initialize(k);
    }


    public void initialize(AuthenticatedSubject k, Map providerClasses){
        manager.initialize(k,providerClasses);
    }

    public void shutdown() {
        // Shutdown is a static call, so it does not go through the instance held in manager.
        SecurityServiceManager.shutdown();
    }


  // Security Service factory method
  public SecurityServiceIntfc getSecurityService(AuthenticatedSubject k, String realmName, SvcType type) throws InvalidParameterException, NotYetInitializedException {
      // An unknown code yields a null ServiceType, which is still passed to getSecurityService
      // below.
      ServiceType st = getServiceType(type);

    SecurityService ss = SecurityServiceManager.getSecurityService(k, realmName,st);
    SecurityServiceIntfc rc = null;
    // Example: SvcType.ROLE has code 4, so getServiceType gives ServiceType.ROLE and the service
    // is wrapped in an ALESRoleManagerWrapper. Only codes 3 and 5 return null for a null service;
    // the other wrappers are built even around a null service.
    switch (type.hashCode()){
      case 1: rc=new ALESPrincipalAuthenticatorWrapper(ss); break;
      case 2: rc=new ALESAuthorizationManagerWrapper(ss); break;
      case 3: rc=(ss==null ? null: new ALESCredentialManagerWrapper(ss)); break;
      case 4: rc=new ALESRoleManagerWrapper(ss); break;
      case 5: rc=(ss==null ? null: new ALESAuditorWrapper(ss)); break;
      default:
      rc=null;  //we don't understand this type
    }
    return rc;
  }


  public AuthenticatedSubject getCurrentSubject(AuthenticatedSubject k){
    return SecurityServiceManager.getCurrentSubject(k);
  }

    public String getDefaultRealmName() {
        return SecurityServiceManager.getDefaultRealmName();
    }


    /**
     * The realm check and the default realm name come from static methods of the ALES manager, not
     * from the held instance.
     */
    public boolean doesRealmExist(String realmName) throws InvalidParameterException, NotYetInitializedException {
        return SecurityServiceManager.doesRealmExist(realmName);
    }


  public void popSubject(AuthenticatedSubject k) {
    SecurityServiceManager.popSubject(k);
  }

  public void pushSubject(AuthenticatedSubject k, AuthenticatedSubject subj){
    SecurityServiceManager.pushSubject(k,subj);
  }


  /***  helper methods used internally to map SSAL SvcType to ALES ServiceType ****/
  private ServiceType getServiceType(SvcType type) {
      ServiceType st = null;
      // Codes outside 1 to 5, including INVALID (0), leave st null.
      switch (type.hashCode()) {
        case 1: st= ServiceType.AUTHENTICATION; break;
        case 2: st = ServiceType.AUTHORIZE;break;
        case 3: st = ServiceType.CREDENTIALMANAGER; break;
        case 4: st = ServiceType.ROLE; break;
        case 5: st = ServiceType.AUDIT; break;
      }
      return  st;
  }

    public ProviderLoader getProviderLoader() {
        return manager.getProviderLoader();
    }
}
