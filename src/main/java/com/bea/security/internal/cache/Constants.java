/*
 * Gathers the string keys, all sharing one authorization prefix, and the default settings used by
 * the cache package. The keys fall into four groups: query and configuration option names; cache
 * tuning parameter names with matching defaults; flush and statistics option names with the keys
 * their results are reported under; and flush timestamp names. FilteredContextHandlerAdapter uses
 * three of these keys as name prefixes to hide from callers.
 */
package com.bea.security.internal.cache;

public final class Constants
{
    /**
     * The private constructor keeps the class from being instantiated, since it only holds static
     * values.
     */
    private Constants() {}

    public static String ASI_QUALIFIED_QUERY_DECISION_PARAMETERS =
            "com.bea.security.authorization.attrQueryDecisionParameters";
    /**
     * Besides naming a value, the decision-TTL, used-attributes and cache-flush-timestamp keys act
     * as exclusion prefixes in FilteredContextHandlerAdapter, so changing their text changes which
     * context names are hidden.
     */
    public static String ASI_QUALIFIED_DECISION_TTL = 
            "com.bea.security.authorization.attrDecisionTTL";
    public static String ASI_QUALIFIED_DECISION_USED_ATTRIBUTES = 
            "com.bea.security.authorization.attrDecisionUsedAttributes";
    public static String ASI_QUALIFIED_QUERY_LOCAL_HIT_RATIO =
            "com.bea.security.authorization.attrQueryLocalHitRatio";
    public static String ASI_QUALIFIED_LOCAL_HIT_RATIO = 
            "com.bea.security.authorization.attrLocalHitRatio";
    public static String ASI_QUALIFIED_QUERY_RESOURCES =
            "com.bea.security.authorization.queryResources";
    public static String ASI_QUALIFIED_QUERY_CACHE_CONFIG =
            "com.bea.security.authorization.queryCacheConfig";
    public static String ASI_QUALIFIED_CACHE_SESSION_EVICTION_CAPACITY =
            "com.bea.security.authorization.sessionEvictionCapacity";
    public static String ASI_QUALIFIED_CACHE_SESSION_EVICTION_PERCENTAGE =
            "com.bea.security.authorization.sessionEvictionPercentage";
    public static String ASI_QUALIFIED_CACHE_DECISION_CACHE_SIZE =
            "com.bea.security.authorization.decisionCacheSize";
    public static String ASI_QUALIFIED_CACHE_ATZ_CACHE_ENABLED =
            "com.bea.security.authorization.atzCacheEnabled";
    public static String ASI_QUALIFIED_CACHE_ROLE_CACHE_ENABLED =
            "com.bea.security.authorization.roleCacheSize";

    /**
     * The defaults are an eviction capacity of 500, an eviction percentage of 10 and a decision
     * cache size of 1000, with both caches disabled; their names match the tuning parameters of
     * IdentityCacheManager.initialize.
     */
    public static int ASI_CACHE_DEFULT_SESSION_EVICTION_CAPACITY = 500;
    public static int ASI_CACHE_DEFULT_SESSION_EVICTION_PERCENTAGE = 10;
    public static int ASI_CACHE_DEFULT_DECISION_CACHE_SIZE = 1000;
    public static boolean ASI_CACHE_DEFULT_ATZ_CACHE_ENABLED = false;
    public static boolean ASI_CACHE_DEFULT_ROLE_CACHE_ENABLED = false;

    /**
     * Unlike the fields above, these option and result keys are final and cannot be reassigned at
     * run time.
     */
    public static final String FLUSH_ATZ_CACHE_OPT =
            "com.bea.security.authorization.flushAtzCache"; 
    public static final String QUERY_ATZ_CACHE_STATISTICS_OPT =
            "com.bea.security.authorization.queryAtzCache";
    public static final String ATZ_CACHE_HITS_KEY =
            "com.bea.security.authorization.atzCacheHits";
    public static final String ATZ_CACHE_ENTRIES_KEY =
            "com.bea.security.authorization.atzCacheEntries";
    public static final String ATZ_CACHE_QUERIES_KEY =
            "com.bea.security.authorization.atzCacheQueries";

    public static final String QUERY_ATTR_CACHE_STATISTICS_OPT =
            "com.bea.security.authorization.queryAttrCache";

    public static String ASI_QUALIFIED_QUERY_CACHE_FLUSH_TIMESTAMP = 
            "com.bea.security.authorization.queryCacheFlushTimeStamp";
    public static String ASI_QUALIFIED_CACHE_FLUSH_TIMESTAMP = 
            "com.bea.security.authorization.cacheFlushTimeStamp";
}
