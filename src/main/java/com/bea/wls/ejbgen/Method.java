/*
 * Value object for a method signature: name, parameters and return type, with equality and hashing
 * based on all three.
 */
package com.bea.wls.ejbgen;

import java.util.Arrays;

/** Encapsulates the signature of a method in a value object type way. */
public class Method
{
  private String m_name;
  private Parameter[] m_params;
  private String m_returnType;

  public Method(final String name, final Parameter[] params, final String returnType) {
    m_name = name;
    // The array is stored as passed and getParams returns it, so changing its elements changes
    // equals and hashCode results.
    m_params = params;
    m_returnType = returnType;
  }

  public String getName() {
    return m_name;
  }

  public String getReturnType() {
    return m_returnType;
  }

  public Parameter[] getParams() {
    return m_params;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (!(o instanceof Method)) return false;
    final Method that = (Method) o;
    // Parameters are compared element by element through Parameter.equals; a null array equals
    // only another null array, not an empty one.
    return
        (m_name == null ? that.m_name == null : m_name.equals(that.m_name)) &&
        (m_params == null ? that.m_params == null : Arrays.equals(m_params, that.m_params)) &&
        (m_returnType == null ? that.m_returnType == null : m_returnType.equals(that.m_returnType));
  }

  @Override
  public int hashCode() {
    // Follows equals field by field, hashing each parameter in order, so equal methods always get
    // equal hashes; null fields and elements add 0.
    int result = 17;
    result = 37 * result + (m_name == null ? 0 : m_name.hashCode());
    if (m_params != null) {
      for (final Parameter each : m_params) result = result * 37 + (each == null ? 0 : each.hashCode());
    }
    result = 37 * result + (m_returnType == null ? 0 : m_returnType.hashCode());
    return result;
  }
}
