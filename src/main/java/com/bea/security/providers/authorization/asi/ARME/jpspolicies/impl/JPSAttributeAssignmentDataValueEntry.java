/*
 * Holds an obligation's literal assigned value as a data type name, a single-value flag and a list
 * of values, and renders it as text.
 */
package com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl;

import java.util.List;

/**
 * A literal value that an obligation assigns: its data type and its values.
 */
public class JPSAttributeAssignmentDataValueEntry {
    private String type;
    private boolean isSingle;
    //List<String>
    private List value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public void setSingle(boolean isSingle) {
        this.isSingle = isSingle;
    }

    public List getValue() {
        return value;
    }

    public void setValue(List value) {
        this.value = value;
    }

    public String toString() {
        if (value == null || value.isEmpty()) {
            return "";
        }
        // A single value prints only its first element, so ["a", "b"] gives "a"; otherwise the
        // whole list prints as [a, b]. A null or empty list gives "".
        return isSingle ? String.valueOf(value.get(0)) : value.toString();
    }
}
