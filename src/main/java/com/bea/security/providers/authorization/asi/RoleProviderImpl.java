package com.bea.security.providers.authorization.asi;

import com.bea.security.providers.authorization.asi.ARME.common.ArmeUtility;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.bea.security.providers.utils.Messages;
import com.jalrazo.ASI;
import com.jalrazo.BadParameterException;
import com.jalrazo.BaseError;
import com.jalrazo.BaseException;
import com.jalrazo.arme.AccessElement;
import com.jalrazo.arme.Credentials;
import com.jalrazo.arme.UnknownResourceException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import oracle.security.jps.internal.policystore.OESLogger;
import oracle.security.jps.principals.JpsApplicationRole;

import weblogic.management.security.ProviderMBean;
import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.ApplicationRemovalException;
import weblogic.security.spi.ApplicationVersionCreationException;
import weblogic.security.spi.ApplicationVersionRemovalException;
import weblogic.security.spi.DeployableRoleProvider;
import weblogic.security.spi.InvalidPrincipalException;
import weblogic.security.spi.Resource;
import weblogic.security.spi.RoleCreationException;
import weblogic.security.spi.RoleMapper;
import weblogic.security.spi.RoleProvider;
import weblogic.security.spi.RoleRemovalException;
import weblogic.security.spi.SecurityServices;
import weblogic.security.spi.VersionableApplicationProvider;

