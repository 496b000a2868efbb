/*
 * Type of a tag attribute whose value is true or false; it is the three-valued Constants.Bool,
 * whose UNSPECIFIED stands for a missing value.
 */
package com.bea.wls.ejbgen;

public class BooleanTypeInfo extends TypeInfo
{
  public BooleanTypeInfo()
  {
    super("Constants.Bool");
  }

  public String getPreDeclaration()
  {
    return "";
  }

  public String getUnspecifiedValue()
  {
    return getTypeName() + "." + UNSPECIFIED;
  }
}
