package com.bea.security.saml2.providers.xml;

/**
 * Guides the translation of a data list into a bean.
 */
public interface Datalist2BeanCallback {
  /** The creator of objects of the class, or null to let the translator make them. */
  ObjectCreator getObjectCreator(Class cl);

  /** The bean property of a node name, or null when it is the same. */
  String getMappedName(String name);

  /** Whether the property is left out. */
  boolean isDisabled(String mappedName);
}
