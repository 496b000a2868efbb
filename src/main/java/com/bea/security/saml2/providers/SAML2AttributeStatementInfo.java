/*
 * Collects the attributes of one attribute statement, in the order they are added, in a list that
 * starts empty.
 */
package com.bea.security.saml2.providers;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An attribute statement of an assertion: its attributes.
 */
public class SAML2AttributeStatementInfo {
  private final Collection<SAML2AttributeInfo> attributes = new ArrayList<SAML2AttributeInfo>();

  public void addAttributeInfo(SAML2AttributeInfo info) {
    attributes.add(info);
  }

  /**
   * Returns the live list, so a caller sees later additions.
   */
  public Collection<SAML2AttributeInfo> getAttributeInfo() {
    return attributes;
  }

  public String toString() {
    return String.valueOf(attributes);
  }
}
