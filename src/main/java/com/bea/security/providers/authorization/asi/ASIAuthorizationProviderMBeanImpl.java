/*
 * Holds the two settings that only the authorization provider has, each with a default, and
 * redeclares each inherited ASIAuthorizerMBean getter as a plain call to the superclass. The
 * settings are Boolean objects, so a setter may store null and the getter then returns null.
 */
package com.bea.security.providers.authorization.asi;

/**
 * The settings of the ASI authorization provider, which the micro security service manager builds by name.
 * It declares every getter it serves, because the provider hands the attribute retrievers and
 * evaluation functions the settings of the getters that the bean's own class declares.
 */
public class ASIAuthorizationProviderMBeanImpl extends ASIAuthorizerMBeanImpl implements ASIAuthorizationProviderMBean
{
    /**
     * Defaults to false, so roles granted by other role mappers count unless this is turned on.
     */
    private Boolean ignoreNonASIRoles = Boolean.FALSE;
    /**
     * Defaults to true, so decision caching is on unless it is turned off.
     */
    private Boolean accessAllowedCaching = Boolean.TRUE;

    public Boolean getIgnoreNonASIRoles()
    {
        return ignoreNonASIRoles;
    }

    public void setIgnoreNonASIRoles(Boolean ignoreNonASIRoles)
    {
        this.ignoreNonASIRoles = ignoreNonASIRoles;
    }

    public Boolean getAccessAllowedCaching()
    {
        return accessAllowedCaching;
    }

    public void setAccessAllowedCaching(Boolean accessAllowedCaching)
    {
        this.accessAllowedCaching = accessAllowedCaching;
    }

    /**
     * Each override from here on returns the superclass's value unchanged; removing one changes no
     * result, but it drops that getter from the methods this class itself declares.
     */
    public String[] getAdvancedConfigurationProperties()
    {
        return super.getAdvancedConfigurationProperties();
    }

    public String getAnonymousSubjectName()
    {
        return super.getAnonymousSubjectName();
    }

    public String getApplicationDeploymentParent()
    {
        return super.getApplicationDeploymentParent();
    }

    public String[] getAttributeConverters()
    {
        return super.getAttributeConverters();
    }

    public String[] getAttributeRetrievers()
    {
        return super.getAttributeRetrievers();
    }

    public String getDirectory()
    {
        return super.getDirectory();
    }

    public String[] getEvaluationFunctions()
    {
        return super.getEvaluationFunctions();
    }

    public Boolean getInstantiateWeblogicResourceConverters()
    {
        return super.getInstantiateWeblogicResourceConverters();
    }

    public String getPreLoadAttributes()
    {
        return super.getPreLoadAttributes();
    }

    public String[] getResourceConverters()
    {
        return super.getResourceConverters();
    }

    /**
     * The session settings are Integer objects and can be null, which callers that unbox them must
     * handle.
     */
    public Integer getSessionEvictionCapacity()
    {
        return super.getSessionEvictionCapacity();
    }

    public Integer getSessionEvictionPercentage()
    {
        return super.getSessionEvictionPercentage();
    }

    public Integer getSessionExpirationSec()
    {
        return super.getSessionExpirationSec();
    }

    public String getSharedResourcesParent()
    {
        return super.getSharedResourcesParent();
    }

    public Boolean getUseUserAttributes()
    {
        return super.getUseUserAttributes();
    }
}
