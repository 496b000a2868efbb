package com.bea.security.internal;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanConstructorInfo;
import javax.management.modelmbean.ModelMBeanInfo;
import javax.management.modelmbean.ModelMBeanInfoSupport;
import javax.management.modelmbean.ModelMBeanNotificationInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

/**
 * Merges the ModelMBeanInfo of an MBean type with those of the types it extends: processed from
 * the most general to the type itself, an attribute of a later info replaces the one of the same
 * name of an earlier info. The combined info describes the last processed type.
 */
public class ModelMBeanInfoAccumulator
{
    private final Map attributes = new LinkedHashMap();
    private ModelMBeanInfo last;

    public void processInfo(ModelMBeanInfo info)
    {
        if (info == null)
        {
            return;
        }
        MBeanAttributeInfo[] infoAttributes = info.getAttributes();
        for (int i = 0; i < infoAttributes.length; i++)
        {
            attributes.put(infoAttributes[i].getName(), infoAttributes[i]);
        }
        last = info;
    }

    /**
     * @return the last processed info with the attributes of all, or null if none was processed
     */
    public ModelMBeanInfo getCombinedInfoObject()
    {
        if (last == null)
        {
            return null;
        }
        try
        {
            return new ModelMBeanInfoSupport(last.getClassName(), last.getDescription(),
                (ModelMBeanAttributeInfo[]) attributes.values().toArray(new ModelMBeanAttributeInfo[0]),
                (ModelMBeanConstructorInfo[]) last.getConstructors(),
                (ModelMBeanOperationInfo[]) last.getOperations(),
                (ModelMBeanNotificationInfo[]) last.getNotifications(),
                last.getMBeanDescriptor());
        }
        catch (MBeanException e)
        {
            throw new IllegalArgumentException(last.getClassName(), e);
        }
    }

    /**
     * @return the ModelMBeanAttributeInfo of all processed infos
     */
    public Vector getAttributeVec()
    {
        return new Vector(attributes.values());
    }
}
