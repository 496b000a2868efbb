/*
 * Type of a tag attribute whose value is free text.
 */
package com.bea.wls.ejbgen;

public class StringTypeInfo extends TypeInfo
{
  public StringTypeInfo()
  {
    super("String");
  }

  public String getPreDeclaration()
  {
    return "";
  }

  public String getUnspecifiedValue()
  {
    return "Constants." + UNSPECIFIED;
  }
}
