/*
 * Builds a RealmMBean for a Configuration and caches it per adapter. getConfigurationAsRealm first
 * makes a realm proxy from a RealmPropertySet carrying the configuration's name. For each provider
 * category it then asks getProviderMBeans for proxies and installs them on the realm.
 * getProviderMBeans stores the realm in each provider's property set before creating that
 * provider's proxy, so the realm proxy must exist before any provider is built.
 */
package com.bea.security.management;

import com.bea.security.management.internal.RealmPropertySet;
import com.bea.security.property.PropertySet;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.List;

import javax.management.InvalidAttributeValueException;

import org.apache.log4j.Logger;

import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.audit.AuditorMBean;
import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authorization.AdjudicatorMBean;
import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.management.security.credentials.CredentialMapperMBean;

/**
 * <p>An object that wraps a security configuration to provide a utility method for getting
 * a {@link weblogic.management.security.RealmMBean} object instance that is already setup 
 * with all the configured providers.</p>
 * 
 * @see weblogic.management.security.RealmMBean
 */

public class ConfigurationToRealmAdapter
{
	private Configuration configuration;
    
    private RealmMBean realmMBean;
    
    private static Logger LOGGER = Logger.getLogger(ConfigurationToRealmAdapter.class);
    
    public ConfigurationToRealmAdapter(Configuration configuration)
    {
        this.configuration = configuration;
    }
    
    public RealmMBean getConfigurationAsRealm()
    {
        // The cached realm is returned on every later call. This includes a realm whose setup
        // stopped partway at an InvalidAttributeValueException.
        if (realmMBean != null)
        {
            return realmMBean;
        }
        
        // Create and setup the realm
        try
        {
            if (LOGGER.isDebugEnabled()) LOGGER.debug("Creating RealmMBean for realm '"+configuration.getName()+"'...");
            RealmPropertySet realmConfig = new RealmPropertySet();
            realmConfig.put(RealmPropertySet.REALM_NAME,configuration.getName());
            // Assigned before any provider setter runs, so getProviderMBeans can hand this same
            // proxy to each provider. If a setter later fails, the partly configured realm is
            // still cached.
            realmMBean = (RealmMBean) realmConfig.createProxy(false);
            if (LOGGER.isDebugEnabled())
            {
                LOGGER.debug("Created RealmMBean: "+realmMBean);
                LOGGER.debug("RealmMBean.wls_getDisplayName() = "+realmMBean.wls_getDisplayName());
            }
            
            realmMBean.setAuditors((AuditorMBean []) getProviderMBeans(AuditorMBean.class));
            realmMBean.setAuthenticationProviders((AuthenticationProviderMBean[]) getProviderMBeans(AuthenticationProviderMBean.class));
            realmMBean.setAuthorizers((AuthorizerMBean[]) getProviderMBeans(AuthorizerMBean.class));
            realmMBean.setRoleMappers((RoleMapperMBean[]) getProviderMBeans(RoleMapperMBean.class));
            AdjudicatorMBean [] adjMBeans = (AdjudicatorMBean[]) getProviderMBeans(AdjudicatorMBean.class);
            // Only the first adjudicator is installed. With none configured, setAdjudicator is
            // never called.
            if (adjMBeans.length > 0) realmMBean.setAdjudicator(adjMBeans[0]);
            realmMBean.setCredentialMappers((CredentialMapperMBean[]) getProviderMBeans(CredentialMapperMBean.class));
            
        } catch (InvalidAttributeValueException e)
        {
            // Ignored: the realm is returned as far as it could be set up
        }
        return realmMBean;
    }
    
    private Object [] getProviderMBeans(Class providerMBeanClass)
    {
        if (LOGGER.isDebugEnabled()) LOGGER.debug("Creating all '"+providerMBeanClass.getName()+"' MBean instances.");
        // Providers come back filtered to this type, in the order the configuration returns them,
        // and the result array keeps that order.
        List providerConfigurations = configuration.getProviderConfiguration(providerMBeanClass);
        // Array.newInstance gives an array whose runtime component type is providerMBeanClass, for
        // example AuditorMBean[]. That is why the caller's cast to AuditorMBean[] succeeds; a
        // plain Object[] would throw ClassCastException.
        Object[] result = (Object[]) Array.newInstance(providerMBeanClass,providerConfigurations.size());
        int i = 0;
        Iterator iterator = providerConfigurations.iterator();
        while (iterator.hasNext())
        {
            PropertySet providerConfiguration = (PropertySet) iterator.next();
            // Need to stash a handle to the realm in the *PropertySet*
            providerConfiguration.put("realm",realmMBean);
            // Create the MBean proxy
            ProviderMBean providerMBean = (ProviderMBean) providerConfiguration.createProxy(true);
            // Now pop the proxy onto the *PropertySet*
            providerConfiguration.setProxy(providerMBean);
            if (LOGGER.isDebugEnabled()) LOGGER.debug("Added provider '"+providerMBean.wls_getDisplayName()+"' to realm '"+providerMBean.getRealm().wls_getDisplayName()+"'.");
            // Slots fill in iteration order, and i never passes the list size the array was
            // created with.
            result[i] = providerMBean;
            i++;
        }
        
        return result;
    }
}
