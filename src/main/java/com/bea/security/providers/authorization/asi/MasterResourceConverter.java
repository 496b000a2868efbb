package com.bea.security.providers.authorization.asi;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import com.jalrazo.arme.ConstAccessElement;

import weblogic.security.spi.Resource;

/**
 * Names server resources as the engine's objects: a resource of an application lies under the
 * application deployment parent, <code>&lt;parent&gt;/&lt;application&gt;/&lt;resource&gt;</code>,
 * for instance <code>//app/policy/bank/accounts/Account</code>; a resource of no application lies
 * under the shared resources parent.
 */
public class MasterResourceConverter
{
    private final String appDeploymentParent;
    private final String sharedResourcesParent;
    private final boolean serverResourceConverters;
    private final List<String> convertedTypes;

    /**
     * @param appDeploymentParent the object under which the applications lie
     * @param sharedResourcesParent the object under which the resources of no application lie, or null
     * @param serverResourceConverters true when every server resource type is converted
     * @param resourceConverters otherwise the resource types that are converted
     * @param properties the provider's advanced settings
     */
    public MasterResourceConverter(String appDeploymentParent, String sharedResourcesParent,
                                   boolean serverResourceConverters, String[] resourceConverters,
                                   Properties properties)
    {
        this.appDeploymentParent = appDeploymentParent;
        this.sharedResourcesParent = sharedResourcesParent;
        this.serverResourceConverters = serverResourceConverters;
        this.convertedTypes = resourceConverters == null ? Arrays.<String>asList()
            : Arrays.asList(resourceConverters);
    }

    /**
     * @return true when the resource can be named: its type is converted, and it belongs to an
     * application or there is a shared resources parent
     */
    public boolean isHandledResourceType(Resource resource)
    {
        if (resource.getApplicationName() == null && sharedResourcesParent == null) {
            return false;
        }
        return serverResourceConverters || convertedTypes.contains(resource.getType());
    }

    /**
     * @param ae the converted resource
     * @param trailingDelimiter true for the name with a closing "/", as the engine writes objects
     * @return the resource's object name
     */
    public String getFQResourceName(ConstAccessElement ae, boolean trailingDelimiter)
    {
        String parent = ae.getApplication() == null ? sharedResourcesParent
            : appDeploymentParent + Text.ASI_OBJ_DELIM + ae.getApplication();
        String name = parent + Text.ASI_OBJ_DELIM + ae.getResource();
        return trailingDelimiter ? name + Text.ASI_OBJ_DELIM : name;
    }

    public String getAppDeploymentParent()
    {
        return appDeploymentParent;
    }
}
