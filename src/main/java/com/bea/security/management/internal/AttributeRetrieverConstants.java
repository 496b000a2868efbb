/*
 * Defines the string keys, provider class names and retriever class names used to configure
 * attribute retrievers for the authorization and role-mapping providers. As interface fields, they
 * are all implicitly public, static and final.
 */
package com.bea.security.management.internal;

/**
 * <p>The attribute retriever programatic configuration constants.</p>
 */

public interface AttributeRetrieverConstants
{
    // Shorthands
    
    String RDBMS_RETRIEVER_SHORT = "RDBMS"; //$NON-NLS-1$
    
    /**
     * Each shorthand pairs with a full class name further down; for example, LDAP pairs with
     * LDAP_RETRIEVER.
     */
    String LDAP_RETRIEVER_SHORT = "LDAP"; //$NON-NLS-1$
    
    String SDO_RETRIEVER_SHORT = "SDO"; //$NON-NLS-1$
    
    String CUSTOM_RETRIEVER_SHORT = "Custom"; //$NON-NLS-1$

    String ALES_IDENTITY_RETRIEVER_SHORT = "ALESIdentity"; //$NON-NLS-1$
    
    // Packages
    String RETRIEVER_TYPE = "com.bea.security.providers.authorization.asi.ootbretriever"; //$NON-NLS-1$
    /**
     * Built by concatenation, this is
     * "com.bea.security.providers.authorization.asi.ootbretriever.attribute". ATTRIBUTE then
     * appends ".Attribute" to it.
     */
    String ATTRIBUTE_TYPE = RETRIEVER_TYPE + ".attribute"; //$NON-NLS-1$
    
    String ATTRIBUTE = ATTRIBUTE_TYPE +".Attribute"; //$NON-NLS-1$
    
    // Provider class names

    String ASI_AUTHORIZATION_PROVIDER = "com.bea.security.providers.authorization.asi.ASIAuthorizationProvider"; //$NON-NLS-1$
    String ASI_ROLE_MAPPING_PROVIDER = "com.bea.security.providers.authorization.asi.ASIRoleMapperProvider"; //$NON-NLS-1$
    
    // Attribute Retriever class names
    
    String RDBMS_RETRIEVER = RETRIEVER_TYPE + ".RDBMSAttributeRetriever"; //$NON-NLS-1$
    /**
     * Each retriever class name is RETRIEVER_TYPE plus a simple name, so this one is
     * com.bea.security.providers.authorization.asi.ootbretriever.LDAPAttributeRetriever.
     */
    String LDAP_RETRIEVER = RETRIEVER_TYPE + ".LDAPAttributeRetriever"; //$NON-NLS-1$
    String SDO_RETRIEVER = RETRIEVER_TYPE + ".SDOAttributeRetriever"; //$NON-NLS-1$
    String CUSTOM_RETRIEVER = RETRIEVER_TYPE + ".CustomAttributeRetriever"; //$NON-NLS-1$

    String ALES_IDENTITY_RETRIEVER = RETRIEVER_TYPE + ".ALESIdentityAttributeRetriever"; //$NON-NLS-1$
    
    // Constants
    String CONFIG_NAME = "Name"; //$NON-NLS-1$
    
    String CONFIG_SERVER = "Server"; //$NON-NLS-1$
    
    String CONFIG_DRIVER = "Driver"; //$NON-NLS-1$
    
    String CONFIG_SYSTEM = "System"; //$NON-NLS-1$
    
    String CONFIG_DATABASE_NAME = "DatabaseName"; //$NON-NLS-1$

    /**
     * This is the same key that BaseConfiguration.addProviderConfiguration stores each provider's
     * instance name under. Unlike its neighbours, it starts with an underscore.
     */
    String CONFIG_INSTANCE_NAME = "_instanceName";

    String CONFIG_LOGIN = "Login"; //$NON-NLS-1$
    
    String CONFIG_PASSWORD = "Password"; //$NON-NLS-1$
    
    String CONFIG_POOLSIZE = "PoolSize"; //$NON-NLS-1$

    String CONFIG_CONN_IDLE_TIMEOUT = "ConnIdleTimeout"; //$NON-NLS-1$
    
    /**
     * The stored key is "FailedServerRetrySec", which does not follow from the constant's name, so
     * lookups should go through the constant.
     */
    String CONFIG_SAC_TIMEOUT_SEC = "FailedServerRetrySec"; //$NON-NLS-1$
        
    String CONFIG_HOST = "Host"; //$NON-NLS-1$
    
    String CONFIG_PORT = "Port"; //$NON-NLS-1$
    
    String CONFIG_PRINCIPAL = "Principal"; //$NON-NLS-1$
    
    String CONFIG_CREDENTIAL = "Credential"; //$NON-NLS-1$
    
    String CONFIG_CACHE_ENABLED = "CacheEnabled"; //$NON-NLS-1$
    
    String CONFIG_CACHE_SIZE = "CacheSize"; //$NON-NLS-1$

    String CONFIG_CACHE_TTL = "CacheTTL"; //$NON-NLS-1$
    
    String CONFIG_SERVICE_LOOKUP = "ServiceLookup"; //$NON-NLS-1$
    
    String CONFIG_SDO_APPLICATION = "SDOApplication"; //$NON-NLS-1$
    
    String CONFIG_SERVER_URL = "ServerURL"; //$NON-NLS-1$
    
    String CONFIG_INTIAL_CTX_FACTORY = "InitialContextFactory"; //$NON-NLS-1$
    
    String CONFIG_ATTRIBUTE_RETRIEVERS = "AttributeRetrievers"; //$NON-NLS-1$

    String CONFIG_CACHE_ALL_ATTRIBUTES = "CacheAllAttributes"; //$NON-NLS-1$

    /**
     * Likewise, the key stored here is "CacheAllAttributesTTL" rather than a form of the
     * constant's name.
     */
    String CONFIG_CACHE_EXPIRATION_SEC = "CacheAllAttributesTTL"; //$NON-NLS-1$

    String COMMA = ","; //$NON-NLS-1$
    
    String CONFIG_WLS9_ATTRIBUTE_RETRIEVERS = "Wls9AttributeRetrievers"; //$NON-NLS-1$
    
	/**
	 * This value is CONFIGURATION_PROPERTY_PREFIX ("config_") followed by
	 * "_wls_9_attribute_retrievers", which is where the double underscore comes from.
	 */
	String CONFIG_RAW_WLS9_ATTRIBUTE_RETRIEVERS = "config__wls_9_attribute_retrievers";
    
    String CONFIG_USE_CACHE = "UseCache"; //$NON-NLS-1$
    
    String CONFIG_ATTRIBUTE_RETRIEVER = "AttributeRetriever"; //$NON-NLS-1$
    
    String CONFIG_TTL = "TTL"; //$NON-NLS-1$
    
    String CONFIG_ATTRIBUTE_QUERY = "AttributeQuery"; //$NON-NLS-1$
    
    String CONFIG_LDAP_FILTER = "LdapFilter"; //$NON-NLS-1$
    
    String CONFIG_PARAMETERS = "Parameters"; //$NON-NLS-1$
    
    // Default parameters

    String DEFAULT_RDBMS_RETRIEVER_NAME = "RDBMSAttributeRetriever"; //$NON-NLS-1$

    String CONFIGURATION_PROPERTY_PREFIX = "config_";

}
