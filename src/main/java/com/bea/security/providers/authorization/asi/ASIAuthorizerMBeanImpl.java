/*
 * Keeps the ASI providers' settings as plain fields behind get and set pairs, with no checks: each
 * setter stores its argument as given, null included, and each getter returns the stored object
 * itself, so an array is shared with whoever passed or read it. The role mapper's settings class
 * extends this one and reads these values through super. A few members answer the server's
 * descriptor and MBean contracts with fixed results. The password test combines the clear-text and
 * encrypted password fields. Nothing here synchronizes the fields.
 */
package com.bea.security.providers.authorization.asi;

import weblogic.descriptor.BeanUpdateListener;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.security.RealmMBean;

/**
 * The settings of the ASI authorization and role providers. Each value starts at the default that
 * lets a provider start without it; the binder of a configuration file and the micro security
 * service manager set them by name.
 */
public class ASIAuthorizerMBeanImpl implements ASIAuthorizerMBean, DescriptorBean
{
    /**
     * Boxed Boolean, so a setter can store null; a reader that unboxes it would then throw
     * NullPointerException.
     */
    private Boolean activateOnStartUp = Boolean.TRUE;
    private String[] advancedConfigurationProperties = null;
    private String anonymousSubjectName = "anonymous";
    /**
     * Kept without a closing delimiter, because names are built by appending "/" and the
     * application: "//app/policy" + "/" + "bank" gives "//app/policy/bank".
     */
    private String applicationDeploymentParent = Text.ASI_POLICY_PREFIX_NOTERM;
    /**
     * Starts as an empty array while the other array settings start as null, so a reader must
     * treat both a zero-length array and null as no values.
     */
    private String[] attributeConverters = new String[0];
    private String[] attributeRetrievers = null;
    private String directory = Text.HARD_CODE_DIRECTORY;
    private String[] evaluationFunctions = null;
    private Boolean instantiateWeblogicResourceConverters = Boolean.TRUE;
    /**
     * Null until setName is called; it also serves as the display name.
     */
    private String name = null;
    /**
     * Defaults to the "none" preloader; Text also defines "all".
     */
    private String preLoadAttributes = Text.ASI_CONFIG_PRELOAD_ATTRS_NONE;
    private String[] resourceConverters = null;
    private Boolean roundRobinMetadirectories = Boolean.FALSE;
    /**
     * Session cache defaults are a capacity of 500, eviction of 10 percent and expiration after 60
     * seconds; no range is checked, so zero or negative values are stored as given.
     */
    private Integer sessionEvictionCapacity = Integer.valueOf(500);
    private Integer sessionEvictionPercentage = Integer.valueOf(10);
    private Integer sessionExpirationSec = Integer.valueOf(60);
    private String sharedResourcesParent = null;
    /**
     * Null stands for not set; unlike the session settings, it has no default.
     */
    private Integer subjectDataCacheExpirationSec = null;
    private Boolean useMetadirectory = Boolean.FALSE;
    private Boolean useUserAttributes = Boolean.FALSE;
    private String wls9AttributeRetrievers = null;
    /**
     * The database settings all start as null, meaning not configured; dbServer holds a list of
     * server entries rather than one.
     */
    private Integer dbConnIdleTimeout = null;
    private String dbDriver = null;
    private String dbLogin = null;
    private String dbName = null;
    private String dbPasswd = null;
    private String[] dbServer = null;
    private String dbSystem = null;
    private Integer dbpoolsize = null;
    private Integer sacTimeoutSec = null;
    /**
     * Has no initializer, so it is null until setdbPasswdEncryptedAsString is called; no getter
     * here returns it.
     */
    private String dbPasswdEncrypted;
    /**
     * Null until set, and read back unchanged by getProviderClassName.
     */
    private String providerClassName;

    public Boolean getActivateOnStartUp()
    {
        return activateOnStartUp;
    }

    public void setActivateOnStartUp(Boolean activateOnStartUp)
    {
        this.activateOnStartUp = activateOnStartUp;
    }

