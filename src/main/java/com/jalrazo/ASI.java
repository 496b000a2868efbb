/*
 * Keeps the settings of the ASI client in static fields and drives two daemons from them.
 * addConfigKeywords registers each keyword with its default on a Config. After the caller runs
 * check on that Config, init copies the values into the fields and sets the daemons' intervals.
 * shutdown sets both intervals back to Long.MAX_VALUE and swaps in fresh instances. The getters
 * read the fields, and some setters override them after init; only init, shutdown and the two
 * daemon getters synchronize on the class.
 */
package com.jalrazo;

import com.jalrazo.util.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings of the ASI client API, and the AutoRelocater and
 * PolicyCacheInvalidator daemons that it starts from them.
 */
public class ASI {

    /**
     * These are bare keywords, and Config adds its scope to them, so a Config with scope "asi"
     * reads the property "asi.MaxRetries".
     */
    private static final String USE_ADAPTIVE_ATTRIBUTE_TRACKER = "UseAdaptiveAttributeTracker";
    private static final String ADAPTIVE_ATTRIBUTE_TRACKER_LIMIT = "AdaptiveAttributeTrackerLimit";
    private static final String ADAPTIVE_ATTRIBUTE_TRACKER_EVICT_PERCENTAGE = "AdaptiveAttributeTrackerEvictPercentage";
    private static final String ALLOW_ACCESS_ALLOWED_CACHING = "AllowAccessAllowedCaching";
    private static final String ALLOW_FAF_AUTHORIZATION_CACHING = "AllowFAFAuthorizationCaching";
    private static final String ALLOW_QUERY_ROLES_CACHING = "AllowQueryRolesCaching";
    private static final String ALLOW_EXTERNAL_ATTRIBUTE_NAMES_CACHING = "AllowExternalAttributeNamesCaching";
    private static final String AUTHORIZATION_CACHE_ENABLED = "AuthorizationCacheEnabled";
    private static final String AUTHORIZATION_CACHE_LIMIT = "AuthorizationCacheLimit";
    private static final String AUTHORIZATION_CACHE_DYNAMIC_ATTRIBUTE_LIMIT = "AuthorizationCacheDynamicAttributeLimit";
    private static final String AUTO_RELOCATE_ENABLED = "AutoRelocateEnabled";
    private static final String AUTO_RELOCATE_INTERVAL = "AutoRelocateInterval";
    private static final String POLICY_CACHE_INVALIDATION_INTERVAL = "PolicyCacheInvalidationInterval";
    private static final String LAZY_ACTIVATION_ENABLED = "LazyActivationEnabled";
    private static final String MAX_RETRIES = "MaxRetries";

    /**
     * The starting values match the defaults in addConfigKeywords, so the getters return the same
     * values before init as after an init that used only defaults.
     */
    private static String s_useAdaptiveAttributeTracker = "none";
    private static int s_adaptiveAttributeTrackerLimit = 1000;
    private static int s_adaptiveAttributeTrackerEvictPercentage = 10;
    private static boolean s_allowAccessAllowedCaching = true;
    private static boolean s_allowFAFAuthorizationCaching = true;
    private static boolean s_allowQueryRolesCaching = true;
    private static boolean s_allowExternalAttributeNamesCaching = true;
    private static boolean s_authorizationCacheEnabled = true;
    private static int s_authorizationCacheLimit = 1000;
    private static int s_authorizationCacheDynamicAttributeLimit = 100;
    private static boolean s_autoRelocateEnabled = false;
    private static boolean s_lazyActivationEnabled = false;
    private static int s_maxRetries = 3;
    /**
     * setARMEAddresses replaces this map rather than changing it in place.
     */
    private static Map<Object, Object> s_armeAddresses = new HashMap<Object, Object>();

    /**
     * Both daemons are created with the Long.MAX_VALUE interval that shutdown also sets. init
     * changes it only for a positive configured interval.
     */
    private static AutoRelocater s_autoRelocater = new AutoRelocater(Long.MAX_VALUE);
    private static PolicyCacheInvalidator s_policyCacheInvalidator = new PolicyCacheInvalidator(Long.MAX_VALUE);

