/*
 * Describes one schema property (its name, optional description, value class, required flag,
 * default and an opaque user object) and turns raw values into that class. Every constructor
 * chains down to the Class-typed one; String-typed ones resolve the class by name first. It checks
 * the default through validate. validate handles the null and required cases and hands non-null
 * values to convert. convert copies arrays element by element; for other types it tries a static
 * valueOf(String) and then a String constructor on the target class. Equality and hashing rest on
 * the name alone.
 */
package com.bea.security.property;

import com.bea.security.utils.Messages;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Description of a property in a Schema, including its name, description,
 * type, and default value. It is possible to pass an arbitrary object for user
 * meta data. This object will not be used by the PropertySet directly, but can
 * be returned for use by the property set client.
 */
public class PropertyMetaData
{
    /**
     * Never null: the main constructor rejects a null name, and equals and hashCode dereference
     * it.
     */
    private String name;
    private String description;
    /**
     * Given directly or resolved with Class.forName; a directly given class may be a primitive
     * such as int.
     */
    private Class type;
    private boolean required;
    /**
     * Stays null for required properties, because the constructor stores a default only when
     * required is false.
     */
    private Object defaultValue;
    private Object userMetaData;

    /**
     * Parameter list shared by both conversion routes. A method or constructor must take exactly
     * one String, so a non-String value passed to it makes the call fail and conversion yield
     * null.
     */
    private static final Class[] PARAMETERS = { String.class };
    private static final String[] CONVERSION_METHODS = { "valueOf" };
    
    public PropertyMetaData(String name, String description, Class type)
    {
        this(name, description, type, false, null);
    }

    public PropertyMetaData(String name, String description, String typeName)
    {
        this(name, description, typeName, false, null);
    }

    public PropertyMetaData(String name, String description, Class type, Object
        defaultValue)
    {
        this(name, description, type, false, defaultValue);
    }

    public PropertyMetaData(String name, String description, String typeName,
        Object defaultValue)
    {
        this(name, description, typeName, false, defaultValue);
    }

    public PropertyMetaData(String name, String description, Class type, boolean
        required)
    {
        this(name, description, type, required, null);
    }

    public PropertyMetaData(String name, String description, String typeName,
        boolean required)
    {
        this(name, description, typeName, required, null);
    }

    public PropertyMetaData(String name, String description, Class type, boolean
        required, Object defaultValue)
    {
        this(name, description, type, required, defaultValue, null);
    }

    public PropertyMetaData(String name, String description, String typeName,
        boolean required, Object defaultValue)
    {
        this(name, description, typeName, required, defaultValue, null);
    }

    public PropertyMetaData(String name, String description, Class type, boolean
        required, Object defaultValue, Object userMetaData)
    {
        if (name == null)
        {
            throw new IllegalArgumentException(Messages
                .getString("com.bea.security.property.PropertyMetaData.1") +
                Messages.getString("com.bea.security.fs"));
        }
        this.type = type;
        this.name = name;
        this.description = description;
        this.required = required;
        this.userMetaData = userMetaData;
        if (!required)
        {
            this.defaultValue = defaultValue;
            try
            {
                // A null default on an optional property passes, while one that neither matches
                // nor converts (for example "abc" for java.lang.Integer) aborts construction. The
                // converted result is discarded, so the stored default is the object as supplied.
                validate(defaultValue);
            }
            catch (ValidationException ve)
            {
                throw new IllegalArgumentException(Messages
                    .getString(
                    "com.bea.security.property.PropertyMetaData.4")+
                    Messages.getString("com.bea.security.fs"));
            }
        }
    }
    
    public PropertyMetaData(String name, String description, String typeName,
        boolean required, Object defaultValue, Object userMetaData)
    {
        this(name, description, forName(typeName), required, defaultValue,
            userMetaData);
    }

    private static Class forName(String typeName)
    {
        try
        {
            // Returns the class; an unknown name such as a misspelt class becomes an
            // IllegalArgumentException rather than a checked exception.
            return Class.forName(typeName);
        }
        catch (ClassNotFoundException cnf)
        {
            throw new IllegalArgumentException(Messages
                .getString("com.bea.security.property.PropertyMetaData.2") +
                typeName + Messages.getString(
                "com.bea.security.property.PropertyMetaData.3") +
                Messages.getString("com.bea.security.fs"));
        }
    }