    /**
     * Returns the stored array itself, not a copy, so changing its elements changes the setting.
     */
    public String[] getAdvancedConfigurationProperties()
    {
        return advancedConfigurationProperties;
    }

    public void setAdvancedConfigurationProperties(String[] advancedConfigurationProperties)
    {
        this.advancedConfigurationProperties = advancedConfigurationProperties;
    }

    public String getAnonymousSubjectName()
    {
        return anonymousSubjectName;
    }

    public void setAnonymousSubjectName(String anonymousSubjectName)
    {
        this.anonymousSubjectName = anonymousSubjectName;
    }

    public String getApplicationDeploymentParent()
    {
        return applicationDeploymentParent;
    }

    public void setApplicationDeploymentParent(String applicationDeploymentParent)
    {
        this.applicationDeploymentParent = applicationDeploymentParent;
    }

    public String[] getAttributeConverters()
    {
        return attributeConverters;
    }

    public void setAttributeConverters(String[] attributeConverters)
    {
        this.attributeConverters = attributeConverters;
    }

    public String[] getAttributeRetrievers()
    {
        return attributeRetrievers;
    }

    public void setAttributeRetrievers(String[] attributeRetrievers)
    {
        this.attributeRetrievers = attributeRetrievers;
    }

    public String getDirectory()
    {
        return directory;
    }

    public void setDirectory(String directory)
    {
        this.directory = directory;
    }

    public String[] getEvaluationFunctions()
    {
        return evaluationFunctions;
    }

    public void setEvaluationFunctions(String[] evaluationFunctions)
    {
        this.evaluationFunctions = evaluationFunctions;
    }

    public Boolean getInstantiateWeblogicResourceConverters()
    {
        return instantiateWeblogicResourceConverters;
    }

