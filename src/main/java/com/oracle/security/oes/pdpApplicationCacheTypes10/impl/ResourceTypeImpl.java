/*
 * Gives typed read and write access to a resource entry held as XML: three single string children
 * (UniqueName, ResourceName, ResourceTypeUniqueName) and two repeating children, nested
 * ChildResources of this same type and ResourceAttributes. The class keeps no instance fields, so
 * all data lives in the XMLBeans backing store and each accessor reaches it by element name. Every
 * method first locks the object's monitor, then checks that the object is still attached to its
 * document, and only then touches the store. The string setters reuse the first matching element
 * and create one only if none exists. The indexed methods address the n-th element of one name,
 * counted from zero, while the array forms read or replace that whole run at once.
 */
package com.oracle.security.oes.pdpApplicationCacheTypes10.impl;

import com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.ResourceType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML ResourceType(@http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd).
 *
 * This is a complex type.
 */
public class ResourceTypeImpl extends XmlComplexContentImpl implements ResourceType {
    /**
     * The schema type is passed to the base class unchanged, and nothing else needs setting up
     * because this class adds no instance state.
     */
    public ResourceTypeImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Each key pairs the schema namespace with a local element name, and every store call below
     * selects children by these keys. A name spelled differently here would make the getters
     * return null and the setters add a wrongly named element.
     */
    private static final QName UNIQUE_NAME = new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "UniqueName");
    private static final QName RESOURCE_NAME = new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "ResourceName");
    private static final QName RESOURCE_TYPE_UNIQUE_NAME = new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "ResourceTypeUniqueName");
    private static final QName CHILD_RESOURCES = new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "ChildResources");
    private static final QName RESOURCE_ATTRIBUTES = new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "ResourceAttributes");

    /**
     * Gets the "UniqueName" element
     */
    public java.lang.String getUniqueName() {
        // Locking the shared monitor stops a read from interleaving with a concurrent write to the
        // same document. check_orphaned then rejects work on an object already detached from its
        // document.
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Index 0 takes the first UniqueName child, and any further children of that name are
            // ignored here.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(UNIQUE_NAME, 0);
            // A missing element yields null rather than an exception, so callers must check for
            // null before using the name.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "UniqueName" element
     */
    public org.apache.xmlbeans.XmlString xgetUniqueName() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Returns the typed XML value object itself, or null when absent. Unlike
            // getUniqueName, changes made through this object reach the document.
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(UNIQUE_NAME, 0);
            return target;
        }
    }

    /**
     * Sets the "UniqueName" element
     */
    public void setUniqueName(java.lang.String uniqueName) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(UNIQUE_NAME, 0);
            // The element is created only when none exists, so calling setUniqueName with "a" and
            // then "b" leaves one element holding "b", not two.
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(UNIQUE_NAME);
            }
            target.setStringValue(uniqueName);
        }
    }

    /**
     * Sets (as xml) the "UniqueName" element
     */
    public void xsetUniqueName(org.apache.xmlbeans.XmlString uniqueName) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(UNIQUE_NAME, 0);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(UNIQUE_NAME);
            }
            // As in setUniqueName, the element is added on first use. set then copies the given
            // value's content into it rather than linking the passed object into the document.
            target.set(uniqueName);
        }
    }

    /**
     * Gets the "ResourceName" element
     */
    public java.lang.String getResourceName() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // The same first-match lookup as for UniqueName, but keyed by ResourceName.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(RESOURCE_NAME, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "ResourceName" element
     */
    public org.apache.xmlbeans.XmlString xgetResourceName() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(RESOURCE_NAME, 0);
            return target;
        }
    }

    /**
     * Sets the "ResourceName" element
     */
    public void setResourceName(java.lang.String resourceName) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(RESOURCE_NAME, 0);
            if (target == null) {
                // The element is added only on the first set, so repeated calls keep a single
                // ResourceName.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(RESOURCE_NAME);
            }
            target.setStringValue(resourceName);
        }
    }

    /**
     * Sets (as xml) the "ResourceName" element
     */
    public void xsetResourceName(org.apache.xmlbeans.XmlString resourceName) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(RESOURCE_NAME, 0);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(RESOURCE_NAME);
            }
            target.set(resourceName);
        }
    }

    /**
     * Gets the "ResourceTypeUniqueName" element
     */
    public java.lang.String getResourceTypeUniqueName() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Returns null when the resource names no type, so an absent link and a present one
            // are told apart by null alone.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(RESOURCE_TYPE_UNIQUE_NAME, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "ResourceTypeUniqueName" element
     */
    public org.apache.xmlbeans.XmlString xgetResourceTypeUniqueName() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(RESOURCE_TYPE_UNIQUE_NAME, 0);
            return target;
        }
    }

    /**
     * Sets the "ResourceTypeUniqueName" element
     */
    public void setResourceTypeUniqueName(java.lang.String resourceTypeUniqueName) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(RESOURCE_TYPE_UNIQUE_NAME, 0);
            if (target == null) {
                // Same find-or-add step as the other setters, which keeps at most one
                // ResourceTypeUniqueName written through this path.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(RESOURCE_TYPE_UNIQUE_NAME);
            }
            target.setStringValue(resourceTypeUniqueName);
        }
    }

    /**
     * Sets (as xml) the "ResourceTypeUniqueName" element
     */
    public void xsetResourceTypeUniqueName(org.apache.xmlbeans.XmlString resourceTypeUniqueName) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(RESOURCE_TYPE_UNIQUE_NAME, 0);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(RESOURCE_TYPE_UNIQUE_NAME);
            }
            target.set(resourceTypeUniqueName);
        }
    }

    /**
     * Gets array of all "ChildResources" elements
     */
    public ResourceType[] getChildResourcesArray() {
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Every ChildResources child is gathered from the store and then copied into a typed
            // array sized to the count. With no children the result is an empty array, never null.
            get_store().find_all_element_users(CHILD_RESOURCES, targetList);
            ResourceType[] result = new ResourceType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "ChildResources" element
     */
    public ResourceType getChildResourcesArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            ResourceType target = null;
            // The index counts only ChildResources siblings, starting at zero. With two children,
            // i = 2 finds nothing, and the null check turns that into IndexOutOfBoundsException.
            target = (ResourceType)get_store().find_element_user(CHILD_RESOURCES, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "ChildResources" element
     */
    public int sizeOfChildResourcesArray() {
        synchronized (monitor()) {
            check_orphaned();
            // The elements are counted in the store on each call rather than cached, so the size
            // follows inserts and removals at once.
            return get_store().count_elements(CHILD_RESOURCES);
        }
    }

    /**
     * Sets array of all "ChildResources" element
     */
    public void setChildResourcesArray(ResourceType[] childResourcesArray) {
        synchronized (monitor()) {
            check_orphaned();
            // The whole run of ChildResources is replaced with the given array's contents, so
            // afterwards the count matches the array length.
            arraySetterHelper(childResourcesArray, CHILD_RESOURCES);
        }
    }

    /**
     * Sets ith "ChildResources" element
     */
    public void setChildResourcesArray(int i, ResourceType childResources) {
        synchronized (monitor()) {
            check_orphaned();
            ResourceType target = null;
            // This overwrites an existing slot only and never appends. To grow the list, use
            // addNewChildResources or insertNewChildResources.
            target = (ResourceType)get_store().find_element_user(CHILD_RESOURCES, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(childResources);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "ChildResources" element
     */
    public ResourceType insertNewChildResources(int i) {
        synchronized (monitor()) {
            check_orphaned();
            ResourceType target = null;
            // The new empty element goes to position i among the ChildResources siblings, and
            // later ones shift up by one, so inserting at 1 into [A, B] gives [A, new, B]. The
            // returned object is live, so filling it fills the document.
            target = (ResourceType)get_store().insert_element_user(CHILD_RESOURCES, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "ChildResources" element
     */
    public ResourceType addNewChildResources() {
        synchronized (monitor()) {
            check_orphaned();
            ResourceType target = null;
            // Appends after the last ChildResources child and returns the live new element, which
            // the caller fills through its own setters.
            target = (ResourceType)get_store().add_element_user(CHILD_RESOURCES);
            return target;
        }
    }

    /**
     * Removes the ith "ChildResources" element
     */
    public void removeChildResources(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Later ChildResources shift down by one, so removing index 0 from [A, B, C] leaves B
            // at index 0. A loop that removes several elements should therefore go from the
            // highest index down.
            get_store().remove_element(CHILD_RESOURCES, i);
        }
    }

    /**
     * Gets array of all "ResourceAttributes" elements
     */
    public AttributeType[] getResourceAttributesArray() {
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Works like getChildResourcesArray but gathers ResourceAttributes children, so a
            // resource with no attributes yields an empty array.
            get_store().find_all_element_users(RESOURCE_ATTRIBUTES, targetList);
            AttributeType[] result = new AttributeType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "ResourceAttributes" element
     */
    public AttributeType getResourceAttributesArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            AttributeType target = null;
            // An index past the last attribute finds nothing and surfaces as
            // IndexOutOfBoundsException rather than null.
            target = (AttributeType)get_store().find_element_user(RESOURCE_ATTRIBUTES, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "ResourceAttributes" element
     */
    public int sizeOfResourceAttributesArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(RESOURCE_ATTRIBUTES);
        }
    }

    /**
     * Sets array of all "ResourceAttributes" element
     */
    public void setResourceAttributesArray(AttributeType[] resourceAttributesArray) {
        synchronized (monitor()) {
            check_orphaned();
            // The whole attribute list is replaced in one step, so an empty array clears every
            // ResourceAttributes child.
            arraySetterHelper(resourceAttributesArray, RESOURCE_ATTRIBUTES);
        }
    }

    /**
     * Sets ith "ResourceAttributes" element
     */
    public void setResourceAttributesArray(int i, AttributeType resourceAttributes) {
        synchronized (monitor()) {
            check_orphaned();
            AttributeType target = null;
            // Only an existing slot is overwritten; with three attributes, i = 3 throws instead of
            // appending a fourth.
            target = (AttributeType)get_store().find_element_user(RESOURCE_ATTRIBUTES, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(resourceAttributes);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "ResourceAttributes" element
     */
    public AttributeType insertNewResourceAttributes(int i) {
        synchronized (monitor()) {
            check_orphaned();
            AttributeType target = null;
            // Inserting at i shifts attributes at i and above up by one, so an index held by the
            // caller before the call now points one element earlier in the list.
            target = (AttributeType)get_store().insert_element_user(RESOURCE_ATTRIBUTES, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "ResourceAttributes" element
     */
    public AttributeType addNewResourceAttributes() {
        synchronized (monitor()) {
            check_orphaned();
            AttributeType target = null;
            // The new attribute goes after every existing ResourceAttributes child, keeping the
            // order in which attributes were added.
            target = (AttributeType)get_store().add_element_user(RESOURCE_ATTRIBUTES);
            return target;
        }
    }

    /**
     * Removes the ith "ResourceAttributes" element
     */
    public void removeResourceAttributes(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Removing shifts later attributes down by one, so the size drops by one and the
            // indexes above i each fall by one.
            get_store().remove_element(RESOURCE_ATTRIBUTES, i);
        }
    }
}
