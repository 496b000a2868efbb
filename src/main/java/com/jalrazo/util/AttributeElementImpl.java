/*
 * Pairs a name that can change with a fixed value reference; isList and the ASI type are worked
 * out from that value on each call.
 */
package com.jalrazo.util;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The attribute element that AttributeElementFactory creates.
 */
class AttributeElementImpl implements AttributeElement {

    private String _name;
    private final Object _value;

    AttributeElementImpl(String name, Object value) {
        _name = name;
        _value = value;
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public Object getValue() {
        return _value;
    }

    public boolean isList() {
        return _value instanceof Collection;
    }

    public String getASIType() {
        return AttributeElementFactory.getASIType(_value);
    }

    public Object clone() {
        // A Collection value is copied into an ArrayList so the clone's list is not shared, while
        // a single value is shared. For example, a LinkedList value comes back as an ArrayList,
        // and isList stays true.
        return new AttributeElementImpl(_name, isList() ? new ArrayList((Collection)_value) : _value);
    }

    public String toString() {
        return _name + "=" + _value;
    }
}
