package com.jalrazo.util;

/**
 * Converts the values of one Java type to ASI text and back. Converters are
 * configured by class name and registered with the TypeConverterRegistry.
 */
public interface TypeConverter {

    /**
     * @return the Java type of the values converted
     */
    public Class getJavaType();

    /**
     * @return the ASI type name of the values converted
     */
    public String getASIType();

    public String toASI(Object value) throws TypeConversionException;

    public Object fromASI(String text) throws TypeConversionException;
}