    /**
     * The class has only static members, so it is never instantiated.
     */
    private ASI() {
    }

    /**
     * Adds the keywords of the ASI settings, with their defaults, to the config.
     * Intervals are in milliseconds; an interval of 0 turns the daemon off.
     */
    public static void addConfigKeywords(Config config) {
        // The defaults are strings that init later parses with getInt and getBoolean, so each int
        // keyword needs a numeric default.
        config.addKeyword(USE_ADAPTIVE_ATTRIBUTE_TRACKER, "none");
        config.addKeyword(ADAPTIVE_ATTRIBUTE_TRACKER_LIMIT, "1000");
        config.addKeyword(ADAPTIVE_ATTRIBUTE_TRACKER_EVICT_PERCENTAGE, "10");
        config.addKeyword(ALLOW_ACCESS_ALLOWED_CACHING, "true");
        config.addKeyword(ALLOW_FAF_AUTHORIZATION_CACHING, "true");
        config.addKeyword(ALLOW_QUERY_ROLES_CACHING, "true");
        config.addKeyword(ALLOW_EXTERNAL_ATTRIBUTE_NAMES_CACHING, "true");
        config.addKeyword(AUTHORIZATION_CACHE_ENABLED, "true");
        config.addKeyword(AUTHORIZATION_CACHE_LIMIT, "1000");
        config.addKeyword(AUTHORIZATION_CACHE_DYNAMIC_ATTRIBUTE_LIMIT, "100");
        config.addKeyword(AUTO_RELOCATE_ENABLED, "false");
        // Both intervals default to 60000 ms, which is one minute.
        config.addKeyword(AUTO_RELOCATE_INTERVAL, "60000");
        config.addKeyword(POLICY_CACHE_INVALIDATION_INTERVAL, "60000");
        config.addKeyword(LAZY_ACTIVATION_ENABLED, "false");
        config.addKeyword(MAX_RETRIES, "3");
    }

    /**
     * Takes the settings from the checked config and starts the daemons.
     */
    public static synchronized void init(Config config) throws BadParameterException {
        // init needs config.check to have run first. A keyword with no value reads as null from
        // getString and false from getBoolean, and it makes getInt throw BadParameterException.
        // Fields assigned before a throw keep their new values: a bad MaxRetries leaves the fields
        // above it updated and both intervals unchanged.
        s_useAdaptiveAttributeTracker = config.getString(USE_ADAPTIVE_ATTRIBUTE_TRACKER);
        s_adaptiveAttributeTrackerLimit = config.getInt(ADAPTIVE_ATTRIBUTE_TRACKER_LIMIT);
        s_adaptiveAttributeTrackerEvictPercentage = config.getInt(ADAPTIVE_ATTRIBUTE_TRACKER_EVICT_PERCENTAGE);
        s_allowAccessAllowedCaching = config.getBoolean(ALLOW_ACCESS_ALLOWED_CACHING);
        s_allowFAFAuthorizationCaching = config.getBoolean(ALLOW_FAF_AUTHORIZATION_CACHING);
        s_allowQueryRolesCaching = config.getBoolean(ALLOW_QUERY_ROLES_CACHING);
        s_allowExternalAttributeNamesCaching = config.getBoolean(ALLOW_EXTERNAL_ATTRIBUTE_NAMES_CACHING);
        s_authorizationCacheEnabled = config.getBoolean(AUTHORIZATION_CACHE_ENABLED);
        s_authorizationCacheLimit = config.getInt(AUTHORIZATION_CACHE_LIMIT);
        s_authorizationCacheDynamicAttributeLimit = config.getInt(AUTHORIZATION_CACHE_DYNAMIC_ATTRIBUTE_LIMIT);
        s_autoRelocateEnabled = config.getBoolean(AUTO_RELOCATE_ENABLED);
        s_lazyActivationEnabled = config.getBoolean(LAZY_ACTIVATION_ENABLED);
        s_maxRetries = config.getInt(MAX_RETRIES);

        // The interval is read even when relocation is disabled, so a non-integer value fails init
        // either way. For example, enabled with 60000 gives setInterval(60000), while disabled or
        // 0 leaves the relocater's current interval.
        int relocateInterval = config.getInt(AUTO_RELOCATE_INTERVAL);
        if (s_autoRelocateEnabled && relocateInterval > 0)
            s_autoRelocater.setInterval(relocateInterval);
        int invalidationInterval = config.getInt(POLICY_CACHE_INVALIDATION_INTERVAL);
        // The invalidator has no enable flag, so a value of 0 or -5 just leaves its interval as it
        // was.
        if (invalidationInterval > 0)
            s_policyCacheInvalidator.setInterval(invalidationInterval);
    }

