/*
 * Merges the model MBean infos of one provider's beans into one info. Each processInfo call folds
 * in one info, keyed by name, into maps that keep the position where a name was first seen.
 * getCombinedInfoObject then builds the result from those maps, the most recent constructors and
 * the last info's header. Call order matters, because later infos override earlier ones, and
 * nothing is returned until at least one non-null info has been processed.
 */
package com.bea.security.internal;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.management.Descriptor;
import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanConstructorInfo;
import javax.management.modelmbean.ModelMBeanInfo;
import javax.management.modelmbean.ModelMBeanInfoSupport;
import javax.management.modelmbean.ModelMBeanNotificationInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

/**
 * Merges the MBean infos of a provider's beans, parents first: an attribute, operation or
 * notification of a later info replaces the one of the same name, and the last info gives the
 * class name, description and bean descriptor.
 */
public class ModelMBeanInfoAccumulator {
    /**
     * Keyed by attribute name, so a redefinition keeps the parent's slot; parent "Name" then child
     * "Name" leaves the child's info at the parent's position.
     */
    private final Map<String, ModelMBeanAttributeInfo> attributes = new LinkedHashMap<String, ModelMBeanAttributeInfo>();
    private final Map<String, ModelMBeanOperationInfo> operations = new LinkedHashMap<String, ModelMBeanOperationInfo>();
    private final Map<String, ModelMBeanNotificationInfo> notifications =
        new LinkedHashMap<String, ModelMBeanNotificationInfo>();
    /**
     * Starts empty, so a merge of infos that all lack constructors yields an empty array rather
     * than null.
     */
    private ModelMBeanConstructorInfo[] constructors = new ModelMBeanConstructorInfo[0];
    private ModelMBeanInfo last;

    public void processInfo(ModelMBeanInfo info) {
        if (info == null) {
            // Null infos are skipped without touching the merged state or the last info.
            return;
        }
        for (Object attribute : info.getAttributes()) {
            ModelMBeanAttributeInfo a = (ModelMBeanAttributeInfo) attribute;
            attributes.put(a.getName(), a);
        }
        for (Object operation : info.getOperations()) {
            ModelMBeanOperationInfo o = (ModelMBeanOperationInfo) operation;
            operations.put(o.getName(), o);
        }
        for (Object notification : info.getNotifications()) {
            ModelMBeanNotificationInfo n = (ModelMBeanNotificationInfo) notification;
            notifications.put(n.getName(), n);
        }
        // An info without constructors keeps those of an earlier info instead of clearing them.
        if (info.getConstructors().length > 0) {
            constructors = (ModelMBeanConstructorInfo[]) info.getConstructors();
        }
        // Only the most recent non-null info supplies the class name, description and bean
        // descriptor of the merged result.
        last = info;
    }

    /** @return the merged info, or null if no info was processed */
    public ModelMBeanInfo getCombinedInfoObject() {
        if (last == null) {
            return null;
        }
        Descriptor descriptor;
        try {
            // A descriptor that cannot be read becomes null, which lets ModelMBeanInfoSupport fall
            // back to its default descriptor instead of failing the merge.
            descriptor = last.getMBeanDescriptor();
        } catch (MBeanException e) {
            descriptor = null;
        }
        return new ModelMBeanInfoSupport(last.getClassName(), last.getDescription(),
            attributes.values().toArray(new ModelMBeanAttributeInfo[0]), constructors,
            operations.values().toArray(new ModelMBeanOperationInfo[0]),
            notifications.values().toArray(new ModelMBeanNotificationInfo[0]), descriptor);
    }

    /** @return the merged attributes, as ModelMBeanAttributeInfo */
    public Vector getAttributeVec() {
        // Returns a fresh Vector, so changes to it leave the accumulator's map untouched.
        return new Vector(attributes.values());
    }
}
