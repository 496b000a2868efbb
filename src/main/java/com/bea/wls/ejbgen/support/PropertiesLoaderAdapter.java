/*
 * Returns the property set held by the Options singleton, looking Options up anew on each load,
 * and throws IllegalStateException if Options has not been created yet.
 */
package com.bea.wls.ejbgen.support;

import com.bea.sgen.support.PropertiesLoader;
import com.bea.wls.ejbgen.Options;

import java.util.Properties;

/**
 * An adapter class to load properties from Options.
 */
public class PropertiesLoaderAdapter implements PropertiesLoader {
    /**
     * @return Property values.
     */
    @Override
    public Properties load() {
        final Options options = doGetOptions();
        return options.getProperties();
    }

    private Options doGetOptions() {
        final Options result = Options.getInstance();
        if (result == null) {
            throw new IllegalStateException("Options not instantiated.");
        }
        return result;
    }
}
