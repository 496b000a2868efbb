/*
 * Binds a function record held in an XML store to typed Java accessors: the UniqueName,
 * SimpleName, ClassName and ReturnType string elements, an optional boolean IsBuiltIn element, and
 * a repeating Parameters string element. Each accessor takes the lock from monitor(), calls
 * check_orphaned() so that use of a node cut off from its document fails, and then reads or edits
 * children through the store from get_store(), found by the QName constants. The plain get/set
 * pair moves Java values, while the x-prefixed pair works on the stored XmlString or XmlBoolean
 * node itself. Parameters children are addressed by zero-based position in document order.
 */
package com.oracle.security.oes.pdpApplicationCacheTypes10.impl;

import com.oracle.security.oes.pdpApplicationCacheTypes10.FunctionType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * The store, the lock and the orphan check come from XmlComplexContentImpl; the SchemaType given
 * to the constructor fixes which schema type this instance stands for.
 */
public class FunctionTypeImpl extends XmlComplexContentImpl
    implements FunctionType {

    public FunctionTypeImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Every element name uses the same namespace, so a child with the right local name in another
     * namespace is not matched by any accessor.
     */
    private static final javax.xml.namespace.QName UNIQUE_NAME =
        new javax.xml.namespace.QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd",
                                      "UniqueName");

    private static final javax.xml.namespace.QName SIMPLE_NAME =
        new javax.xml.namespace.QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd",
                                      "SimpleName");

    private static final javax.xml.namespace.QName CLASS_NAME =
        new javax.xml.namespace.QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd",
                                      "ClassName");

    private static final javax.xml.namespace.QName RETURN_TYPE =
        new javax.xml.namespace.QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd",
                                      "ReturnType");

    private static final javax.xml.namespace.QName IS_BUILT_IN =
        new javax.xml.namespace.QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd",
                                      "IsBuiltIn");

    private static final javax.xml.namespace.QName PARAMETERS =
        new javax.xml.namespace.QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd",
                                      "Parameters");

    /**
     * Returns the text of the first UniqueName child, or null when there is none, so null means
     * the element is absent rather than holding empty text.
     */
    public String getUniqueName() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target =
(SimpleValue)get_store().find_element_user(UNIQUE_NAME, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Hands back the stored node rather than its text, or null when the element is absent;
     * changing the returned node changes the document.
     */
    public XmlString xgetUniqueName() {
        XmlString value;
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target =
(XmlString)get_store().find_element_user(UNIQUE_NAME, 0);
            value = target;
        }
        return value;
    }

    /**
     * Overwrites the first UniqueName child and appends one only when none exists, so repeated
     * calls keep a single element.
     */
    public void setUniqueName(String uniqueName) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target =
(SimpleValue)get_store().find_element_user(UNIQUE_NAME, 0);
            if (target == null) {
                target =
(SimpleValue)get_store().add_element_user(UNIQUE_NAME);
            }
            target.setStringValue(uniqueName);
        }
    }

    /**
     * set() copies the value of the argument into the stored child instead of attaching the
     * caller's node to this document.
     */
    public void xsetUniqueName(XmlString uniqueName) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target =
(XmlString)get_store().find_element_user(UNIQUE_NAME, 0);
            if (target == null) {
                target =
(XmlString)get_store().add_element_user(UNIQUE_NAME);
            }
            target.set(uniqueName);
        }
    }

    /**
     * Same find-first lookup as getUniqueName, applied to SimpleName; absent gives null.
     */
    public String getSimpleName() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target =
(SimpleValue)get_store().find_element_user(SIMPLE_NAME, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    public XmlString xgetSimpleName() {
        XmlString value;
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target =
(XmlString)get_store().find_element_user(SIMPLE_NAME, 0);
            value = target;
        }
        return value;
    }

    /**
     * Creates SimpleName on first use and afterwards only rewrites its text.
     */
    public void setSimpleName(String simpleName) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target =
(SimpleValue)get_store().find_element_user(SIMPLE_NAME, 0);
            if (target == null) {
                target =
(SimpleValue)get_store().add_element_user(SIMPLE_NAME);
            }
            target.setStringValue(simpleName);
        }
    }

    public void xsetSimpleName(XmlString simpleName) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target =
