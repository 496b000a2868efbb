/*
 * Serves security services from the WebLogic framework by realm and type. getSecurityService first
 * maps the SvcType code to a framework ServiceType and fetches that service from
 * SecurityServiceManager, then wraps it in the matching wrapper from this package; the
 * authentication wrapper also gets the realm's audit service. Current subject, subject push and
 * pop, and realm queries go directly to SecurityServiceManager's static methods.
 */
package com.bea.security.ssal.wls9;

import com.bea.security.internal.DirectoryPathProviderLoader;
import com.bea.security.service.ProviderLoader;
import com.bea.security.ssal.BaseSecurityServiceManagerWrapper;
import com.bea.security.ssal.SecurityServiceIntfc;
import com.bea.security.ssal.SecurityServiceManagerIntfc;
import com.bea.security.ssal.SvcType;

import java.util.Map;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.InvalidParameterException;
import weblogic.security.service.NotYetInitializedException;
import weblogic.security.service.SecurityService;
import weblogic.security.service.SecurityServiceManager;

/**
 * 
 * This implementation of SecurityServiceManager is used in a pure WLS environment.
 * 
 *
 */
public class WLSSecurityServiceManagerWrapper
		extends BaseSecurityServiceManagerWrapper implements SecurityServiceManagerIntfc {
  	private SecurityServiceManager manager;
  	public WLSSecurityServiceManagerWrapper(AuthenticatedSubject kernelID) {
  		super(kernelID);
		//	get the SecurityServiceManager instance.
		manager = new SecurityServiceManager (kernelID);
  	}
  	/**
  	 * Both initialize overloads and shutdown take no action; setup happens in the constructor.
  	 */
  	public void initialize(AuthenticatedSubject kernelID) {
  	}
	public void initialize(AuthenticatedSubject kernelID, Map properties){
	}
	public void shutdown() {
	}

	/**
		* Retrieve the desired SecurityService based on the realm name and service type.
		*
		* @param kernelID   SecurityServices kernel Identity
		* @param realmName  Name of the RealmMBean to use for the retrieved SecurityService
		* @param type Service Type desired.
		*     
		* @return Null if the requested SecurityService is not supported.
		*     Else, a reference to the requested SecurityService.
		* @throws InvalidParameterException          If realmName is null/0 length
		* @throws NotYetInitializedException             If service instance is not yet initialized.
		*/
	public SecurityServiceIntfc getSecurityService(AuthenticatedSubject kernelID,
			                String realmName, SvcType type) throws InvalidParameterException, NotYetInitializedException	{
		
		// The framework lookup runs before the type is checked, so it also happens for unsupported
		// types, with a null ServiceType from getServiceType.
		SecurityService frameworkService = getFrameworkService(kernelID, realmName, type);		
		// Codes follow getServiceType: 1 authentication, 2 authorization, 3 credential, 4 role, 5
		// audit.
		int typecode = type.hashCode();
		SecurityServiceIntfc svcIntfc = null ;
		switch (typecode) {
		case 1 :
			// The audit service is looked up separately and may be null; the authenticator wrapper
			// then skips its latency events.
			svcIntfc = new WLSPrincipalAuthenticatorWrapper(frameworkService,  getFrameworkService(kernelID, realmName, SvcType.AUDIT));
			break;
		case 2 :
			svcIntfc = new WLSAuthorizationManagerWrapper(frameworkService);
			break;
		case 3 :
			// Credential and audit wrappers are built only when a service was found, so these
			// types can yield null; the authorization and role cases wrap the lookup result
			// directly.
			svcIntfc = (frameworkService == null ? null : new WLSCredentialManagerWrapper(frameworkService));
			break;
		case 4:
			svcIntfc = new WLSRoleManagerWrapper(frameworkService);
			break;
		case 5 :
			svcIntfc = (frameworkService == null ? null : new WLSAuditorWrapper(frameworkService));
			break;
  	   default:
  	   	// Any other code returns null rather than throwing, as the contract above states.
  	   	break;
		}
  		return svcIntfc;
  	 }
	
	public AuthenticatedSubject
			getCurrentSubject(AuthenticatedSubject kernelID) {
		// Reads the current subject from the framework for kernelID.
		return SecurityServiceManager.getCurrentSubject(kernelID);
	}

	public String
			getDefaultRealmName() {
		return SecurityServiceManager.getDefaultRealmName();
	}

	public boolean
			doesRealmExist(String realmName) throws InvalidParameterException, NotYetInitializedException {
		return SecurityServiceManager.doesRealmExist(realmName);
	}

	public void
			popSubject(AuthenticatedSubject kernelID) {
		SecurityServiceManager.popSubject(kernelID);

	}
	/**
	 * Delegates to SecurityServiceManager; popSubject is the matching call.
	 */
	public void pushSubject(AuthenticatedSubject kernelID, AuthenticatedSubject userIdentity) {
		SecurityServiceManager.pushSubject(kernelID, userIdentity);
	}

	public ProviderLoader getProviderLoader(){
		// A new loader is created on each call.
		return new DirectoryPathProviderLoader();
	}

	private  weblogic.security.service.SecurityService.ServiceType getServiceType( SvcType svcType )
  	{
  		weblogic.security.service.SecurityService.ServiceType serviceType = null;
  		// The SvcType hashCode serves as the type code; an unknown code leaves the result null.
  		int typecode = svcType.hashCode();
		switch (typecode) {
		case 1 :
			serviceType = weblogic.security.service.SecurityService.ServiceType.AUTHENTICATION;
			break;
		case 2 :
			serviceType = weblogic.security.service.SecurityService.ServiceType.AUTHORIZE;
			break;
		case 3 :
  			serviceType = weblogic.security.service.SecurityService.ServiceType.CREDENTIALMANAGER;
  			break;
  		case 4:
  			serviceType = weblogic.security.service.SecurityService.ServiceType.ROLE;
  			break;
  		case 5 :
  			serviceType = weblogic.security.service.SecurityService.ServiceType.AUDIT;
  			break;
  	   default:
  	   	break;
  		}
  	   return serviceType;
  	}

	SecurityService
			getFrameworkService(AuthenticatedSubject kernelID,
			                                   String     realmName,
			                                   SvcType       type)
	{
		weblogic.security.service.SecurityService.ServiceType serviceType = getServiceType(type);

		// realmName is passed through unchanged; this manager does not check it.
		SecurityService frameworkService = SecurityServiceManager.getSecurityService(kernelID, realmName, serviceType);
		return frameworkService;
	}
}
