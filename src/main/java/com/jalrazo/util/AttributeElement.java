package com.jalrazo.util;

/**
 * A named attribute value whose name can be changed.
 */
public interface AttributeElement extends ConstAttributeElement {

    public void setName(String name);

    public Object clone();
}
