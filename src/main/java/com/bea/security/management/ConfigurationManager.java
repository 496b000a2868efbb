/*
 * Picks and runs a configuration factory for the security framework through one shared instance.
 * getConfiguration walks a fixed, ordered array of factories and asks each whether it can build
 * from the given properties. It collects the configurations of the first factory that yields any,
 * and throws ConfigurationException if none does. The properties and provider loader handed to an
 * accepting factory are kept on the instance and read back by the two getters, which return null
 * until that has happened.
 */
package com.bea.security.management;

import com.bea.security.management.internal.BaseConfiguration;
import com.bea.security.management.internal.SCMConfiguration;
import com.bea.security.service.ProviderLoader;
import com.bea.security.utils.Messages;

import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

/**
 * <p>A manager that encapsulates the creation of Configuration implementations.</p>
 */

public class ConfigurationManager
{
    private static final ConfigurationManager SINGLETON = new ConfigurationManager();
    
    public final static int XML_CONFIGURATION = 1;
    
    public final static int SCM_CONFIGURATION = 0;
    
    private Properties configurationProperties = null;
    
    private ProviderLoader providerLoader = null;
    
    // Order is important: the first factory that yields configurations wins
    private static final Configuration [] frameworkFactories = 
    {
        new SCMConfiguration()
    };
    
    public static ConfigurationManager getInstance()
    {
        return SINGLETON;
    }
    
    /**
     * The type is used directly as an index into frameworkFactories, so SCM_CONFIGURATION (0)
     * returns the SCMConfiguration instance.
     */
    public static BaseConfiguration getConfigurationInstance(int type)
    {
        return (BaseConfiguration) frameworkFactories[type];
    }
    
    private ConfigurationManager()
    {
        // Nothing to construct
    }

    /**
     * <p>Create the security configuration appropriate to the passed in properties.</p>
     * 
     * @throws ConfigurationException
     */
    public Configuration [] getConfiguration(Properties properties,ProviderLoader providerLoader) 
    throws ConfigurationException
    {
        List configurations = new LinkedList();
        
        // The size test ends the loop as soon as one factory has produced configurations. A
        // factory that accepts the properties but yields none lets the search go on to the next
        // factory, though the fields below are already overwritten.
        for (int i = 0; (i < frameworkFactories.length) && (configurations.size() == 0); i++)
        {
            if (frameworkFactories[i].isCreatableFrom(properties))
            {
                this.configurationProperties = properties;
                this.providerLoader = providerLoader;
                configurations.addAll(frameworkFactories[i].createConfigurations(properties,providerLoader));
            }
        }
        
        // Reached with an empty list when no factory accepted the properties, or when every
        // accepting factory returned nothing.
        if (configurations.size() == 0)
        {
            throw new ConfigurationException(Messages.getString("com.bea.security.management.ConfigurationManager.0") + //$NON-NLS-1$
                Messages.getString("com.bea.security.management.ConfigurationManager.1") + //$NON-NLS-1$
                Messages.getString("com.bea.security.management.ConfigurationManager.2")+Messages.getString("com.bea.security.fs")); //$NON-NLS-1$ //$NON-NLS-2$
        }
        
        // Passing a presized array of the declared type makes toArray return a Configuration[]
        // rather than an Object[], so the cast succeeds.
        Configuration [] configArray = new Configuration[configurations.size()];
        return (Configuration []) configurations.toArray(configArray);
    }
    
    
    public Properties getConfigurationProperties()
    {
        return configurationProperties;
    }


    public ProviderLoader getProviderLoader()
    {
        return providerLoader;
    }
}
