/*
 * Maps an obligation record held in an XML store onto Java accessors: UniqueName and
 * ObligationName string elements, an optional FullfilOn string element, and a repeating list of
 * AttributeAssignments child objects. Each accessor synchronizes on monitor(), calls
 * check_orphaned() and then works through the store from get_store(), finding children by the
 * QName constants. String elements have a value form and an x-prefixed node form, and their
 * setters create the first matching child when it is missing. AttributeAssignments children are
 * complex nodes, so the list methods hand out the stored AttributeAssignmentType objects rather
 * than copied text.
 */
package com.oracle.security.oes.pdpApplicationCacheTypes10.impl;

import com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeAssignmentType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.ObligationType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * The base class supplies the store, the lock and the orphan check, and the SchemaType passed in
 * fixes the schema type of this instance.
 */
public class ObligationTypeImpl extends XmlComplexContentImpl
    implements ObligationType {

    public ObligationTypeImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Every element name uses the same namespace, so children named alike in another namespace are
     * not matched.
     */
    private static final javax.xml.namespace.QName UNIQUE_NAME =
        new javax.xml.namespace.QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd",
                                      "UniqueName");

    private static final javax.xml.namespace.QName OBLIGATION_NAME =
        new javax.xml.namespace.QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd",
                                      "ObligationName");

    private static final javax.xml.namespace.QName FULLFIL_ON =
        new javax.xml.namespace.QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd",
                                      "FullfilOn");

    private static final javax.xml.namespace.QName ATTRIBUTE_ASSIGNMENTS =
        new javax.xml.namespace.QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd",
                                      "AttributeAssignments");

    /**
     * Returns the text of the first UniqueName child, or null when it is absent.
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
     * Hands back the stored node itself, or null when absent; edits to it show in the document.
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
     * Adds UniqueName only when missing and otherwise rewrites the first one, so repeated calls
     * keep one element.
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
     * Returns the ObligationName text, or null when that child is absent.
     */
    public String getObligationName() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target =
(SimpleValue)get_store().find_element_user(OBLIGATION_NAME, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    public XmlString xgetObligationName() {
        XmlString value;
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target =
(XmlString)get_store().find_element_user(OBLIGATION_NAME, 0);
            value = target;
        }
        return value;
    }

    /**
     * Creates ObligationName on first use and afterwards only rewrites its text.
     */
    public void setObligationName(String obligationName) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target =
(SimpleValue)get_store().find_element_user(OBLIGATION_NAME, 0);
            if (target == null) {
                target =
(SimpleValue)get_store().add_element_user(OBLIGATION_NAME);
            }
            target.setStringValue(obligationName);
        }
    }

    public void xsetObligationName(XmlString obligationName) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target =
(XmlString)get_store().find_element_user(OBLIGATION_NAME, 0);
            if (target == null) {
                target =
(XmlString)get_store().add_element_user(OBLIGATION_NAME);
            }
            target.set(obligationName);
        }
    }

    /**
     * Null here matches isSetFullfilOn() returning false, because both come from the absence of
     * any FullfilOn child.
     */
    public String getFullfilOn() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target =
(SimpleValue)get_store().find_element_user(FULLFIL_ON, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    public XmlString xgetFullfilOn() {
        XmlString value;
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target =
(XmlString)get_store().find_element_user(FULLFIL_ON, 0);
            value = target;
        }
        return value;
    }

    /**
     * Tests presence by counting FullfilOn children, so an element holding empty text still counts
     * as set.
     */
    public boolean isSetFullfilOn() {
        boolean isSet;
        synchronized (monitor()) {
            check_orphaned();
            isSet =
(get_store().count_elements(FULLFIL_ON) != 0);
        }
        return isSet;
    }

    public void setFullfilOn(String fullfilOn) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target =
(SimpleValue)get_store().find_element_user(FULLFIL_ON, 0);
            if (target == null) {
                target =
(SimpleValue)get_store().add_element_user(FULLFIL_ON);
            }
            target.setStringValue(fullfilOn);
        }
    }

    public void xsetFullfilOn(XmlString fullfilOn) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target =
