/*
 * Builds PropertySets and fills them from a java.util.Properties, letting each set's Schema decide
 * which names are kept and how string values become typed values. Both create methods end in
 * populate. populate first recurses into child PropertySets found among the values, then converts
 * and puts the entries its own schema describes. getInstance lazily builds one shared factory.
 */
package com.bea.security.property;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

/**
 * Factory for creating <code>PropertySet</code>s.
 */
public class PropertySetFactory
{
    private static PropertySetFactory singleton;
    private static volatile boolean initialized = false;
    
    /**
     * Private so that getInstance is the only way to obtain a factory.
     */
    private PropertySetFactory(){}
    
    /**
     * Creates a <code>PropertySet</code> associated with a given
     * <code>Schema</code> instance and a set of initial properties. 
     * Properties that have no meta data in the given schema, or that
     * cannot be converted to the schema's type, are ignored.
     * <p>
     * The values of all child PropertySets are populated from the supplied 
     * properties before the values of the parent PropertySet are
     * populated.
     * @param schema the schema used to initialize the PropertySet
     * @param properties extra properties to add to the PropertySet
     * @return a PropertySet associated with the given Schema
     */
    public PropertySet create(Schema schema, Properties properties)
    {
        PropertySet propertySet = new DefaultPropertySet(schema);
        return populate(propertySet, properties);
    }

    /**
     * Creates a <code>PropertySet</code> associated with a given
     * <code>PropertySet</code> class and a set of initial properties. 
     * @param propertySetClass the PropertySet class to instantiate
     * @param properties extra properties to add to the PropertySet
     * @return the populated PropertySet, or null if the class could not be
     * instantiated as a PropertySet
     */
    public PropertySet create(Class propertySetClass, Properties properties)
    {
        PropertySet propertySet = null;
        try
        {
            // Requires a public no-argument constructor. A class that is not a PropertySet, or any
            // exception during construction or populate, gives null.
            Object candidate = propertySetClass.newInstance();
            if (candidate instanceof PropertySet)
            {
                propertySet = populate((PropertySet)candidate, properties);
            }
        }
        catch (Exception e)
        {
            // return null
        }
        return propertySet;
    }
    
    public PropertySet populate(PropertySet propertySet, Properties properties)
    {
        // Read before the null check, so propertySet must be non-null; its schema must be non-null
        // whenever properties are given.
        Schema schema = propertySet.getSchema();
        if (properties != null)
        {
            // populate child property sets first
            Iterator i = propertySet.values().iterator();
            while (i.hasNext())
            {
                Object value = i.next();
                // Each child is filled from the same Properties but filters and converts through
                // its own schema.
                if (value != null && value instanceof PropertySet)
                {
                    populate((PropertySet)value, properties);
                }
            }
            // propertyNames also lists keys from the Properties defaults table, so defaults are
            // applied like explicit entries.
            Enumeration propNames = properties.propertyNames();
            while (propNames.hasMoreElements()) {
                String propName = (String)propNames.nextElement();
                String propString = properties.getProperty(propName);
                PropertyMetaData metadata =
                    schema.getPropertyMetaData(propName);
                // Ignore property if it is not part of the schema
                if (metadata != null) {
                    // Example: with metadata of type java.lang.Integer, "80" becomes Integer 80
                    // and is put. "abc" fails both valueOf and the constructor, so convert returns
                    // null and the entry is skipped. A key holding a child PropertySet is replaced
                    // if the schema describes that name, since the parent puts after the children
                    // were filled.
                    Object value = metadata.convert(propString);
                    // Ignore property if it is the wrong type
                    if (value != null) {
                        propertySet.put(propName, value);
                    }
                }
            }
        }
        return propertySet;
    }
    
    public static PropertySetFactory getInstance() {
        // Checked outside and again inside the lock, so the factory is created once and later
        // calls skip synchronizing.
        if (!initialized) {
            synchronized (PropertySetFactory.class) {
                if (!initialized) {
                    singleton = new PropertySetFactory();
                    initialized = true;
                }
            } 
        }
        return singleton;
    }
}
