/*
 * Backs an attribute assignment made of three child elements: a text Name, plus optional DataValue
 * and AttributeValue elements. Every method locks the store's monitor and checks that the object
 * is still attached before it touches the store. Getters read the first matching child (index 0).
 * Setters reuse that child or create it, and addNew and unset methods append or remove children
 * directly. The two optional children each have isSet, which counts matching elements, and unset,
 * which removes the first one.
 */
package com.oracle.security.oes.pdpApplicationCacheTypes10.impl;

import com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeAssignmentType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.DataValueType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class AttributeAssignmentTypeImpl
    extends XmlComplexContentImpl
    implements AttributeAssignmentType
{
    public AttributeAssignmentTypeImpl(SchemaType sType)
    {
      super(sType);
    }
    
    /**
     * All three names share one namespace; they must match the schema exactly for find, count and
     * remove to hit the right children.
     */
    private static final QName NAME = new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "Name");
    private static final QName DATA_VALUE = new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "DataValue");
    private static final QName ATTRIBUTE_VALUE = new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "AttributeValue");
    
    @Override
    public String getName() {
      synchronized (monitor()) {
        check_orphaned();
        SimpleValue target = null;
        target = (SimpleValue)get_store().find_element_user(NAME, 0);
        if (target == null) {
          return null;
        }
        return target.getStringValue();
      }
    }
    

    @Override
    public XmlString xgetName()
    {
      synchronized (monitor()) {
        check_orphaned();
        XmlString target = null;
        target = (XmlString)get_store().find_element_user(NAME, 0);
        return target;
      }
    }
    

    @Override
    public void setName(String name)
    {
      // On a fresh instance the first call adds a Name element and sets its text. A second call
      // finds that element at index 0 and overwrites it, so there is never more than one Name from
      // this path.
      synchronized (monitor()) {
        check_orphaned();
        SimpleValue target = null;
        target = (SimpleValue)get_store().find_element_user(NAME, 0);
        if (target == null) {
          target = (SimpleValue)get_store().add_element_user(NAME);
        }
        target.setStringValue(name);
      }
    }
    

    @Override
    public void xsetName(XmlString name)
    {
      synchronized (monitor()) {
        check_orphaned();
        XmlString target = null;
        target = (XmlString)get_store().find_element_user(NAME, 0);
        if (target == null) {
          target = (XmlString)get_store().add_element_user(NAME);
        }
        target.set(name);
      }
    }
    

    @Override
    public DataValueType getDataValue()
    {
      synchronized (monitor()) {
        check_orphaned();
        DataValueType target = null;
        target = (DataValueType)get_store().find_element_user(DATA_VALUE, 0);
        if (target == null) {
          return null;
        }
        return target;
      }
    }
    
    @Override
    public boolean isSetDataValue() {
      // True when at least one DataValue child exists; for example, with two children the count is
      // 2 and the result is still true.
      synchronized (monitor()) {
        check_orphaned();
        return get_store().count_elements(DATA_VALUE) != 0;
      }
    }
    

    @Override
    public void setDataValue(DataValueType dataValue)
    {
      synchronized (monitor()) {
        check_orphaned();
        DataValueType target = null;
        target = (DataValueType)get_store().find_element_user(DATA_VALUE, 0);
        if (target == null) {
          target = (DataValueType)get_store().add_element_user(DATA_VALUE);
        }
        // Copies the content of the argument into the stored child rather than attaching the
        // argument itself.
        target.set(dataValue);
      }
    }
    

    @Override
    public DataValueType addNewDataValue()
    {
      // Appends unconditionally, so if a DataValue already exists there will be two, and
      // getDataValue keeps returning the first.
      synchronized (monitor()) {
        check_orphaned();
        DataValueType target = null;
        target = (DataValueType)get_store().add_element_user(DATA_VALUE);
        return target;
      }
    }
    

    @Override
    public void unsetDataValue()
    {
      // Removes only the child at index 0; after two addNewDataValue calls, one unset leaves one
      // child, so isSetDataValue stays true.
      synchronized (monitor()) {
        check_orphaned();
        get_store().remove_element(DATA_VALUE, 0);
      }
    }
    

    /**
     * Same pattern as DataValue: returns the first AttributeValue child, or null when there is
     * none.
     */
    @Override
    public AttributeType getAttributeValue()
    {
      synchronized (monitor()) {
        check_orphaned();
        AttributeType target = null;
        target = (AttributeType)get_store().find_element_user(ATTRIBUTE_VALUE, 0);
        if (target == null) {
          return null;
        }
        return target;
      }
    }
    
    @Override
    public boolean isSetAttributeValue() {
      synchronized (monitor()) {
        check_orphaned();
        return get_store().count_elements(ATTRIBUTE_VALUE) != 0;
      }
    }
    

    @Override
    public void setAttributeValue(AttributeType attributeValue)
    {
      synchronized (monitor()) {
        check_orphaned();
        AttributeType target = null;
        target = (AttributeType)get_store().find_element_user(ATTRIBUTE_VALUE, 0);
        if (target == null) {
          // Creates the child only when it is missing, then copies the argument's content into it.
          target = (AttributeType)get_store().add_element_user(ATTRIBUTE_VALUE);
        }
        target.set(attributeValue);
      }
    }
    

    @Override
    public AttributeType addNewAttributeValue()
    {
      synchronized (monitor()) {
        check_orphaned();
        AttributeType target = null;
        // Appends a new empty child each time, without checking for one that already exists.
        target = (AttributeType)get_store().add_element_user(ATTRIBUTE_VALUE);
        return target;
      }
    }
    

    @Override
    public void unsetAttributeValue()
    {
      // Removes the first AttributeValue only; with duplicates present, isSetAttributeValue still
      // reports true afterwards.
      synchronized (monitor()) {
        check_orphaned();
        get_store().remove_element(ATTRIBUTE_VALUE, 0);
      }
    }
}
