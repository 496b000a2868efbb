/*
 * Builds one configuration per realm from the SSM configuration store, typing each provider's
 * attributes by the provider metadata the loader supplies. The no-argument instance acts as the
 * factory, and createConfigurations builds a realm instance for each realm name through the
 * private constructor. That constructor fetches the realm object, adds every provider that names a
 * type, and only then builds the attribute retriever configuration from the complete provider set.
 * It passes the resulting document as a string attribute to the ASI authorization and role mapping
 * providers. Store access and name decoding are delegated to the static helpers of the
 * management-side class.
 */
package com.bea.security.internal.css;

import com.bea.security.management.ConfigurationException;
import com.bea.security.management.internal.AttributeRetrieverConfiguration;
import com.bea.security.management.internal.AttributeRetrieverConstants;
import com.bea.security.scm.client.data.DataObject;
import com.bea.security.scm.client.data.Property;
import com.bea.security.utils.Messages;

import java.lang.invoke.MethodType;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * The configuration of a realm as SSM holds it, with the providers' attributes typed by the
 * provider metadata: the twin of {@link com.bea.security.management.internal.SCMConfiguration}
 * for the provider metadata loader.
 */
public class SCMConfiguration extends BaseConfiguration
{
    /**
     * Shared instance of the management-side class, used only so that isCreatableFrom accepts
     * exactly the same properties.
     */
    private static final com.bea.security.management.internal.SCMConfiguration SCM =
        new com.bea.security.management.internal.SCMConfiguration();

    public SCMConfiguration()
    {
    }

    private SCMConfiguration(String realmName, Properties properties, ProviderLoader loader)
        throws ConfigurationException
    {
        super(realmName);
        DataObject realm;
        try
        {
            // Any failure to reach the store or read the realm is wrapped as a
            // ConfigurationException that names the realm.
            realm = com.bea.security.management.internal.SCMConfiguration.getSCMClient(properties)
                .getObject(com.bea.security.management.internal.SCMConfiguration.getKeyForRealm(realmName));
        }
        catch (Exception e)
        {
            throw new ConfigurationException(Messages.getString("com.bea.security.management.internal.SCMConfiguration.12")
                + realmName + Messages.getString("com.bea.security.qt"), e);
        }
        if (realm == null)
        {
            throw new ConfigurationException(Messages.getString("com.bea.security.management.internal.SCMConfiguration.13")
                + realmName + Messages.getString("com.bea.security.qt"));
        }

        // Priorities are looked up by provider object name; a provider missing from the map passes
        // a null priority on to addProviderConfiguration.
        Map priorities = com.bea.security.management.internal.SCMConfiguration.getProviderPriorityMap(realm);
        DataObject[] providerObjects = realm.getObject();
        for (int i = 0; i < providerObjects.length; i++)
        {
            configureProvider(providerObjects[i], (Integer) priorities.get(providerObjects[i].getName()), loader);
        }

        // Must follow the provider loop, since the retriever configuration is built from a copy of
        // every provider added there.
        retrieverConfiguration = new AttributeRetrieverConfiguration();
        retrieverConfiguration.setAttributeRetrieverXMLConfiguration(new HashSet(providers));
        String retrievers = retrieverConfiguration.retrieverDocument.toString();
        Iterator iterator = providers.iterator();
        while (iterator.hasNext())
        {
            ProviderAttrInfo attrInfo = (ProviderAttrInfo) iterator.next();
            String fullName = attrInfo.getProviderInfo().getProviderFullName();
            // Only these two providers receive the retrievers document; every other provider is
            // left without it.
            if (fullName.equals(AttributeRetrieverConstants.ASI_AUTHORIZATION_PROVIDER)
                || fullName.equals(AttributeRetrieverConstants.ASI_ROLE_MAPPING_PROVIDER))
            {
                attrInfo.setMBeanAttribute(AttributeRetrieverConstants.CONFIG_WLS9_ATTRIBUTE_RETRIEVERS, retrievers);
            }
        }
    }

    public boolean isCreatableFrom(Properties properties)
    {
        return SCM.isCreatableFrom(properties);
    }

    public Set createConfigurations(Properties properties, ProviderLoader loader)
        throws ConfigurationException
    {
        String[] realmNames = com.bea.security.management.internal.SCMConfiguration.getRealmNames(properties);
        // A null realm list is an error, while an empty one yields an empty set.
        if (realmNames == null)
        {
            throw new ConfigurationException(Messages.getString("com.bea.security.management.internal.SCMConfiguration.6")
                + Messages.getString("com.bea.security.fs"));
        }
        Set result = new HashSet();
        for (int i = 0; i < realmNames.length; i++)
        {
            // Realms are built one at a time, and a failure in any realm aborts the whole call, so
            // no partial set is returned.
            result.add(new SCMConfiguration(realmNames[i], properties, loader));
        }
        return result;
    }

    /**
     * Adds the provider that the configuration object describes, with the given priority and its
     * attributes converted to the types of its MBean attributes; objects that name no provider
     * type are skipped.
     */
    private void configureProvider(DataObject providerObject, Integer priority, ProviderLoader loader)
        throws ConfigurationException
    {
        Property[] properties = providerObject.getProperty();
        String type = null;
        for (int j = 0; j < properties.length; j++)
        {
            // If several type properties exist, the last one wins.
            if (properties[j].getName().equals(com.bea.security.management.internal.SCMConfiguration.PROVIDER_TYPE_PROPERTY))
            {
                type = AttributeRetrieverConfiguration.stripQuotes(properties[j].getValue());
            }
        }
        if (type == null)
        {
            return;
        }

        try
        {
            ProviderAttrInfo attrInfo = new ProviderAttrInfo(loader.getProviderInfo(type));
            for (int j = 0; j < properties.length; j++)
            {
                String name = com.bea.security.management.internal.SCMConfiguration.decodePropertyName(properties[j].getName());
                // Properties whose name does not decode, or for which the provider metadata gives
                // no type, are ignored.
                Class attrType = name == null ? null : attrInfo.getProviderInfo().getAttributeType(name);
                if (attrType != null)
                {
                    // Array attributes take the property's element list and scalars take its value
                    // string, with quotes stripped in both cases.
                    Object value = attrType.isArray()
                        ? (Object) com.bea.security.management.internal.SCMConfiguration.stripQuotes(properties[j].getElement())
                        : AttributeRetrieverConfiguration.stripQuotes(properties[j].getValue());
                    // wrap() maps a primitive type to its wrapper, so an int attribute is
                    // converted to Integer rather than int.
                    attrInfo.setMBeanAttribute(name, convert(value, MethodType.methodType(attrType).wrap().returnType()));
                }
            }
            addProviderConfiguration(attrInfo, providerObject.getName(), priority);
        }
        catch (Exception e)
        {
            throw new ConfigurationException(Messages.getString("com.bea.security.management.internal.SCMConfiguration.10")
                + Messages.getString("com.bea.security.fs"), e);
        }
    }
}
