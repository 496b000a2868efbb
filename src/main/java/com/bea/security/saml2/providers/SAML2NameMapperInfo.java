/*
 * Carries the result of a name mapping: the qualifier, format and name of a subject, plus its
 * groups and the name and format of the attribute that carries them. Only the name format and the
 * groups can change after construction.
 */
package com.bea.security.saml2.providers;

import java.util.Collection;

/**
 * A mapped name: qualifier, format and name of the subject, and its groups with the attribute that carries them.
 */
public class SAML2NameMapperInfo {
  private final String nameQualifier;
  private String nameFormat;
  private final String name;
  private final String groupAttrName;
  private final String groupAttrNameFormat;
  /**
   * A raw collection, stored and returned as given; it is null when, as in the default mapper's
   * mapName, no groups are passed.
   */
  private Collection groups;

  public SAML2NameMapperInfo(String nameQualifier, String nameFormat, String name, String groupAttrName, String groupAttrNameFormat,
      Collection groups) {
    this.nameQualifier = nameQualifier;
    this.nameFormat = nameFormat;
    this.name = name;
    this.groupAttrName = groupAttrName;
    this.groupAttrNameFormat = groupAttrNameFormat;
    this.groups = groups;
  }

  public String getNameQualifier() {
    return nameQualifier;
  }

  public String getNameFormat() {
    return nameFormat;
  }

  public void setNameFormat(String nameFormat) {
    this.nameFormat = nameFormat;
  }

  public String getName() {
    return name;
  }

  public String getGroupAttrName() {
    return groupAttrName;
  }

  public String getGroupAttrNameFormat() {
    return groupAttrNameFormat;
  }

  public Collection getGroups() {
    return groups;
  }

  public void setGroups(Collection groups) {
    this.groups = groups;
  }
}
