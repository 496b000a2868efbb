/*
 * Binds one element of the application cache schema to Java accessors for its UniqueName,
 * ConstantName, Type and IsSingle children and a repeating list of Value children. Every accessor
 * takes the XmlBeans object monitor, calls check_orphaned to reject use of an object no longer
 * attached to its document, and then reads or edits the underlying store by qualified element
 * name. Single children are created on demand: a setter looks up the first matching child and adds
 * one only if none exists, so repeated sets overwrite rather than duplicate. The Value list is
 * addressed by zero-based position, and the plain-string and XmlString forms of each list
 * operation act on the same stored children.
 */
package com.oracle.security.oes.pdpApplicationCacheTypes10.impl;

import com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML type.
 * Namespace: http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd
 * Java type: com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType
 */
public class ConstantTypeImpl extends XmlComplexContentImpl implements ConstantType {
    
    /**
     * The XmlBeans type system calls this with the schema type the instance represents; the
     * superclass keeps it and provides the store, monitor and orphan check that every accessor
     * below relies on.
     */
    public ConstantTypeImpl(SchemaType sType) {
        super(sType);
    }
    
    /**
     * Keys used to find each child in the store. All share the schema namespace, so a child with
     * another namespace or a differently cased local name is not seen by these accessors.
     */
    private static final QName UNIQUENAME$0 =
            new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "UniqueName");
    private static final QName VALUE$8 =
            new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "Value");
    private static final QName CONSTANTNAME$2 =
            new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "ConstantName");
    private static final QName TYPE$4 =
            new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "Type");
    private static final QName ISSINGLE$6 =
            new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "IsSingle");
    
    

    public String getUniqueName() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Only the first UniqueName child, index 0, is ever read; a null result means the
            // child is absent, not that its text is missing.
            target = (SimpleValue) get_store().find_element_user(UNIQUENAME$0, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "UniqueName" element
     */
    public XmlString xgetUniqueName() {
        XmlString result;
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // Hands back the store's own child object rather than a copy, so changes made through
            // it land in the document; null when the child is absent.
            target = (XmlString) get_store().find_element_user(UNIQUENAME$0, 0);
            result = target;
        }
        return result;
    }
    
    /**
     * Sets the "UniqueName" element
     */
    public void setUniqueName(String uniqueName) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Reuses the first existing child so that calling the setter twice updates one element
            // instead of adding a second; a child is added only when the lookup finds none.
            target = (SimpleValue) get_store().find_element_user(UNIQUENAME$0, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(UNIQUENAME$0);
            }
            target.setStringValue(uniqueName);
        }
    }
    
    /**
     * Sets (as xml) the "UniqueName" element
     */
    public void xsetUniqueName(XmlString uniqueName) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(UNIQUENAME$0, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(UNIQUENAME$0);
            }
            // set copies the given XmlString's value into the stored child; the argument itself is
            // not attached to this document.
            target.set(uniqueName);
        }
    }
    
    /**
     * Gets the "ConstantName" element
     */
    public String getConstantName() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Same find-first-or-null lookup as getUniqueName, keyed by the ConstantName qualified
            // name.
            target = (SimpleValue) get_store().find_element_user(CONSTANTNAME$2, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "ConstantName" element
     */
    public XmlString xgetConstantName() {
        XmlString result;
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(CONSTANTNAME$2, 0);
            result = target;
        }
        return result;
    }
    
    /**
     * Sets the "ConstantName" element
     */
    public void setConstantName(String constantName) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Create-if-missing, then overwrite, exactly as in setUniqueName; only index 0 is ever
            // touched.
            target = (SimpleValue) get_store().find_element_user(CONSTANTNAME$2, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(CONSTANTNAME$2);
            }
            target.setStringValue(constantName);
        }
    }
    
    /**
     * Sets (as xml) the "ConstantName" element
     */
    public void xsetConstantName(XmlString constantName) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(CONSTANTNAME$2, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(CONSTANTNAME$2);
            }
            target.set(constantName);
        }
    }
    
    /**
     * Gets the "Type" element
     */
    public String getType() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Reads the Type child's text as a plain string; no check against a list of permitted
            // type names is made here.
            target = (SimpleValue) get_store().find_element_user(TYPE$4, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "Type" element
     */
    public XmlString xgetType() {
        XmlString result;
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(TYPE$4, 0);
            result = target;
        }
        return result;
    }
    
    /**
     * Sets the "Type" element
     */
    public void setType(String type) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Adds the Type child only on first use, so later calls replace its text in place.
            target = (SimpleValue) get_store().find_element_user(TYPE$4, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(TYPE$4);
            }
            target.setStringValue(type);
        }
    }
    
    /**
     * Sets (as xml) the "Type" element
     */
    public void xsetType(XmlString type) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(TYPE$4, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(TYPE$4);
            }
            target.set(type);
        }
    }
    
    /**
     * Gets the "IsSingle" element
     */
    public boolean getIsSingle() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // An absent IsSingle child reads as false, which looks the same as an explicit false;
            // xgetIsSingle returns null when the child is missing and can tell the two apart.
            target = (SimpleValue) get_store().find_element_user(ISSINGLE$6, 0);
            if (target == null) {
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "IsSingle" element
     */
    public XmlBoolean xgetIsSingle() {
        XmlBoolean result;
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = null;
            // The cast to XmlBoolean matches the schema type of IsSingle; the returned object is
            // the stored child itself.
            target = (XmlBoolean) get_store().find_element_user(ISSINGLE$6, 0);
            result = target;
        }
        return result;
    }
    
    /**
     * Sets the "IsSingle" element
     */
    public void setIsSingle(boolean isSingle) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(ISSINGLE$6, 0);
            if (target == null) {
                // setBooleanValue stores the flag as the child's text, so after setIsSingle(true)
                // the child reads back true from both getIsSingle and xgetIsSingle.
                target = (SimpleValue) get_store().add_element_user(ISSINGLE$6);
            }
            target.setBooleanValue(isSingle);
        }
    }
    
    /**
     * Sets (as xml) the "IsSingle" element
     */
    public void xsetIsSingle(XmlBoolean isSingle) {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean) get_store().find_element_user(ISSINGLE$6, 0);
            if (target == null) {
                target = (XmlBoolean) get_store().add_element_user(ISSINGLE$6);
            }
            target.set(isSingle);
        }
    }
    
    /**
     * Gets array of all "Value" elements
     */
    public String[] getValueArray() {
        String[] result;
        synchronized (monitor()) {
            check_orphaned();
            // The list is filled by the store and then copied into a new array under the monitor,
            // so the result is a snapshot: with three Value children it has length 3, and later
            // edits to the document leave it unchanged.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(VALUE$8, targetList);
            result = new String[targetList.size()];
            int len = targetList.size();
            for (int i = 0; i < len; i++) {
                result[i] = ((SimpleValue) targetList.get(i)).getStringValue();
            }
        }
        return result;
    }
    
    /**
     * Gets ith "Value" element
     */
    public String getValueArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // The store returns null for a position past the last child, and that becomes
            // IndexOutOfBoundsException; with two Value children, i = 2 throws while 0 and 1
            // succeed.
            target = (SimpleValue) get_store().find_element_user(VALUE$8, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) array of all "Value" elements
     */
    public XmlString[] xgetValueArray() {
        XmlString[] result;
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(VALUE$8, targetList);
            result = new XmlString[targetList.size()];
            // toArray fills the presized array with the store's own child objects, so editing an
            // entry edits the document.
            targetList.toArray(result);
        }
        return result;
    }
    
    /**
     * Gets (as xml) ith "Value" element
     */
    public XmlString xgetValueArray(int i) {
        XmlString result;
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(VALUE$8, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            result = target;
        }
        return result;
    }
    
    /**
     * Returns number of "Value" element
     */
    public int sizeOfValueArray() {
        int count_elements;
        synchronized (monitor()) {
            check_orphaned();
            // The count is correct under the monitor, but another thread can change it before a
            // later indexed call made as a separate step.
            count_elements = get_store().count_elements(VALUE$8);
        }
        return count_elements;
    }
    
    /**
     * Sets array of all "Value" element
     */
    public void setValueArray(String[] valueArray) {
        synchronized (monitor()) {
            check_orphaned();
            // arraySetterHelper replaces the whole Value list with the array's entries, one child
            // per entry in order, so passing an empty array leaves no Value children.
            arraySetterHelper(valueArray, VALUE$8);
        }
    }
    
    /**
     * Sets ith "Value" element
     */
    public void setValueArray(int i, String value) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Overwrites an existing position only; unlike the single-child setters it never
            // creates a child, so i must be below sizeOfValueArray.
            target = (SimpleValue) get_store().find_element_user(VALUE$8, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(value);
        }
    }
    
    /**
     * Sets (as xml) array of all "Value" element
     */
    public void xsetValueArray(XmlString[] valueArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(valueArray, VALUE$8);
        }
    }
    
    /**
     * Sets (as xml) ith "Value" element
     */
    public void xsetValueArray(int i, XmlString value) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(VALUE$8, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(value);
        }
    }
    
    /**
     * Inserts the value as the ith "Value" element
     */
    public void insertValue(int i, String value) {
        synchronized (monitor()) {
            check_orphaned();
            // insert_element_user creates a new child at position i and moves the former i and
            // later ones up by one; this method does no bounds check of its own.
            SimpleValue target =
                    (SimpleValue) get_store().insert_element_user(VALUE$8, i);
            target.setStringValue(value);
        }
    }
    
    /**
     * Appends the value as the last "Value" element
     */
    public void addValue(String value) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // With n Value children before the call, the new value ends up at index n.
            target = (SimpleValue) get_store().add_element_user(VALUE$8);
            target.setStringValue(value);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "Value" element
     */
    public XmlString insertNewValue(int i) {
        XmlString result;
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // Returns the freshly inserted empty child for the caller to fill; it is already part
            // of the document when returned.
            target = (XmlString) get_store().insert_element_user(VALUE$8, i);
            result = target;
        }
        return result;
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "Value" element
     */
    public XmlString addNewValue() {
        XmlString result;
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().add_element_user(VALUE$8);
            result = target;
        }
        return result;
    }
    
    /**
     * Removes the ith "Value" element
     */
    public void removeValue(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // No index check here; what an out-of-range i does is left to the store.
            get_store().remove_element(VALUE$8, i);
        }
    }
    
}
