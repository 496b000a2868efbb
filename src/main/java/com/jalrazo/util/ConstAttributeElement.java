package com.jalrazo.util;

/**
 * A read-only named attribute value, single or list, as the ASI client API
 * passes it to and from the authorization engine.
 */
public interface ConstAttributeElement extends Cloneable {

    public String getName();

    /**
     * @return the value, a List for a list attribute, or null
     */
    public Object getValue();

    public boolean isList();

    /**
     * @return the ASI type name of the value (string, integer, boolean, date, or the
     *         type of a registered TypeConverter)
     */
    public String getASIType();

    public Object clone();
}
