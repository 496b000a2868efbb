/*
 * Finds a value package name in the loaded properties by trying a bean-specific key before the
 * global value.package key. It returns null when the loader gives no properties or neither key is
 * set.
 */
package com.bea.wls.ejbgen.support;

import com.bea.sgen.support.PropertiesLoader;

import java.util.Properties;

/**
 * Package name is read from the property "&lt;ejb-name&gt;.value.package",
 * falling back to the property "value.package".
 */
public class PropertyFileValuePackageGenerator implements ValuePackageGenerator {
    private PropertiesLoader propertiesLoader;

    public void setPropertiesLoader(PropertiesLoader propertiesLoader) {
        this.propertiesLoader = propertiesLoader;
    }

    @Override
    public String generate(BeanInfo beanInfo) {
        // setPropertiesLoader must be called before this, since the loader field starts out null.
        final Properties props = propertiesLoader.load();

        if (props == null) {
            return null;
        }

        String result = null;

        if (beanInfo.getEjbName() != null && beanInfo.getEjbName().length() > 0) {
            // For ejb name Account the key is Account.value.package. An empty value found here is
            // returned as is, so the global fallback is skipped.
            final String key = String.format("%s.%s", beanInfo.getEjbName(), "value.package");
            result = props.getProperty(key);
        }

        if (result == null) {
            result = props.getProperty("value.package");
        }
        return result;
    }
}
