/*
 * Holds one attribute of an assertion as set at construction; the values collection is kept and
 * returned exactly as passed.
 */
package com.bea.security.saml2.providers;

import java.util.Collection;

/**
 * An attribute of an assertion: name, name format, friendly name and values.
 */
public class SAML2AttributeInfo {
  private final String name;
  private final String nameFormat;
  private final String friendlyName;
  private final Collection<String> values;

  public SAML2AttributeInfo(String name, String nameFormat, String friendlyName, Collection<String> values) {
    this.name = name;
    this.nameFormat = nameFormat;
    this.friendlyName = friendlyName;
    this.values = values;
  }

  public String getAttributeName() {
    return name;
  }

  public String getAttributeNameFormat() {
    return nameFormat;
  }

  public String getAttributeFriendlyName() {
    return friendlyName;
  }

  public Collection<String> getAttributeValues() {
    return values;
  }

  /**
   * Leaves out the friendly name; e.g. name "role", format "basic" and values [v1] print as
   * role(basic)=[v1].
   */
  public String toString() {
    return name + "(" + nameFormat + ")=" + values;
  }
}