public class RoleProviderImpl extends BasicSecurityProviderImpl
        implements RoleProvider, 
		RoleMapper, 
		DeployableRoleProvider,
		VersionableApplicationProvider
{
  /**
   * Variable indicating whether roleProvider should be lazy initialized. 
   */
  boolean _lazyRoleProvider;
  
  private ResourceActionBundleConverter _resConverter;
   /**
   * Initializes the providers from the ProviderMBean.
   * This method is called by the framework.
   * @param mbean: provider MBean to drive configuration
   * @param ss: SecurityServices
   */
	@Override
  public void initialize(ProviderMBean mbean, SecurityServices ss)
  {
    initialize(mbean, ss, null);

  }
  
	@Override
  public void initialize(ProviderMBean mbean, SecurityServices ss, Object wlesContext) 
  {
    initialize(mbean, ss, null, wlesContext );
    
  }
  
  public void initialize(ProviderMBean mbean, SecurityServices securityServices, Map<?, ?> localPDParams, Object wlesContext)
  {
    super.initialize(mbean, securityServices, wlesContext);
    
    _lazyRoleProvider = false;

    try
    {
      arme.initialize(mbean, _masterAttributeRetriever, _masterEvalFunction, false, localPDParams);
    }
    catch (ArmeRuntimeException e)
    {
      String tmpMsg = "initialization error: " + e;
      LOGGER.log(Level.SEVERE, "JPS-03180", tmpMsg);
      LOGGER.log(Level.SEVERE, "JPS-03164", e);
      throw new InvocationException(e.toString(), e);
    }
    catch (BadParameterException e)
    {
      String tmpMsg = "initialization error: " + e;
      LOGGER.log(Level.SEVERE, "JPS-03180", tmpMsg);
      LOGGER.log(Level.SEVERE, "JPS-03164", e);
      throw new InvocationException(e.toString(), e);
    }
    catch (BaseException e)
    {
      String tmpMsg = "initialization error: " + e;
      LOGGER.log(Level.SEVERE, "JPS-03180", tmpMsg);
      LOGGER.log(Level.SEVERE, "JPS-03164", e);
      throw new InvocationException(e.toString(), e);
    }
    
  }

  /**
   * Returns a text description of the provider. This method is
   * called by the framework when displaying this provider in
   * a management interface.
   * @return the provider's description. 
   */
	public String getDescription()
  {
    return Text.ASI_ROLE_PROVIDER_DESCRIPTION;
  }


  /**
   * Returns the role mapper associated with this provider, which
   * the Authorizer will call to obatin roles for a subject/resource pair
   * @return the role mapper for this provider
   */
	public RoleMapper getRoleMapper()
  {
        return this;
    }

  /**
   * get the role information for a provides a user (the subject) access to a specified resource
   * @param subject The user or entity trying to access the resource
   * @param resource the resource the user wants to access
   * @param contextHandler additional data that may be helpful in 
   *        determining the user's roles
   * @return map of valid set of principals for this subject/resource/context
   *         pair. This map will only contain instances of java.security.Principal
   *         classes such as javax.security.auth.x500.X500Principal,
   *         weblogic.security.principal.WLSUserImpl, weblogic.security.principal.WLSGroupImpl, etc.
   * 
   *         Please be judicious as to what kinds of principals are put in the
   *         following collections as these can affect authorization results.
   * 
   *         Note the WLSEveryoneImpl.getEveryone() and WLSAnonymousImpl.getAnonymous()
   *         principals should not be included in the returned roles.
   *         
  */
	public Map<?, ?> getRoles(Subject subject, Resource resource, ContextHandler contextHandler)
  {
    if (subject == null)
    {
      throw new InvalidPrincipalException(Messages.getString("com.bea.security.providers.authorization.asi.RoleProviderImpl.1"));
    }

    if (resource == null)
    {
      String tmpMsg = Messages.getString("com.bea.security.providers.authorization.asi.RoleProviderImpl.2");
      LOGGER.log(Level.SEVERE, "JPS-03180", tmpMsg);
      throw new InvocationException(Messages.getString("com.bea.security.providers.authorization.asi.RoleProviderImpl.2"), null);
    }

    Map<?, ?> roleMap = _getStaticRoles(subject, resource, contextHandler);

    // If ASIAtzRealm is discoverMode, then provider data should be dumped out 
    if (discoveryMode()) 
    {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("discoverMode = true. Dump data");
      }
      dumpProviderData("FRAMEWORK_ROLES",
          subject, roleMap, resource,
          contextHandler, null);
    }
    
    return roleMap;
    }
	public Map<?, ?> _getStaticRoles(Subject subject, Resource resource, ContextHandler contextHandler)
	  {
	    try
	    {
	      if (LOGGER.isLoggable(Level.FINE)) {
	        LOGGER.fine("_getStaticRoles(): input arguments:");
	        LOGGER.fine("\tsubject: " + subject);
	        LOGGER.fine("\tResource: " + resource);
	        LOGGER.fine("\tContext Handler: " + contextHandler);
	      }
	      Map roles = new HashMap();
	      
	      //filter out unknown resources
	      if(!_masterResourceConverter.isHandledResourceType(resource))
	      {
	        if (LOGGER.isLoggable(Level.FINE)) {
	            LOGGER.fine("ARME role mapper does not support resource type " + resource.getType() + " returning no roles");
	          }
	          return roles;
	      }
	      
	      _resConverter = new ResourceActionBundleConverter();
        
        ExtendedContext extendedContext =
            new ExtendedContext(contextHandler, subject, null, resource,
                                _resConverter, null, arme.getPDPService().getDefaultIDD());
        
        AccessElement ae = _resConverter.convertResource(resource, contextHandler);
	      
        extendedContext.setAccessElement(ae);
        extendedContext.resourceConverter = _resConverter;
        
	      ArrayList<String> groupArray = new ArrayList<String>();
	      for (Principal p : subject.getPrincipals())
	      {
	        if(p instanceof WLSGroupImpl)
	        {
	          groupArray.add(Text.ASI_GROUP_PREFIX + Text.ASI_OBJ_DELIM + p.getName() + Text.ASI_OBJ_DELIM);
	        }
	      }
	      String gName = Text.ASI_GROUP_PREFIX + Text.ASI_OBJ_DELIM + "allusers" + Text.ASI_OBJ_DELIM;
	      if(!groupArray.contains(gName))
	      {
	        groupArray.add(gName);
	      }
	      ae.setInAttribute(Text.ASI_SUBJECTGROUPS, groupArray.toArray());

        Credentials creds = _credsMap.getCredentials(subject);
        Collection<JpsApplicationRole> roleSet = null;
        
        extendedContext.privilege = ae.getPrivilege();
        if (discoveryMode()) {
          // In discoverMode, record the resource name and return a discovery role map.
          String fqResourceName = _masterResourceConverter.getFQResourceName(ae, false);
          dumpObject(fqResourceName);
          DiscoveryModeRoleMap discoveryModeRoleMap = 
            new DiscoveryModeRoleMap(this, resource, ae);
          return discoveryModeRoleMap;
        }

	      if (LOGGER.isLoggable(Level.FINE)) {
	        LOGGER.fine("get roles check on " + ae.toString());
	        LOGGER.fine("fully qualified name is " + _masterResourceConverter.getFQResourceName(ae, false));
	      }
	      
	      String fqResourceName = _masterResourceConverter.getFQResourceName(ae, false);
	      String app = ArmeUtility.getScope(_masterResourceConverter.getAppDeploymentParent(), fqResourceName);
	      if(app != null && !ae.getPrivilege().startsWith(app))
	      {
	        ae.setPrivilege(app + "!" + ae.getPrivilege());
	      }
        
        roleSet = creds.queryRoles(fqResourceName, ae.getAllInAttributes(), null, extendedContext);
	      
	      if (LOGGER.isLoggable(Level.FINE)) {
	        LOGGER.fine(roleSet.size() + " static roles returned");
	      }
	      int i = 1;
	      for (JpsApplicationRole role : roleSet)
	      {
	        roles.put(i++, role);
	      }
	      return roles;
	    }
	    catch (UnknownResourceException we)
	    {
	      if (LOGGER.isLoggable(Level.FINE)) {
	        LOGGER.fine("received UnknownResourceException in getRoles, this is ok");
	      }
	      return new HashMap();      
	    }
	    catch (BaseError se)
	    {
	      LOGGER.log(Level.SEVERE, "JPS-03180", se.getMessage());
	      throw new InvocationException(se.getMessage(), se);
	    } 
	    catch (RuntimeException e)
	    {
	        // runtime exceptions are passed up unwrapped
	        throw e;
	    }
	    catch (Exception t)
	    {
	      LOGGER.log(Level.SEVERE, "JPS-03180", t.getMessage());
	      throw new InvocationException(t.getMessage(), t);
	    }
	  }

  /**
   * Invoked by the system to indicate that a new resource has been
   * deployed. This callback may be used to create role entries in a
   * data store, such as a table or directory server. ARME models resources differently
   * than WLS, so this will generally be a NO-OP for those providers which delegate to ARME.
   * 
   * @param resource for which the role has been deployed
   * @param roleName for which the role has been deployed 
   * @param roleDefinition Strings containing user principal, group principal names, 
   *        and role names used in the role definition
   */
	public void deployRole(Resource resource, String roleName, 
		 String roleDefinition[]) throws RoleCreationException
  {
	  if (LOGGER.isLoggable(Level.FINE)) {
		  LOGGER.fine("deployRole for resource: " + resource.toString() + " and role: " + roleName);
	  }
  }


  /**
   * Invoked by the system to indicate that a resource has been
   * undeployed. This callback may be used to delete an role entry from
   * a data store, such as a table or directory server. ARME models resources differently
   * than WLS, so this will generally be a NO-OP for those providers which delegate to ARME.
   * 
   * @param resource for which the role has been undeployed
   * @param roleName for which the role has been undeployed
   */
	public void undeployRole(Resource resource, String roleName) throws RoleRemovalException
  {
	  if (LOGGER.isLoggable(Level.FINE)) {
		  LOGGER.fine("undeployRole for resource: " + resource.toString() + " and role: " + roleName);
	  }
  }
	
	public void createApplicationVersion(String applicationName, String applicationVersion)
    throws ApplicationVersionCreationException
  {
  }
  
  public void deleteApplicationVersion(String applicationVersion)
    throws ApplicationVersionRemovalException
  {
  }
  
  public void deleteApplication(String applicationName)
    throws ApplicationRemovalException
  {
  }

  /* (non-Javadoc)
   * @see com.bea.security.providers.authorization.asi.BasicSecurityProviderImpl#copyMbeanAttributes(weblogic.management.security.ProviderMBean)
   */
  Map<?, ?> copyMbeanAttributes(ProviderMBean mbean) {
    Map<Object, Object> attr = new HashMap<Object, Object>();

    ASIRoleMapperProviderMBean asiMBean = (ASIRoleMapperProviderMBean)mbean;
    Class<?> clazz = asiMBean.getClass();

    Method[] methods = clazz.getDeclaredMethods();
    for (int i = 0; i < methods.length; i++) {
      String methodName = methods[i].getName();
      if (methodName.startsWith("get")) {
        String key = methodName.substring("get".length());
        Class<?> classVal = methods[i].getReturnType();
        if(classVal.getName().endsWith("RealmMBean"))
        {
          // we don't have to save this attribute.
          continue;
        }
        if (!key.equals("AdvancedConfigurationProperties")) {
          try {
            Object res = methods[i].invoke(asiMBean);
            if(res != null)
            {
              if (classVal.equals(String[].class)) {
                String[] sResult = (String[])res;
                String[] copyVal = new String[sResult.length];
                for (int j = 0; j < sResult.length; ++j) {
                  copyVal[j] = sResult[j];
                }
                attr.put(key, copyVal);
              } else if ((classVal.equals(Boolean.class))
                  || (classVal.equals(String.class))
                  || (classVal.equals(Integer.class))) {
                attr.put(key, res);
              } else
                LOGGER.log(Level.SEVERE, "JPS-03243", methodName
                    + classVal.getName());
            }
          } catch (IllegalAccessException ae) {
            LOGGER.fine("caught exception IllegalAccessException while copy mbean attributes for " +
                methodName + " for " + ae.getMessage() + ae.getCause());
          } catch (IllegalArgumentException ie) {
            LOGGER.fine("caught exception IllegalArgumentException while copy mbean attributes for " +
                methodName + " for " + ie.getMessage() + ie.getCause());
          } catch (InvocationTargetException te) {
            LOGGER.fine("caught exception InvocationTargetException while copy mbean attributes: " +
                methodName + " for " + te.getMessage() + te.getCause());
          }
        } else {
          Properties prop = new Properties(_properties);
          attr.put(key, prop);
        }
      }
    }
    return attr;
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.bea.security.providers.authorization.asi.BasicSecurityProviderImpl#readConfig(com.bea.security.providers.authorization.asi.ASIAuthorizerMBean)
   */
  protected void readConfig(ASIAuthorizerMBean mBean) throws BadParameterException
  {
    super.readConfig(mBean);
    
    ASIRoleMapperProviderMBean roleProviderMBean = (ASIRoleMapperProviderMBean) mBean;
    
    _lazyRoleProvider = roleProviderMBean.getLazyRoleProvider();
    
    ASI.setAllowQueryRolesCaching(roleProviderMBean.getGetRolesCaching());
  }
  
  private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, RoleProviderImpl.class);
}
