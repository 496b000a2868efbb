package com.jalrazo.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The TypeConverters that the attribute element factory consults for values
 * that are not strings, numbers, booleans or dates.
 */
public class TypeConverterRegistry {

    private static final List<TypeConverter> CONVERTERS = new CopyOnWriteArrayList<TypeConverter>();

    private TypeConverterRegistry() {
    }

    /**
     * Registers a converter; it replaces any converter of the same Java type.
     */
    public static void register(TypeConverter converter) {
        for (TypeConverter old : CONVERTERS) {
            if (old.getJavaType().equals(converter.getJavaType()))
                CONVERTERS.remove(old);
        }
        CONVERTERS.add(converter);
    }

    /**
     * @return the converter for the type or a supertype of it, or null
     */
    static TypeConverter find(Class type) {
        for (TypeConverter converter : CONVERTERS) {
            if (converter.getJavaType().isAssignableFrom(type))
                return converter;
        }
        return null;
    }
}
