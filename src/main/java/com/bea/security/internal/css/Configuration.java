package com.bea.security.internal.css;

import com.bea.security.management.ConfigurationException;

import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * This interface declare methods for managing provider configuration data.
 *
 */
public interface Configuration
{
    boolean isCreatableFrom(Properties properties);
    
    Set createConfigurations(Properties props, ProviderLoader loader)
    throws ConfigurationException;

    String getName();
    
    /**
     * Returns list with configuration for a provider mbean which implements the
     * given bean interface
     * @param mbeanClass
     */
    List getProviderAttrConfiguration(Class mbeanClass);
    
    /**
     * Returns list with configuration for providers whose full name
     * equals the given name
     * @param beanInterface
     */
    List getProviderAttrConfiguration(String beanInterface);
}
