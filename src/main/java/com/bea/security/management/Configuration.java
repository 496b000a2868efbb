package com.bea.security.management;

import com.bea.security.service.ProviderLoader;

import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * The security configuration of one realm: its name and the configuration of its providers, and
 * the factory that creates such configurations from the framework's properties.
 */
public interface Configuration
{
    /**
     * @return true if the properties name what this kind of configuration is created from
     */
    boolean isCreatableFrom(Properties properties);

    /**
     * @return the configurations that the properties name
     * @throws ConfigurationException if they cannot be created
     */
    Set createConfigurations(Properties properties, ProviderLoader providerLoader)
        throws ConfigurationException;

    String getName();

    /**
     * @return the PropertySets of the providers whose MBean type is the given one or extends it,
     *         sorted by priority
     */
    List getProviderConfiguration(Class providerType);
}
