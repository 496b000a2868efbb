package com.jalrazo.util;

import com.jalrazo.BadParameterException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * A set of configuration keywords with default values, read from properties
 * named &lt;scope&gt;.&lt;keyword&gt;.
 */
public class Config {

    private final String _name;
    private final String _scope;
    private final boolean _useDefaults;
    private final Map<String, String> _defaults = new LinkedHashMap<String, String>();
    private final Map<String, String> _values = new HashMap<String, String>();

    /**
     * @param name the name of the configuration, for messages
     * @param scope the prefix of the property names
     * @param useDefaults whether a keyword without a property takes its default
     */
    public Config(String name, String scope, boolean useDefaults) {
        _name = name;
        _scope = scope;
        _useDefaults = useDefaults;
    }

    public void addKeyword(String keyword, String defaultValue) {
        _defaults.put(keyword, defaultValue);
    }

    /**
     * Reads the value of each keyword from the properties.
     */
    public void check(Properties properties) {
        for (Map.Entry<String, String> keyword : _defaults.entrySet()) {
            String value = properties.getProperty(_scope + "." + keyword.getKey());
            if (value != null)
                _values.put(keyword.getKey(), value.trim());
            else if (_useDefaults)
                _values.put(keyword.getKey(), keyword.getValue());
        }
    }

    /**
     * @return the value of the keyword, or null if it has none
     */
    public String getString(String keyword) {
        return _values.get(keyword);
    }

    public boolean getBoolean(String keyword) {
        return Boolean.valueOf(getString(keyword)).booleanValue();
    }

    public int getInt(String keyword) throws BadParameterException {
        String value = getString(keyword);
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new BadParameterException(_name + ": " + _scope + "." + keyword + " must be an integer, not " + value);
        }
    }

    /**
     * Checks that a configured class name names a class.
     */
    public static class ClassValidator {

        private final ClassLoader[] _loaders;

        /**
         * @param loaders the class loaders tried in turn; null stands for the
         *                loader of the current thread
         */
        public ClassValidator(ClassLoader[] loaders) {
            _loaders = loaders;
        }

        /**
         * @return the Class of the name
         */
        public Object validate(String className) throws BadParameterException {
            for (ClassLoader loader : _loaders) {
                try {
                    return Class.forName(className.trim(), false,
                                         loader != null ? loader : Thread.currentThread().getContextClassLoader());
                } catch (ClassNotFoundException e) {
                    // try the next loader
                }
            }
            throw new BadParameterException("class " + className + " not found");
        }
    }
}
