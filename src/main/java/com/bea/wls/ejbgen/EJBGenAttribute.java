/*
 * Describes one attribute of an ejbgen tag: its name, documentation text, whether it is optional,
 * and its TypeInfo. Attributes are optional and string-typed unless a constructor says otherwise.
 * getAnnotationAttribute derives the annotation attribute name from the name through
 * Utils15.convertCase.
 */
package com.bea.wls.ejbgen;

/**
 * This class represents an attribute of the ejbgen javadoc tag.
 */
public class EJBGenAttribute
{
  /**
   * A single StringTypeInfo shared by every attribute created without an explicit type.
   */
  private static final TypeInfo DEFAULT_TYPEINFO = new StringTypeInfo();

  private String m_name = null;
  private String m_documentation = null;
  private boolean m_isOptional = true;
  private TypeInfo m_typeInfo = DEFAULT_TYPEINFO;

  public EJBGenAttribute(String name, String doc)
  {
    init(name, doc, true, DEFAULT_TYPEINFO);
  }

  public EJBGenAttribute(String name, String doc, boolean isOptional)
  {
    init(name, doc, isOptional, DEFAULT_TYPEINFO);
  }

  public EJBGenAttribute(String name, String doc, boolean isOptional, TypeInfo typeInfo)
  {
    init(name, doc, isOptional, typeInfo);
  }

  private void init(String name, String doc, boolean isOptional, TypeInfo typeInfo)
  {
    m_name = name;
    m_documentation = doc;
    m_isOptional = isOptional;
    m_typeInfo = typeInfo;
  }

  /**
   * Returns the documentation for this attribute.
   */
  public String getDocumentation()
  {
    return m_documentation;
  }

  /**
   * Returns whether this attribute is optional.
   */
  public boolean isOptional()
  {
    return m_isOptional;
  }

  /**
   * Returns the name of this attribute.
   */
  public String getName()
  {
    return m_name;
  }

  public String getAnnotationAttribute(){
    // Computed from the current name on every call; nothing is cached.
    return Utils15.convertCase(getName(), false);
  }

  /**
   * Returns information about the type of this attribute.
   */
  public TypeInfo getTypeInfo()
  {
    return m_typeInfo;
  }
}
