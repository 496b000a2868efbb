/*
 * Adds two role mapper settings to the inherited ones and redeclares many inherited getters, each
 * of which only returns what the parent's getter returns, so the values still live in the parent's
 * fields and are set through its setters.
 */
package com.bea.security.providers.authorization.asi;

/**
 * The settings of the ASI role mapper, which the micro security service manager builds by name.
 * It declares every getter it serves, because the provider hands the attribute retrievers and
 * evaluation functions the settings of the getters that the bean's own class declares.
 */
public class ASIRoleMapperProviderMBeanImpl extends ASIAuthorizerMBeanImpl implements ASIRoleMapperProviderMBean
{
    /**
     * Defaults have roles computed eagerly (lazy off) and role caching on; both are boxed, so a
     * setter may store null.
     */
    private Boolean lazyRoleProvider = Boolean.FALSE;
    /**
     * The field's name starts with "get", which is why its accessors are getGetRolesCaching and
     * setGetRolesCaching.
     */
    private Boolean getRolesCaching = Boolean.TRUE;

    public Boolean getLazyRoleProvider()
    {
        return lazyRoleProvider;
    }

    public void setLazyRoleProvider(Boolean lazyRoleProvider)
    {
        this.lazyRoleProvider = lazyRoleProvider;
    }

    public Boolean getGetRolesCaching()
    {
        return getRolesCaching;
    }

    public void setGetRolesCaching(Boolean getRolesCaching)
    {
        this.getRolesCaching = getRolesCaching;
    }

    /**
     * Each override below delegates to super without change; one added for another setting must do
     * the same, since this class keeps no copy of the parent's values.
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