    public void setInstantiateWeblogicResourceConverters(Boolean instantiateWeblogicResourceConverters)
    {
        this.instantiateWeblogicResourceConverters = instantiateWeblogicResourceConverters;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getPreLoadAttributes()
    {
        return preLoadAttributes;
    }

    public void setPreLoadAttributes(String preLoadAttributes)
    {
        this.preLoadAttributes = preLoadAttributes;
    }

    public String[] getResourceConverters()
    {
        return resourceConverters;
    }

    public void setResourceConverters(String[] resourceConverters)
    {
        this.resourceConverters = resourceConverters;
    }

    public Boolean getRoundRobinMetadirectories()
    {
        return roundRobinMetadirectories;
    }

    public void setRoundRobinMetadirectories(Boolean roundRobinMetadirectories)
    {
        this.roundRobinMetadirectories = roundRobinMetadirectories;
    }

    public Integer getSessionEvictionCapacity()
    {
        return sessionEvictionCapacity;
    }

    public void setSessionEvictionCapacity(Integer sessionEvictionCapacity)
    {
        this.sessionEvictionCapacity = sessionEvictionCapacity;
    }

    public Integer getSessionEvictionPercentage()
    {
        return sessionEvictionPercentage;
    }

    public void setSessionEvictionPercentage(Integer sessionEvictionPercentage)
    {
        this.sessionEvictionPercentage = sessionEvictionPercentage;
    }

    public Integer getSessionExpirationSec()
    {
        return sessionExpirationSec;
    }

    public void setSessionExpirationSec(Integer sessionExpirationSec)
    {
        this.sessionExpirationSec = sessionExpirationSec;
    }

    public String getSharedResourcesParent()
    {
        return sharedResourcesParent;
    }

    public void setSharedResourcesParent(String sharedResourcesParent)
    {
        this.sharedResourcesParent = sharedResourcesParent;
    }

    public Integer getSubjectDataCacheExpirationSec()
    {
        return subjectDataCacheExpirationSec;
    }

    public void setSubjectDataCacheExpirationSec(Integer subjectDataCacheExpirationSec)
    {
        this.subjectDataCacheExpirationSec = subjectDataCacheExpirationSec;
    }

    public Boolean getUseMetadirectory()
    {
        return useMetadirectory;
    }

    public void setUseMetadirectory(Boolean useMetadirectory)
    {
        this.useMetadirectory = useMetadirectory;
    }

    public Boolean getUseUserAttributes()
    {
        return useUserAttributes;
    }

    public void setUseUserAttributes(Boolean useUserAttributes)
    {
        this.useUserAttributes = useUserAttributes;
    }

    public String getWls9AttributeRetrievers()
    {
        return wls9AttributeRetrievers;
    }

    public void setWls9AttributeRetrievers(String wls9AttributeRetrievers)
    {
        this.wls9AttributeRetrievers = wls9AttributeRetrievers;
    }

    /**
     * The accessors of the database settings and of sacTimeoutSec put a lowercase letter after get
     * or set, so the property they answer to starts lowercase (dbDriver, not DbDriver); as
     * settings are set by name, renaming one changes the name a configuration must use.
     */
    public Integer getdbConnIdleTimeout()
    {
        return dbConnIdleTimeout;
    }

    public void setdbConnIdleTimeout(Integer dbConnIdleTimeout)
    {
        this.dbConnIdleTimeout = dbConnIdleTimeout;
    }

    public String getdbDriver()
    {
        return dbDriver;
    }

    public void setdbDriver(String dbDriver)
    {
        this.dbDriver = dbDriver;
    }

    public String getdbLogin()
    {
        return dbLogin;
    }

    public void setdbLogin(String dbLogin)
    {
        this.dbLogin = dbLogin;
    }

    public String getdbName()
    {
        return dbName;
    }

    public void setdbName(String dbName)
    {
        this.dbName = dbName;
    }

    /**
     * Returns the password exactly as stored in clear text; the encrypted form is held in a
     * separate field.
     */
    public String getdbPasswd()
    {
        return dbPasswd;
    }

    public void setdbPasswd(String dbPasswd)
    {
        this.dbPasswd = dbPasswd;
    }

    public String[] getdbServer()
    {
        return dbServer;
    }

    public void setdbServer(String[] dbServer)
    {
        this.dbServer = dbServer;
    }

    public String getdbSystem()
    {
        return dbSystem;
    }

    public void setdbSystem(String dbSystem)
    {
        this.dbSystem = dbSystem;
    }

    public Integer getdbpoolsize()
    {
        return dbpoolsize;
    }

    public void setdbpoolsize(Integer dbpoolsize)
    {
        this.dbpoolsize = dbpoolsize;
    }

    public Integer getsacTimeoutSec()
    {
        return sacTimeoutSec;
    }

    public void setsacTimeoutSec(Integer sacTimeoutSec)
    {
        this.sacTimeoutSec = sacTimeoutSec;
    }

    /**
     * The settings are set before a provider starts and are not updated afterwards, so there is
     * nothing to tell a listener.
     */
    public void addBeanUpdateListener(BeanUpdateListener listener)
    {
    }

    /**
     * Does nothing, matching addBeanUpdateListener, so removing a listener that was never held has
     * no effect.
     */
    public void removeBeanUpdateListener(BeanUpdateListener listener)
    {
    }

    /**
     * The display name is the name, so it is null until setName is called.
     */
    public String wls_getDisplayName()
    {
        return name;
    }

    /**
     * @return null: the providers run without a realm
     */
    public RealmMBean getRealm()
    {
        return null;
    }

    public String getProviderClassName()
    {
        return providerClassName;
    }

    public void setProviderClassName(String providerClassName)
    {
        this.providerClassName = providerClassName;
    }

    /**
     * @return true once the database password has been given, in its encrypted form or in clear
     *         text, which the server keeps in its encrypted form
     */
    public boolean isdbPasswdEncryptedSet()
    {
        // True when either password field is non-null; with neither set it is false, and an empty
        // string counts as set.
        return dbPasswdEncrypted != null || dbPasswd != null;
    }

    /**
     * @param dbPasswdEncrypted the database password in its encrypted form, kept as given
     */
    public void setdbPasswdEncryptedAsString(String dbPasswdEncrypted)
    {
        // Stores only the encrypted field and leaves dbPasswd alone, so getdbPasswd still returns
        // whatever clear text was set before.
        this.dbPasswdEncrypted = dbPasswdEncrypted;
    }
}
