package com.bea.security.property;

import com.bea.security.utils.Messages;

/**
 * A named set of property descriptions that a PropertySet is checked against. Property names are
 * looked up ignoring case, as PropertyMetaData compares them.
 */
public class Schema
{
    private final String name;
    private final String description;
    private final PropertyMetaData[] propertyMetaData;

    public Schema(String name, String description, PropertyMetaData[] propertyMetaData)
    {
        this.name = name;
        this.description = description;
        this.propertyMetaData = propertyMetaData;
    }

    public String getName()
    {
        return name;
    }

    public PropertyMetaData[] getPropertyMetaData()
    {
        return propertyMetaData;
    }

    /**
     * @return the description of the named property, or null if the schema has none
     */
    public PropertyMetaData getPropertyMetaData(String propertyName)
    {
        for (int i = 0; i < propertyMetaData.length; i++)
        {
            if (propertyMetaData[i].getName().equalsIgnoreCase(propertyName))
            {
                return propertyMetaData[i];
            }
        }
        return null;
    }

    /**
     * Checks that the set holds a valid value for each property of the schema.
     *
     * @throws ValidationException naming the first property whose value is missing or invalid
     */
    public void validate(PropertySet propertySet) throws ValidationException
    {
        for (int i = 0; i < propertyMetaData.length; i++)
        {
            PropertyMetaData meta = propertyMetaData[i];
            try
            {
                meta.validate(propertySet.get(meta.getName()));
            }
            catch (ValidationException ve)
            {
                throw new ValidationException(ve.getMessage()
                    + Messages.getString("com.bea.security.property.Schema.1") + meta.getName()
                    + Messages.getString("com.bea.security.qt"));
            }
        }
    }

    public String toString()
    {
        return name + ": " + description;
    }
}
