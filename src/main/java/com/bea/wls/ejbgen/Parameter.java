/*
 * Holds a parameter's type and name. getType and toJava pass the stored type through Utils
 * helpers, while toString prints it unchanged.
 */
package com.bea.wls.ejbgen;

/**
 * Represents a method parameter: a type and a name.
 */
public class Parameter
{
  private String m_type;
  private String m_name;

  public Parameter (String type, String name)
  {
    Debug.assertion(null != type, "Found a null type for parameter '"
      + name + "'");
    m_type = type;
    m_name = name;
  }

  public String getType()
  {
    return Utils.fixType(m_type);
  }

  public String getName()
  {
    return m_name;
  }

  public String toJava()
  {
    return Utils.rewriteType(m_type) + " " + m_name;
  }

  public String toString()
  {
    return m_type + " " + m_name;
  }
  
  /**
   * Only the type takes part in hashing and equality, so "int a" and "int b" are equal and the two
   * methods stay consistent.
   */
  public int hashCode() 
  {
    int  result =  17;
    result = result * 37 + ( m_type == null ? 0 : m_type.hashCode() );
    return result;
  }

  public boolean equals(Object o)
  {
    if(this == o) {
      return true;
    }

    if(!(o instanceof Parameter)) {
      return false;
    }

    Parameter that =(Parameter)o;
    return m_type== null ? that.m_type== null : m_type.equals(that.m_type);
  }
}
