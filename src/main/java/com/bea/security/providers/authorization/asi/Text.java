package com.bea.security.providers.authorization.asi;

/**
 * The names and values that the ASI providers and the engine share: request attributes,
 * configuration keys and their values.
 */
public final class Text {

    private Text() {
    }

    /** Request attributes that ask for a query in place of an access decision. */
    public static final String ASI_QUALIFIED_QUERY_RESOURCES = "com.bea.security.authorization.queryResources";
    public static final String ASI_QUALIFIED_QUERY_ACTIONS = "com.bea.security.authorization.queryActions";
    public static final String ASI_QUALIFIED_QUERY_RESOURCEACTIONS = "com.bea.security.authorization.queryResourceActions";
    public static final String ASI_QUALIFIED_QUERY_PERMISSIONS = "com.bea.security.authorization.queryPermissions";

    /** The code source URL of a Java permission query, in the request context. */
    public static final String ASI_QUALIFIED_CODESOURCE = "com.bea.security.authorization.codesource";
    /** Result attributes: the attributes that a decision lacked, and those that a function failed on. */
    public static final String ASI_QUALIFIED_MISSING_ATTRIBUTE = "com.bea.security.authorization.missingAttribute";
    public static final String ASI_QUALIFIED_EVALUATION_INNER_EXCEPTION = "com.bea.security.authorization.evaluationInnerException";

    /** The scope of the providers' properties. */
    public static final String ASI_CONFIG_SCOPE = "asi";
    /** The directory of the subjects. */
    public static final String HARD_CODE_DIRECTORY = "asi";
    public static final String ASI_DOMAIN_DEFAULT = "DEFAULT";
    public static final String ASI_LOCATION_DEFAULT = "DEFAULT";

    /** The attribute preloader of the configuration, and the tracker of the engine it selects. */
    public static final String WLES_CONFIG_ADAPTIVE_ATTRIBUTE_PRELOADER_PRIVATE = "private";
    public static final String WLES_CONFIG_ADAPTIVE_ATTRIBUTE_PRELOADER_SHARED = "shared";
    public static final String WLES_CONFIG_ADAPTIVE_ATTRIBUTE_PRELOADER_PRIVATE_ASI = "private";
    public static final String WLES_CONFIG_ADAPTIVE_ATTRIBUTE_PRELOADER_SHARED_ASI = "shared";
    public static final String WLES_CONFIG_ADAPTIVE_ATTRIBUTE_PRELOADER_NONE_ASI = "none";

    /** The property of the engine's port, and the parts of its address. */
    public static final String WLES_CONFIG_ARME_PORT = "arme.port";
    public static final String SERVER_ADDRESS_PREFIX = "http://";
    public static final String LOCAL_SERVER_ADDRESS = "localhost";
    public static final String PORT_PREFIX = ":";

    /** The descriptions of the providers. */
    public static final String ASI_ATZ_PROVIDER_DESCRIPTION = "ASI Authorization Provider";
    public static final String ASI_ROLE_PROVIDER_DESCRIPTION = "ASI Role Mapping Provider";

    /** The attribute preloaders that load no attributes, and all. */
    public static final String ASI_CONFIG_PRELOAD_ATTRS_NONE = "none";
    public static final String ASI_CONFIG_PRELOAD_ATTRS_ALL = "all";

    /** The parts of qualified names: objects, privileges, privilege groups, roles and subject groups. */
    public static final String ASI_OBJ_DELIM = "/";
    public static final String ASI_POLICY_PREFIX_NOTERM = "//app/policy";
    public static final String ASI_PRIV_PREFIX = "//priv/";
    public static final String ASI_PRIV_ANY = "//priv/any";
    public static final String ASI_PRIV_GROUP_PREFIX = "//privgrp/";
    public static final String ASI_DYN_ROLE_PREFIX = "//role/";
    public static final String ASI_ROLE_EVERYONE = "//role/Everyone";
    public static final String ASI_GROUP_PREFIX = "//sgrp";
    public static final String ASI_GROUP_ALLUSERS = "allusers";

    /** The request attribute that carries the subject's groups to the role mapping. */
    public static final String ASI_SUBJECTGROUPS = "sys_subjectgroups";

    /** Request context names that ask for the authorization cache's statistics, and the answers. */
    public static final String ASI_QUALIFIED_QUERY_CACHE = "com.bea.security.authorization.queryAtzCache";
    public static final String ASI_QUALIFIED_CACHE_HITS = "com.bea.security.authorization.atzCacheHits";
    public static final String ASI_QUALIFIED_CACHE_ENTRIES = "com.bea.security.authorization.atzCacheEntries";
    public static final String ASI_QUALIFIED_CACHE_QUERIES = "com.bea.security.authorization.atzCacheQueries";

    /** The request context name that asks for the cache configuration, and the answers. */
    public static final String ASI_QUALIFIED_QUERY_CACHE_CONFIG = "com.bea.security.authorization.queryCacheConfig";
    public static final String ASI_QUALIFIED_CACHE_ATZ_CACHE_ENABLED = "com.bea.security.authorization.atzCacheEnabled";
    public static final String ASI_QUALIFIED_CACHE_ROLE_CACHE_ENABLED = "com.bea.security.authorization.roleCacheSize";
    public static final String ASI_QUALIFIED_CACHE_SESSION_EVICTION_CAPACITY = "com.bea.security.authorization.sessionEvictionCapacity";
    public static final String ASI_QUALIFIED_CACHE_SESSION_EVICTION_PERCENTAGE = "com.bea.security.authorization.sessionEvictionPercentage";
    public static final String ASI_QUALIFIED_CACHE_DECISION_CACHE_SIZE = "com.bea.security.authorization.decisionCacheSize";

    /**
     * Request context names that turn an application's decision cache off and on, with the
     * application's name as the value, and that ask whether it is off.
     */
    public static final String ASI_DECISION_CACHE_DISABLED_APP = "com.bea.security.authorization.disableDecisionCacheForApp";
    public static final String ASI_DECISION_CACHE_ENABLED_APP = "com.bea.security.authorization.enableDecisionCacheForApp";
    public static final String ASI_GET_DECISION_CACHE_DISABLED_APPS = "com.bea.security.authorization.isDecisionCacheDisabledForApp";
}
