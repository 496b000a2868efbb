/*
 * Base for type descriptions: it stores a type name and leaves the pre-declaration text and the
 * unspecified-value form to subclasses.
 */
package com.bea.wls.ejbgen;

public abstract class TypeInfo
{
  public static final String UNSPECIFIED = "UNSPECIFIED";

  private static final String DEFAULT_TYPE = "String";

  private String m_defaultValue=null;

  private String m_type=DEFAULT_TYPE;

  public TypeInfo(String type)
  {
    // The given type always replaces the "String" initial value, even when it is null.
    init(type);
  }

  private void init(String type)
  {
    m_type = type;
  }

  public String getTypeName()
  {
    return m_type;
  }

  public String getDefaultValue()
  {
    return m_defaultValue;
  }

  abstract public String getPreDeclaration();

  abstract public String getUnspecifiedValue();

}