(XmlString)get_store().find_element_user(SIMPLE_NAME, 0);
            if (target == null) {
                target =
(XmlString)get_store().add_element_user(SIMPLE_NAME);
            }
            target.set(simpleName);
        }
    }

    /**
     * Returns the ClassName text, or null when that child is absent.
     */
    public String getClassName() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target =
(SimpleValue)get_store().find_element_user(CLASS_NAME, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    public XmlString xgetClassName() {
        XmlString value;
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target =
(XmlString)get_store().find_element_user(CLASS_NAME, 0);
            value = target;
        }
        return value;
    }

    /**
     * Creates ClassName on first use and afterwards only rewrites its text.
     */
    public void setClassName(String className) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target =
(SimpleValue)get_store().find_element_user(CLASS_NAME, 0);
            if (target == null) {
                target =
(SimpleValue)get_store().add_element_user(CLASS_NAME);
            }
            target.setStringValue(className);
        }
    }

    public void xsetClassName(XmlString className) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target =
(XmlString)get_store().find_element_user(CLASS_NAME, 0);
            if (target == null) {
                target =
(XmlString)get_store().add_element_user(CLASS_NAME);
            }
            target.set(className);
        }
    }

    /**
     * Returns the ReturnType text, or null when that child is absent.
     */
    public String getReturnType() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target =
(SimpleValue)get_store().find_element_user(RETURN_TYPE, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    public XmlString xgetReturnType() {
        XmlString value;
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target =
(XmlString)get_store().find_element_user(RETURN_TYPE, 0);
            value = target;
        }
        return value;
    }

    /**
     * Creates ReturnType on first use and afterwards only rewrites its text.
     */
    public void setReturnType(String returnType) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target =
(SimpleValue)get_store().find_element_user(RETURN_TYPE, 0);
            if (target == null) {
                target =
(SimpleValue)get_store().add_element_user(RETURN_TYPE);
            }
            target.setStringValue(returnType);
        }
    }

    public void xsetReturnType(XmlString returnType) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target =
(XmlString)get_store().find_element_user(RETURN_TYPE, 0);
            if (target == null) {
                target =
(XmlString)get_store().add_element_user(RETURN_TYPE);
            }
            target.set(returnType);
        }
    }

    /**
     * An absent IsBuiltIn child yields false, so an explicit false and a missing element look the
     * same here; isSetIsBuiltIn tells them apart.
     */
    public boolean getIsBuiltIn() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target =
(SimpleValue)get_store().find_element_user(IS_BUILT_IN, 0);
            if (target == null) {
                return false;
            }
            // The element text is read as an XML Schema boolean, so the text "1" gives true and
            // "0" gives false.
            return target.getBooleanValue();
        }
    }

    public XmlBoolean xgetIsBuiltIn() {
        XmlBoolean value;
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = null;
            target =
(XmlBoolean)get_store().find_element_user(IS_BUILT_IN, 0);
            value = target;
        }
        return value;
    }

    /**
     * Tests presence by counting IsBuiltIn children; any count above zero means set, whatever the
     * value.
     */
    public boolean isSetIsBuiltIn() {
        boolean isSet;
        synchronized (monitor()) {
            check_orphaned();
            isSet =
(get_store().count_elements(IS_BUILT_IN) != 0);
        }
        return isSet;
    }

    /**
     * The first call adds the IsBuiltIn child, after which isSetIsBuiltIn reports true even if the
     * value written is false.
     */
    public void setIsBuiltIn(boolean isBuiltIn) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target =
