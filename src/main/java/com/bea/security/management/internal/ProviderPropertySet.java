package com.bea.security.management.internal;

import com.bea.security.property.DefaultPropertySet;
import com.bea.security.property.PropertyMetaData;
import com.bea.security.property.Schema;
import com.bea.security.service.ProviderLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.management.Descriptor;
import javax.management.JMException;
import javax.management.ReflectionException;
import javax.management.modelmbean.ModelMBeanAttributeInfo;

/**
 * The configuration of one provider instance: its schema holds the attributes of the provider's
 * MBean type as the provider loader resolved them, and it poses as the provider's MBean interface.
 */
public class ProviderPropertySet extends DefaultPropertySet
{
    /**
     * The priority of a provider that is given none: after all others.
     */
    public static final Integer DEFAULT_PRIORITY = Integer.valueOf(Integer.MAX_VALUE);

    private static final Map PRIMITIVES = new HashMap();

    static
    {
        PRIMITIVES.put("boolean", Boolean.class.getName());
        PRIMITIVES.put("byte", Byte.class.getName());
        PRIMITIVES.put("char", Character.class.getName());
        PRIMITIVES.put("short", Short.class.getName());
        PRIMITIVES.put("int", Integer.class.getName());
        PRIMITIVES.put("long", Long.class.getName());
        PRIMITIVES.put("float", Float.class.getName());
        PRIMITIVES.put("double", Double.class.getName());
    }

    /**
     * @param type the provider's name as the loader knows it; its MBean interface is the name
     *        with the suffix <code>MBean</code>
     * @throws JMException if the loader knows no such provider or cannot load its interface
     */
    public ProviderPropertySet(String type, ProviderLoader loader) throws JMException
    {
        super(createSchema(type, loader), loadInterface(type, loader));
    }

    /**
     * @return the name of this provider instance
     */
    public String wls_getDisplayName()
    {
        return (String) get("_instanceName");
    }

    private static Class loadInterface(String type, ProviderLoader loader) throws JMException
    {
        try
        {
            return loader.loadClass(type + "MBean");
        }
        catch (ClassNotFoundException e)
        {
            throw new ReflectionException(e, type);
        }
    }

    private static Schema createSchema(String type, ProviderLoader loader) throws JMException
    {
        Vector attributes;
        try
        {
            attributes = loader.getProviderAttrInfo(type);
        }
        catch (ClassNotFoundException e)
        {
            throw new ReflectionException(e, type);
        }
        PropertyMetaData[] meta = new PropertyMetaData[attributes == null ? 0 : attributes.size()];
        for (int i = 0; i < meta.length; i++)
        {
            ModelMBeanAttributeInfo attribute = (ModelMBeanAttributeInfo) attributes.get(i);
            Descriptor descriptor = attribute.getDescriptor();
            String typeName = attribute.getType();
            if (PRIMITIVES.containsKey(typeName))
            {
                typeName = (String) PRIMITIVES.get(typeName);
            }
            try
            {
                Class.forName(typeName);
            }
            catch (ClassNotFoundException e)
            {
                // a type of the provider's own jar: kept as it is given
                typeName = Object.class.getName();
            }
            Object defaultValue = descriptor.getFieldValue("default");
            if (defaultValue != null)
            {
                defaultValue = new PropertyMetaData(attribute.getName(), null, typeName).convert(defaultValue);
            }
            meta[i] = new ProviderPropertyMetaData(attribute.getName(), attribute.getDescription(), typeName,
                defaultValue, "true".equalsIgnoreCase(String.valueOf(descriptor.getFieldValue("encrypted"))));
        }
        return new Schema(type, type, meta);
    }
}
