package com.bea.wls.ejbgen.support;

import com.bea.wls.ejbgen.Utils;

import java.util.Properties;

/**
 * Replaces each ${name} by the variable "ejbName.name", else "name", taken from the properties of
 * the -propertyFile and the given ones (Utils.getVariable).
 */
public class MessageTemplatePropertiesImpl extends MessageTemplateImpl {
    private final Properties properties;
    private final String ejbName;

    /**
     * @param properties the variables, e.g. a bean's template properties
     * @param ejbName the bean whose own variables come first, or null
     */
    public MessageTemplatePropertiesImpl(Properties properties, String ejbName) {
        this.properties = properties;
        this.ejbName = ejbName;
    }

    @Override
    protected String lookup(String name) {
        return Utils.getVariable(ejbName, name, properties);
    }
}
