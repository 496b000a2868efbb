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
}
