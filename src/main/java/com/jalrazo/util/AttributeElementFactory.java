package com.jalrazo.util;

import com.jalrazo.BadParameterException;

import java.lang.reflect.Array;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Creates attribute elements and converts their values to the text that the
 * engine holds (ASI text) and to other Java types.
 * <p>
 * The text of a value is the string itself, the decimal number, true or false,
 * or the ASI date (see DateTypeConverter). A list in ASI text is written
 * [v1, v2, ...] with strings quoted, as makeFromASIText reads it.
 */
public class AttributeElementFactory {

    private AttributeElementFactory() {
    }

    public static AttributeElement createAttributeElement(String name, Object value) throws BadParameterException {
        return createAttributeElement(name, value, false);
    }

    /**
     * @param name the attribute name, not empty
     * @param value a single value, an array or a Collection of values, or null
     * @param copy whether a Collection value is copied rather than kept
     */
    public static AttributeElement createAttributeElement(String name, Object value, boolean copy) throws BadParameterException {
        if (name == null || name.length() == 0)
            throw new BadParameterException("attribute name must have a value", 1);
        if (value instanceof Object[])
            value = new ArrayList(Arrays.asList((Object[])value));
        else if (copy && value instanceof Collection)
            value = new ArrayList((Collection)value);
        return new AttributeElementImpl(name, value);
    }

    /**
     * Reads an attribute from ASI text: a quoted string, true or false, an integer, an
     * ASI date, a list of these in brackets, or else the text as a string.
     */
    public static AttributeElement makeFromASIText(String name, String text) throws BadParameterException {
        String trimmed = text == null ? null : text.trim();
        if (trimmed != null && trimmed.startsWith("[") && trimmed.endsWith("]")) {
            List values = new ArrayList();
            for (String item : splitList(trimmed.substring(1, trimmed.length() - 1)))
                values.add(parseLiteral(item));
            return createAttributeElement(name, values);
        }
        return createAttributeElement(name, parseLiteral(trimmed));
    }

    /**
     * @return the text of a single value, or the ASI text of a list; null for no value
     */
    public static String getASITextValue(ConstAttributeElement attr) {
        Object value = attr.getValue();
        if (!attr.isList())
            return toText(value);
        StringBuffer text = new StringBuffer("[");
        for (Object item : (Collection)value) {
            if (text.length() > 1)
                text.append(", ");
            text.append(item instanceof String ? "\"" + item + "\"" : toText(item));
        }
        return text.append(']').toString();
    }

    /**
     * @return the texts of the values, one for a single value; null for no value
     */
    public static String[] getASIValue(ConstAttributeElement attr) {
        Object value = attr.getValue();
        if (value == null)
            return null;
        if (!attr.isList())
            return new String[] { toText(value) };
        Collection items = (Collection)value;
        String[] texts = new String[items.size()];
        int i = 0;
        for (Object item : items)
            texts[i++] = toText(item);
        return texts;
    }

    /**
     * Converts the value to the type: String, Integer, Long, Boolean, Date, a type of a
     * registered TypeConverter, or an array of these for a list.
     */
    public static Object getValueAs(ConstAttributeElement attr, Class type)
        throws UnsupportedTypeException, TypeConversionException {
        Object value = attr.getValue();
        if (value == null || type.isInstance(value))
            return value;
        if (!attr.isList())
            return convert(value, type);
        if (!type.isArray())
            throw new UnsupportedTypeException("list attribute " + attr.getName() + " cannot be read as " + type.getName());
        Collection items = (Collection)value;
        Object array = Array.newInstance(type.getComponentType(), items.size());
        int i = 0;
        for (Object item : items)
            Array.set(array, i++, convert(item, type.getComponentType()));
        return array;
    }

    static String getASIType(Object value) {
        if (value instanceof Collection) {
            Collection items = (Collection)value;
            return items.isEmpty() ? "string" : getASIType(items.iterator().next());
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short
            || value instanceof Byte || value instanceof BigInteger)
            return "integer";
        if (value instanceof Boolean)
            return "boolean";
        if (value instanceof Date)
            return "date";
        TypeConverter converter = value == null ? null : TypeConverterRegistry.find(value.getClass());
        return converter != null ? converter.getASIType() : "string";
    }

    private static String toText(Object value) {
        if (value == null)
            return null;
        if (value instanceof Date)
            return DateTypeConverter.toASI(value);
        TypeConverter converter = TypeConverterRegistry.find(value.getClass());
        return converter != null ? converter.toASI(value) : value.toString();
    }

    private static Object convert(Object value, Class type) {
        if (value == null || type.isInstance(value))
            return value;
        String text = toText(value);
        try {
            if (type == String.class)
                return text;
            if (type == Integer.class || type == Integer.TYPE)
                return Integer.valueOf(text.trim());
            if (type == Long.class || type == Long.TYPE)
                return Long.valueOf(text.trim());
        } catch (NumberFormatException e) {
            throw new TypeConversionException("'" + text + "' is not a " + type.getName());
        }
        if (type == Boolean.class || type == Boolean.TYPE) {
            if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false"))
                return Boolean.valueOf(text);
            throw new TypeConversionException("'" + text + "' is not a boolean");
        }
        if (type == Date.class)
            return DateTypeConverter.fromASI(text);
        TypeConverter converter = TypeConverterRegistry.find(type);
        if (converter == null)
            throw new UnsupportedTypeException("no conversion to " + type.getName());
        return converter.fromASI(text);
    }

    private static Object parseLiteral(String text) {
        if (text == null)
            return null;
        if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\""))
            return text.substring(1, text.length() - 1);
        if (text.equals("true") || text.equals("false"))
            return Boolean.valueOf(text);
        if (text.matches("-?\\d+")) {
            BigInteger number = new BigInteger(text);
            if (number.bitLength() < 32)
                return Integer.valueOf(number.intValue());
            if (number.bitLength() < 64)
                return Long.valueOf(number.longValue());
        }
        try {
            return DateTypeConverter.fromASI(text);
        } catch (TypeConversionException e) {
            return text;
        }
    }

    /**
     * Splits the items of a list at the commas outside quotes.
     */
    private static List<String> splitList(String items) {
        List<String> result = new ArrayList<String>();
        if (items.trim().length() == 0)
            return result;
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < items.length(); i++) {
            char c = items.charAt(i);
            if (c == '"')
                quoted = !quoted;
            else if (c == ',' && !quoted) {
                result.add(items.substring(start, i).trim());
                start = i + 1;
            }
        }
        result.add(items.substring(start).trim());
        return result;
    }
}
