package com.bea.security.saml2.providers.xml;

/**
 * A node of a data list: a named value, or named children and attributes.
 */
public interface DataListable {
  /** The text of a node without children. */
  Object getValue();
}