(XmlString)get_store().find_element_user(FULLFIL_ON, 0);
            if (target == null) {
                target =
(XmlString)get_store().add_element_user(FULLFIL_ON);
            }
            target.set(fullfilOn);
        }
    }

    /**
     * Removes the first FullfilOn child, after which getFullfilOn returns null.
     */
    public void unsetFullfilOn() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(FULLFIL_ON, 0);
        }
    }

    /**
     * Collects the AttributeAssignments children in document order; the array is new, but its
     * elements are the stored nodes, so editing one edits the document. With no children it is
     * empty, not null.
     */
    public AttributeAssignmentType[] getAttributeAssignmentsArray() {
        AttributeAssignmentType[] result;
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(ATTRIBUTE_ASSIGNMENTS,
                                               targetList);
            result =
new AttributeAssignmentType[targetList.size()];
            targetList.toArray(result);
        }
        return result;
    }

    /**
     * With three children, i = 3 finds nothing and throws IndexOutOfBoundsException rather than
     * returning null.
     */
    public AttributeAssignmentType getAttributeAssignmentsArray(int i) {
        AttributeAssignmentType value;
        synchronized (monitor()) {
            check_orphaned();
            AttributeAssignmentType target = null;
            target =
(AttributeAssignmentType)get_store().find_element_user(ATTRIBUTE_ASSIGNMENTS,
                                                               i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            value = target;
        }
        return value;
    }

    /**
     * Valid indices for the indexed methods run from 0 to this count minus one.
     */
    public int sizeOfAttributeAssignmentsArray() {
        int count;
        synchronized (monitor()) {
            check_orphaned();
            count =
get_store().count_elements(ATTRIBUTE_ASSIGNMENTS);
        }
        return count;
    }

    /**
     * The helper makes the AttributeAssignments children match the given array, adding or removing
     * elements so the count equals its length.
     */
    public void
    setAttributeAssignmentsArray(AttributeAssignmentType[] attributeAssignmentsArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(attributeAssignmentsArray,
                              ATTRIBUTE_ASSIGNMENTS);
        }
    }

    /**
     * Copies the contents of the argument into the existing child at i; it never appends, so i
     * equal to the current count throws.
     */
    public void
    setAttributeAssignmentsArray(int i,
                                 AttributeAssignmentType attributeAssignments) {
        synchronized (monitor()) {
            check_orphaned();
            AttributeAssignmentType target = null;
            target =
(AttributeAssignmentType)get_store().find_element_user(ATTRIBUTE_ASSIGNMENTS,
                                                               i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(attributeAssignments);
        }
    }

    /**
     * Inserts an empty child at i and shifts later ones back: with children A and B, inserting at
     * 1 gives A, new, B, and the caller fills the returned node in place.
     */
    public AttributeAssignmentType insertNewAttributeAssignments(int i) {
        AttributeAssignmentType value;
        synchronized (monitor()) {
            check_orphaned();
            AttributeAssignmentType target = null;
            target =
(AttributeAssignmentType)get_store().insert_element_user(ATTRIBUTE_ASSIGNMENTS,
                                                                 i);
            value = target;
        }
        return value;
    }

    /**
     * Appends an empty child after the last one and returns it for the caller to fill.
     */
    public AttributeAssignmentType addNewAttributeAssignments() {
        AttributeAssignmentType value;
        synchronized (monitor()) {
            check_orphaned();
            AttributeAssignmentType target = null;
            target =
(AttributeAssignmentType)get_store().add_element_user(ATTRIBUTE_ASSIGNMENTS);
            value = target;
        }
        return value;
    }

    /**
     * Later children move down one index, so removing index 0 from A, new, B leaves new, B.
     */
    public void removeAttributeAssignments(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(ATTRIBUTE_ASSIGNMENTS, i);
        }
    }
}
