/*
 * Holds one named security configuration: a framework-level PropertySet and a list of provider
 * PropertySets. Subclass factories fill it through setName, setConfiguration and
 * addProviderConfiguration, and the last of these stamps each provider with an instance name and a
 * priority. getProviderConfiguration selects the providers whose proxied type fits a requested
 * interface. It returns them ordered by priority, lowest number first.
 */
package com.bea.security.management.internal;

import com.bea.security.management.Configuration;
import com.bea.security.property.PropertySet;
import com.bea.security.utils.Messages;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>This object stores the configurations for all providers</p>
 * 
 */
public abstract class BaseConfiguration implements Configuration
{
	protected String name;
	
	protected PropertySet configuration;
	
    protected List providers;

    protected AttributeRetrieverConfiguration retrieverConfiguration = null;
    
    public BaseConfiguration()
    {
        this.providers = new LinkedList();
    }
    
    public BaseConfiguration(String name)
    {
        this();
        this.name = name;
    }

    public String getName()
    {
        return this.name;
    }

    public PropertySet getFrameworkConfiguration()
    {
        return configuration;
    }

    /**
     * <p>Returns all the configuration for the specified provider type, sorted by priority.</p>
     * 
     * @see com.bea.security.management.Configuration#getProviderConfiguration(java.lang.Class)
     */
    public List getProviderConfiguration(Class providerType)
    {
        List providerConfigurations = new LinkedList();
        Iterator iterator = providers.iterator();
        while (iterator.hasNext())
        {
            PropertySet providerConfiguration = (PropertySet) iterator.next();
            Class proxyClass = providerConfiguration.getProxiedType();
            // Matches when the provider's proxied type is providerType or a subtype of it. Asking
            // for a super-interface can therefore return providers of several kinds.
            if (providerType.isAssignableFrom(proxyClass))
            {
                providerConfigurations.add(providerConfiguration);
            }
        }
        
        // Collections.sort is stable, so providers with equal priorities keep their insertion
        // order. For example, priorities 5, 1, 5 come back as 1 first, then the two 5s in the
        // order they were added.
        Collections.sort(providerConfigurations,ProviderComparator.SINGLETON);
        
        return providerConfigurations;
    }

    protected void addProviderConfiguration(PropertySet configuration, String instanceName) 
    {
        addProviderConfiguration(configuration, instanceName,null);
    }
    
    protected void addProviderConfiguration(PropertySet configuration, String instanceName, Integer priority) 
    {
        providers.add(configuration);
        // Overwrites any "_instanceName" or "_priority" already in the set. ProviderComparator
        // reads "_priority" from here.
        configuration.put("_instanceName", instanceName);
        if (priority != null)
        {
            configuration.put("_priority",priority);
        }
        else
        {
            // With no priority given, the provider gets DEFAULT_PRIORITY and sorts among the
            // others by that value.
            configuration.put("_priority",ProviderPropertySet.DEFAULT_PRIORITY);
        }
    }    
    
    /// For the factories
    
    protected void setName(String name)
    {
        this.name = name;
    }
    
    protected void setConfiguration(PropertySet configuration)
    {
        this.configuration = configuration;
    }
    
    private static class ProviderComparator implements Comparator
    {
    	static ProviderComparator SINGLETON = new ProviderComparator();
    	
        /**
         * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
         */
        public int compare(Object o1, Object o2)
        {
            if ((o1 == null) || (o2 == null)) throw new IllegalArgumentException(Messages.getString("com.bea.security.management.internal.BaseConfiguration.0")+Messages.getString("com.bea.security.fs")); //$NON-NLS-1$ //$NON-NLS-2$
            if ((!(o1 instanceof PropertySet)) || (!(o2 instanceof PropertySet))) throw new IllegalArgumentException(Messages.getString("com.bea.security.management.internal.BaseConfiguration.1")+Messages.getString("com.bea.security.fs")); //$NON-NLS-1$ //$NON-NLS-2$
            
            PropertySet provider1 = (PropertySet) o1;
            PropertySet provider2 = (PropertySet) o2;
            
            // Every set added through addProviderConfiguration carries "_priority" as an Integer.
            // A set placed in providers any other way must carry it too, or these lines fail.
            Integer priority1 = (Integer) provider1.get("_priority");
            Integer priority2 = (Integer) provider2.get("_priority");
            
            // A negative result puts provider1 first. For example, priorities 2 and 7 give -5, so
            // the provider with priority 2 sorts ahead.
            return priority1.intValue() - priority2.intValue();
        }
    }
}
