package com.jalrazo.util;

/**
 * An attribute that a condition of a debugged request read: its name, value, kind and type.
 */
public class DebugConstraintAttribute {

    /** Where the value came from. */
    public enum AttrType {
        Dynamic, Resource, Unknown
    }

    public enum DataType {
        Boolean, Date, Integer, IP, String, Time, Unknown
    }

    private final String name;
    private final Object value;
    private final AttrType attrType;
    private final DataType dataType;

    public DebugConstraintAttribute(String name, Object value, AttrType attrType, DataType dataType) {
        this.name = name;
        this.value = value;
        this.attrType = attrType;
        this.dataType = dataType;
    }

    public String toString() {
        return name + "=" + value + " (" + attrType + ", " + dataType + ")";
    }
}
