/*
 * Builds a security service manager that offers only authorization and role services, each backed
 * by a provider created from a section of a configuration map. The constructor makes one object
 * from the PDP service, converts the authorizer and role mapper sections into provider MBeans,
 * initializes a provider for each, and wraps them. getSecurityService then hands out those two
 * wrappers by type code. Realm questions get fixed answers, and shutdown stops both wrappers.
 */
package com.bea.security.ssal.micro;

import com.bea.common.engine.ServiceInitializationException;
import com.bea.security.micro.Util;
import com.bea.security.ssal.BaseSecurityServiceManagerWrapper;
import com.bea.security.ssal.SecurityServiceIntfc;
import com.bea.security.ssal.SecurityServiceManagerIntfc;
import com.bea.security.ssal.SvcType;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.az.runtime.service.PDPServiceInternal;
import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.descriptor.BasicDescriptorManager;
import weblogic.descriptor.internal.DescriptorImpl;
import weblogic.management.security.ProviderMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.InvalidParameterException;
import weblogic.security.service.NotYetInitializedException;
import weblogic.security.spi.AuthorizationProvider;
import weblogic.security.spi.RoleProvider;

/**
 * 
 * Implementation of SecurityServiceManager that offers only the
 * authorization and role services of the ASI providers.
 *
 * 
 */
public class MicroSecurityServiceManagerWrapper
		extends BaseSecurityServiceManagerWrapper implements SecurityServiceManagerIntfc  {
	 private static final Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_FRAMEWORK,MicroSecurityServiceManagerWrapper.class);

	 /**
	  * MBean interface and implementation class names passed to Util to build the provider MBeans
	  * and instantiate the providers.
	  */
	 private static final String  ASI_AUTHORIZER_MBEAN_NAME = "com.bea.security.providers.authorization.asi.ASIAuthorizationProviderMBean";
	 private static final String ASI_ROLE_MAPPER_MBEAN_NAME = "com.bea.security.providers.authorization.asi.ASIRoleMapperProviderMBean";
	 private static final String ASI_AUTHORIZER_IMPL_CLASS_NAME = "com.bea.security.providers.authorization.asi.AuthorizationProviderImpl";
	 private static final String ASI_ROLE_MAPPER_IMPL_CLASS_NAME = "com.bea.security.providers.authorization.asi.RoleProviderImpl";
	 
	 // constants  for element names in the micro configuration map
	 private static final String ASI_AUTHORIZER_CONFIG = "AuthorizationProviderConfig";
	 /**
	  * Section keys in the config map; each value is cast to a Map before use.
	  */
	 private static final String ASI_ROLE_MAPPER_CONFIG = "RoleMapperProviderConfig";
	 private static final String POLICY_DISTRIBUTOR_CONFIG = "PolicyDistributorConfig";
		 
	 private MicroAuthorizationManagerWrapper authorizationWrapper;
	 private MicroRoleManagerWrapper roleWrapper;
	  public MicroSecurityServiceManagerWrapper(AuthenticatedSubject kernelID, Map<?, ?> config, PDPServiceInternal pdp) throws ServiceInitializationException {
	    super(kernelID, config);
	    try {       
	     
	      // One object is created from the PDP service and passed to both providers below, so
	      // authorization and role mapping share it.
	      Object arme = Util.newARMEInstance(pdp);                
	       // Descriptor construction is started before any config map is turned into a provider
	       // MBean.
	       DescriptorImpl.beginConstruction(false, new BasicDescriptorManager(this.getClass().getClassLoader(), false,  null));
	      Map authoraizerFieldMap = (Map)config .get(ASI_AUTHORIZER_CONFIG);
	      // Only the authorization provider receives this policy distributor section as additional
	      // parameters; the role provider is initialized without it.
	      Map atzProviderAdditionalParameters = (Map)config.get(POLICY_DISTRIBUTOR_CONFIG);
              
	      
	      ProviderMBean authorizationMBean = Util.convertMapIntoProviderMBean(ASI_AUTHORIZER_MBEAN_NAME, authoraizerFieldMap);
	      AuthorizationProvider atzProv =(AuthorizationProvider) Util.initializeProvider(ASI_AUTHORIZER_IMPL_CLASS_NAME,authorizationMBean,atzProviderAdditionalParameters, arme);
	      
	      authorizationWrapper = new MicroAuthorizationManagerWrapper(atzProv);
	      
	      Map roleMapperFieldMap = (Map)config .get(ASI_ROLE_MAPPER_CONFIG);
	      ProviderMBean roleMBean = Util.convertMapIntoProviderMBean(ASI_ROLE_MAPPER_MBEAN_NAME, roleMapperFieldMap);
	      RoleProvider roleProvider = (RoleProvider)Util.initializeProvider(ASI_ROLE_MAPPER_IMPL_CLASS_NAME, roleMBean, arme);
	      roleWrapper = new MicroRoleManagerWrapper(roleProvider);
              
	      
	    } catch (Exception ex) {
               // Any failure in the steps above, including a ClassCastException from a config
               // section that is not a Map, is logged as JPS-03157 and rethrown wrapped, so no
               // manager object is returned.
               LOGGER.log(Level.SEVERE,"JPS-03157",ex);
               throw new ServiceInitializationException("Error during initialization of the security framework.", ex);
	    }
	  }


	  /**
	   * Has to be dumbed down since the MicroSecurityServiceManager does not know anything about realms
	   * @param realmName the realm name.
	   * @return Always true.
	   */
	  public boolean doesRealmExist(String realmName) throws InvalidParameterException,  NotYetInitializedException {
	    // No realm is kept, so every name, including null, is reported as existing.
	    return true;
	  }


	  
	  /**
	   * return a fake realm name
	   */
	   public String getDefaultRealmName() {
	    return "MicroSM";
	  }

	  
	  /**
	   * Retrieve the desired SecurityService based on the service type.
	   *
	   * @param kernelID   SecurityServices kernel Identity
	   * @param realmName  Ignored.
	   * @param type Service Type desired.
	   *     
	   * @return The authorization or role service wrapper.
	   * @throws InvalidParameterException          If the service type is not supported.
	   */
	  public SecurityServiceIntfc getSecurityService(AuthenticatedSubject kernelID,
	     String realmName, SvcType type) throws InvalidParameterException, NotYetInitializedException {
	    // The type's hashCode serves as its code; in the mapping used by the WLS manager 2 is
	    // authorization and 4 is role, and every other code, such as 1 for authentication, is
	    // rejected. kernelID is not used either.
	    int typecode = type.hashCode();
	    SecurityServiceIntfc svcIntfc = null;
	    switch (typecode) {
	    case 2 :
	      svcIntfc = authorizationWrapper;
	      break;
	    
	    case 4:
	      svcIntfc = roleWrapper;
	      break;
	    default:
	      throw new InvalidParameterException("Service type " + type + " is not supported in the Micro SM");
	    }
	    return svcIntfc;
	  }
	  
	 
	  public void shutdown() {
	    // Authorization is shut down first; if it throws, the role provider is not shut down.
	    authorizationWrapper.shutdown();
	    roleWrapper.shutdown();
	  }
	   
}
