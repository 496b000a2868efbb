/*
 * Builds Configuration objects from a set of properties through one shared manager. The manager
 * asks a fixed array of factory configurations, here holding only an SCMConfiguration, whether
 * each can build from the properties, and collects what the first productive one creates. An empty
 * result is reported as a ConfigurationException, so a normal return always holds at least one
 * element.
 */
package com.bea.security.internal.css;

import com.bea.security.management.ConfigurationException;
import com.bea.security.utils.Messages;

import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

/**
 * This class is used to obtain Configuration objects.
 *
 */
public class ConfigurationManager
{
    static private final ConfigurationManager SINGLETON = new ConfigurationManager();
    static private final Configuration[] frameworkFactories =
        new Configuration[]{new SCMConfiguration()};

    public static ConfigurationManager getInstance(){
        return SINGLETON;
    }
    private ConfigurationManager(){}
    
    public Configuration[] getConfiguration(Properties properties,
            ProviderLoader loader)
        throws ConfigurationException
    {
        List configurations = new LinkedList();
        // The size check ends the loop once some factory has produced configurations; a factory
        // that accepts the properties but returns an empty set lets the next one try.
        for (int i=0; i<frameworkFactories.length&&configurations.size()==0; i++)
        {
            if (frameworkFactories[i].isCreatableFrom(properties))
            {
                configurations.addAll(frameworkFactories[i].createConfigurations(
                                                            properties, loader));
            }
        }
        if (configurations.size()==0)
            throw new ConfigurationException(
                Messages.getString("com.bea.security.management.ConfigurationManager.0")
                + Messages.getString("com.bea.security.management.ConfigurationManager.1")
                + Messages.getString("com.bea.security.management.ConfigurationManager.2")
                + Messages.getString("com.bea.security.fs")); //$NON-NLS-1$

        Configuration[] configArray = new Configuration[configurations.size()];
        return (Configuration[])configurations.toArray(configArray);
    }
}
