package com.bea.security.providers.authorization.asi;

import java.util.Properties;

/**
 * The properties of one scope: a key is looked up as <code>scope.key</code>.
 */
public class ScopedProperties {

    private final String scope;
    private final Properties properties;

    public ScopedProperties(String scope, Properties properties) {
        this.scope = scope;
        this.properties = properties;
    }

    /**
     * @return the value of the key in the scope, or null
     */
    public String getProperty(String key) {
        return properties == null ? null : properties.getProperty(scope + "." + key);
    }
}