(SimpleValue)get_store().find_element_user(IS_BUILT_IN, 0);
            if (target == null) {
                target =
(SimpleValue)get_store().add_element_user(IS_BUILT_IN);
            }
            target.setBooleanValue(isBuiltIn);
        }
    }

    public void xsetIsBuiltIn(XmlBoolean isBuiltIn) {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = null;
            target =
(XmlBoolean)get_store().find_element_user(IS_BUILT_IN, 0);
            if (target == null) {
                target =
(XmlBoolean)get_store().add_element_user(IS_BUILT_IN);
            }
            target.set(isBuiltIn);
        }
    }

    /**
     * Removes the first IsBuiltIn child; with it gone getIsBuiltIn returns false and xgetIsBuiltIn
     * returns null.
     */
    public void unsetIsBuiltIn() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(IS_BUILT_IN, 0);
        }
    }

    /**
     * Gathers the Parameters children in document order and copies each one's text into a new
     * array, so editing the array does not touch the document. For children "a" and "b" the result
     * is {"a", "b"}; with no children it is an empty array, not null.
     */
    public String[] getParametersArray() {
        String[] result;
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(PARAMETERS, targetList);
            result = new String[targetList.size()];
            int len = targetList.size();
            for (int i = 0; i < len; i++)
                result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
        }
        return result;
    }

    /**
     * For two children, i = 0 and i = 1 succeed while i = 2 finds nothing and throws
     * IndexOutOfBoundsException instead of returning null.
     */
    public String getParametersArray(int i) {
        String stringValue;
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target =
(SimpleValue)get_store().find_element_user(PARAMETERS, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            stringValue = target.getStringValue();
        }
        return stringValue;
    }

    /**
     * Unlike the String form, the array holds the stored XmlString nodes, so changing an element
     * of it changes the document.
     */
    public XmlString[] xgetParametersArray() {
        XmlString[] result;
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(PARAMETERS, targetList);
            result = new XmlString[targetList.size()];
            targetList.toArray(result);
        }
        return result;
    }

    public XmlString xgetParametersArray(int i) {
        XmlString value;
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target =
(XmlString)get_store().find_element_user(PARAMETERS, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            value = target;
        }
        return value;
    }

    /**
     * Valid indices for the indexed accessors run from 0 to this count minus one.
     */
    public int sizeOfParametersArray() {
        int count;
        synchronized (monitor()) {
            check_orphaned();
            count =
get_store().count_elements(PARAMETERS);
        }
        return count;
    }

    /**
     * The helper makes the Parameters children match the given array, adding or removing elements
     * so that afterwards sizeOfParametersArray equals its length.
     */
    public void setParametersArray(String[] parametersArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(parametersArray, PARAMETERS);
        }
    }

    /**
     * Only rewrites an existing child and never appends; with two children, i = 2 throws
     * IndexOutOfBoundsException.
     */
    public void setParametersArray(int i, String parameters) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target =
(SimpleValue)get_store().find_element_user(PARAMETERS, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(parameters);
        }
    }

    public void xsetParametersArray(XmlString[] parametersArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(parametersArray, PARAMETERS);
        }
    }

    public void xsetParametersArray(int i, XmlString parameters) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target =
(XmlString)get_store().find_element_user(PARAMETERS, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(parameters);
        }
    }

    /**
     * Inserts at position i and shifts later children back: with {"a", "b"}, insertParameters(1,
     * "x") gives {"a", "x", "b"}.
     */
    public void insertParameters(int i, String parameters) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target =
(SimpleValue)get_store().insert_element_user(PARAMETERS, i);
            target.setStringValue(parameters);
        }
    }

    /**
     * Appends after the last Parameters child, so the value lands at index sizeOfParametersArray()
     * minus one.
     */
    public void addParameters(String parameters) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target =
(SimpleValue)get_store().add_element_user(PARAMETERS);
            target.setStringValue(parameters);
        }
    }

    /**
     * Returns the new, still empty node at position i so the caller can fill it in place.
     */
    public XmlString insertNewParameters(int i) {
        XmlString value;
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target =
(XmlString)get_store().insert_element_user(PARAMETERS, i);
            value = target;
        }
        return value;
    }

    /**
     * Returns the new empty node appended at the end of the Parameters list.
     */
    public XmlString addNewParameters() {
        XmlString value;
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target =
(XmlString)get_store().add_element_user(PARAMETERS);
            value = target;
        }
        return value;
    }

    /**
     * Later children move down one index: removing index 0 from {"a", "x", "b"} leaves {"x", "b"}.
     */
    public void removeParameters(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(PARAMETERS, i);
        }
    }
}
