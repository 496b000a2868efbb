package com.bea.wls.ejbgen.parser;

import java.util.HashMap;
import java.util.Map;

/**
 * The attributes of a tag with their values as text, by the names the tag gives them.
 */
public class AnnotationAttributes {
    private final Map<String, String> values = new HashMap<String, String>();

    void put(String name, String value) {
        values.put(name, value);
    }

    /** @return the value, or null when the attribute is not given */
    public String getAttributeValueAsString(String name) {
        return values.get(name);
    }
}
