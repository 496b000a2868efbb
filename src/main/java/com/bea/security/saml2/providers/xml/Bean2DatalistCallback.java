package com.bea.security.saml2.providers.xml;

import weblogic.management.utils.InvalidParameterException;

/**
 * Guides the translation of a bean into a data list.
 */
public interface Bean2DatalistCallback {
  /** Fills the node of a bean. */
  interface ConstructionCallback {
    void visit(DataListable datalist, Object bean) throws InvalidParameterException;
  }

  /** Whether the property is written as an attribute of its bean's node. */
  boolean isAttribute(String mappedName);

  /** The node name of a property ("Name_Item" for an element of array property "Name"), or null when it is the same. */
  String getMappedName(String name);

  /** Whether the property is left out. */
  boolean isDisabled(String mappedName);

  /** The callback that fills the node of the bean in place of the translator, or null. */
  ConstructionCallback getConstructionCallback(Object bean);

  /** Called before the translator fills the node of the bean, or null. */
  ConstructionCallback getBeforeConstructionCallback(Object bean);

  /** Called after the translator filled the node of the bean, or null. */
  ConstructionCallback getAfterConstructionCallback(Object bean);
}