    public String getName() { return name; }
    
    public String getDescription() { return description; }
    
    public Class getType() { return type; }
    
    public Object getUserMetaData() { return userMetaData; }
    
    public boolean isRequired() { return required; }
    
    public Object getDefaultValue() { return defaultValue; }
    
    /**
     * Returns the value converted to the property type, or null when the value is null and the
     * property is optional. Example with type java.lang.Integer: "7" gives Integer 7, null on a
     * required property throws, and "x" throws because convert returns null.
     */
    public Object validate(Object value) throws ValidationException
    {
        Object convertedValue = null;
        if (value == null)
        {
            if (isRequired())
            {
                throw new ValidationException(Messages
                    .getString(
                    "com.bea.security.property.PropertyMetaData.5") +
                    Messages.getString("com.bea.security.fs"));
            }
        }
        else
        {
            convertedValue = convert(value);
            if (convertedValue == null)
            {
                throw new ValidationException(Messages
                    .getString(
                    "com.bea.security.property.PropertyMetaData.6") +
                    Messages.getString("com.bea.security.fs"));
            }
        }
        return convertedValue;
    }

    /**
     * Convert the supplied value to this property's type. 
     */
    public Object convert(Object value)
    {
        // Array types are handled here so each element is converted to the component type; value
        // must be non-null, which validate ensures. Example for type String[] given Object[]{"a",
        // null}: a new String[2] holding "a" and null. A non-array value for an array type gives
        // null.
        if (type.isArray())
        {
            Class valueClass = value.getClass();
            if (type.isAssignableFrom(valueClass))
            {
                return value;
            }
            Object convertedValue = null;
            if (valueClass.isArray())
            {
                Class componentType = type.getComponentType();
                int len = Array.getLength(value);
                convertedValue = Array.newInstance(componentType, len);
                for (int i = 0; i < len; i++)
                {
                    Object entry = Array.get(value, i);
                    Object convertedEntry =
                        entry == null ? null : convert(entry, componentType);
                    if (entry != null && convertedEntry == null)
                    {
                        return null;
                    }
                    Array.set(convertedValue, i, convertedEntry);
                }
            }
            return convertedValue;
        }
        return convert(value, type);
    }

    /**
     * Returns value unchanged if it is already an instance of type. Otherwise it tries each listed
     * static method taking a String, then a String constructor. Any exception from lookup or call,
     * such as NoSuchMethodException or a NumberFormatException inside valueOf, moves on to the
     * next route. Returns null when all routes fail.
     */
    private static Object convert(Object value, Class type)
    {
        if (type.isAssignableFrom(value.getClass()))
        {
            return value;
        }
        Object[] parameterValues = { value };
        for (int i = 0; i < CONVERSION_METHODS.length; i++)
        {
            try
            {
                Method method =
                    type.getMethod(CONVERSION_METHODS[i], PARAMETERS);
                if (method == null)
                {
                    continue;
                }
                // The receiver argument is ignored for a static method, so passing the Class
                // works; the first route that succeeds wins.
                return method.invoke(type, parameterValues);
            }
            catch (Exception e)
            {
                // continue trying other conversion methods
            }
        }
        try
        {
            Constructor ctor = type.getConstructor(PARAMETERS);
            return ctor.newInstance(parameterValues);
        }
        catch (Exception e)
        {
            return null;
        }
    }
    
    public boolean equals(Object that)
    {
        if (that == null)
        {
            return false;
        }
        if (that == this)
        {
            return true;
        }
        try
        {
            PropertyMetaData thatMetaData = (PropertyMetaData)that;
            // Names are compared ignoring case, so "Port" and "port" are equal; type, defaults and
            // other fields play no part.
            return this.name.equalsIgnoreCase(thatMetaData.getName());
        }
        // Can't compare to this class, so they can't be equal
        catch (ClassCastException cce)
        {
            return false;
        }
    }
    
    public int hashCode()
    {
        int h = 0;
        for (int i = 0; i < name.length(); i++)
        {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(name.charAt(i)));
        }
        return h;
    }
}