    /**
     * Stops the daemons; a later init starts new ones.
     */
    public static synchronized void shutdown() {
        // The old daemons get Long.MAX_VALUE before they are dropped, and later getters and init
        // see only the new instances.
        s_autoRelocater.setInterval(Long.MAX_VALUE);
        s_policyCacheInvalidator.setInterval(Long.MAX_VALUE);
        s_autoRelocater = new AutoRelocater(Long.MAX_VALUE);
        s_policyCacheInvalidator = new PolicyCacheInvalidator(Long.MAX_VALUE);
    }

    /**
     * A reference taken before shutdown still points to the replaced instance.
     */
    public static synchronized AutoRelocater getAutoRelocater() {
        return s_autoRelocater;
    }

    public static synchronized PolicyCacheInvalidator getPolicyCacheInvalidator() {
        return s_policyCacheInvalidator;
    }

    /**
     * @param addresses the ARME addresses of each domain
     */
    public static void setARMEAddresses(Map<Object, Object> addresses) {
        // The map is copied, so later changes by the caller don't reach it, and a null argument
        // throws NullPointerException.
        s_armeAddresses = new HashMap<Object, Object>(addresses);
    }

    /**
     * @return "shared", "private" or "none"
     */
    public static String getUseAdaptiveAttributeTracker() {
        return s_useAdaptiveAttributeTracker;
    }

    public static void setUseAdaptiveAttributeTracker(String use) {
        // The value is not checked against the three allowed values, and the next init overwrites
        // it.
        s_useAdaptiveAttributeTracker = use;
    }

    public static int getAdaptiveAttributeTrackerLimit() {
        return s_adaptiveAttributeTrackerLimit;
    }

    public static int getAdaptiveAttributeTrackerEvictPercentage() {
        return s_adaptiveAttributeTrackerEvictPercentage;
    }

    public static boolean getAllowAccessAllowedCaching() {
        return s_allowAccessAllowedCaching;
    }

    public static void setAllowAccessAllowedCaching(boolean allow) {
        s_allowAccessAllowedCaching = allow;
    }

    public static boolean getAllowFAFAuthorizationCaching() {
        return s_allowFAFAuthorizationCaching;
    }

    public static void setAllowFAFAuthorizationCaching(boolean allow) {
        s_allowFAFAuthorizationCaching = allow;
    }

    public static boolean getAllowQueryRolesCaching() {
        return s_allowQueryRolesCaching;
    }

    public static void setAllowQueryRolesCaching(boolean allow) {
        s_allowQueryRolesCaching = allow;
    }

    public static boolean getAllowExternalAttributeNamesCaching() {
        return s_allowExternalAttributeNamesCaching;
    }

    public static boolean getAuthorizationCacheEnabled() {
        return s_authorizationCacheEnabled;
    }

    public static int getAuthorizationCacheLimit() {
        return s_authorizationCacheLimit;
    }

    public static int getAuthorizationCacheDynamicAttributeLimit() {
        return s_authorizationCacheDynamicAttributeLimit;
    }

    public static boolean getAutoRelocateEnabled() {
        return s_autoRelocateEnabled;
    }

    public static boolean getLazyActivationEnabled() {
        return s_lazyActivationEnabled;
    }

    public static int getMaxRetries() {
        return s_maxRetries;
    }
}
