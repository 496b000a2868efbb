/*
 * Describes one generated annotation type: its name, its package, whether it targets types or
 * methods, its retention and the union of attribute names seen on its tags. getContent renders an
 * @interface in which every attribute is a String defaulting to "". equals and hashCode use only
 * the name and the class flag, so tags of one name from different classes or members map to one
 * type.
 */
package com.bea.metagen;

import org.apache.xmlbeans.impl.jam.JMember;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class AnnotationType extends BaseAnnotationType {
  private boolean m_isMultiple = false;
  private JMember m_parent = null;
  private String m_retention;
  private Map m_attributes = new HashMap();
  
  /**
   * This form presets both isMultiple and the class flag to true; callers change the class flag
   * through setClass.
   */
  public AnnotationType(String annotationPackage, String name, String retention) {
    super(annotationPackage, name, true);
    init(true, retention);
  }
  
  public AnnotationType(String annotationPackage, String name, boolean isMultiple, boolean isClass, String retention) {
    super(annotationPackage, name, isClass);
    init(isMultiple, retention);
  }
  
  private void init(boolean isMultiple, String retention) {
    m_isMultiple = isMultiple;
    m_retention = retention;
  }
  
  public boolean isMultiple() {
    return m_isMultiple;
  }
  
  public void setMultiple(boolean isMultiple) {
    m_isMultiple = isMultiple;
  }

  /** The name and field or method are the important thing, not the annotation */
  public boolean equals(Object obj) {
    if (null == obj) {
      return false;
    }
    
	  try {
      AnnotationType at = (AnnotationType) obj;
      boolean result = (at.getName().equals(getName()) 
           && at.isClass() == isClass()); 
      return result;
      } catch (ClassCastException ex) {
        return false;  
      }
  }

  public int hashCode() {
    return getName().hashCode() ^ 
          (isClass() ? 1 : 2); 
  }  

  public String toString() {
    String result = "[AnnotationType: " + getName() + " isClass:" + isClass() + " isMultiple:" + isMultiple();
    Iterator it = m_attributes.values().iterator();
    while (it.hasNext()) {
      result += " " + it.next().toString();  
    }
    result += "]";
    
    return result;
  }
  
  /**
   * Attribute names are stored after Utils.convertCase and keyed by themselves, so a name seen on
   * several tags is kept once.
   */
  public void addAttributes(Properties properties) {
    Enumeration e = properties.keys();
    while (e.hasMoreElements()) {
      String attribute = Utils.convertCase(e.nextElement().toString(), false);
      m_attributes.put(attribute, attribute);
    }
  }
  
  public String getContent() {
    StringBuffer result = new StringBuffer();
    String retention = "SOURCE";
    // Retention is matched ignoring case, so "Runtime" gives RUNTIME; any value other than class,
    // runtime or source throws, and so does a null retention.
    if ("class".equalsIgnoreCase(m_retention)) {
      retention = "CLASS";
    } else if ("runtime".equalsIgnoreCase(m_retention)) {
      retention = "RUNTIME";
    } else if ("source".equalsIgnoreCase(m_retention)) {
      retention = "SOURCE";
    } else {
      throw new RuntimeException("Illegal value for -retention:" + m_retention);
    }
    
    result.append("package ").append(getPackage()).append(";\n\n")
           .append("import java.lang.annotation.*;\n").append("\n")
           .append("@Retention(java.lang.annotation.RetentionPolicy.")
           .append(retention)
           .append(")\n")
           .append("@Target(java.lang.annotation.ElementType.")
           .append(isClass() ? "TYPE" : "METHOD")
           .append(")\n")
           .append("public @interface ").append(getName()).append(" {\n");
    
    // Each attribute becomes an element such as String bar() default "";, in hash map order.
    Iterator it = m_attributes.values().iterator();
    while (it.hasNext()) {
      String at =  it.next().toString();
      result.append("  String " + at + "() default \"\";\n");
    }

    result.append("}\n\n");
    
    return result.toString();
  }
  
  public void setParent(JMember member) {
    m_parent = member;
  }
  
  public JMember getParent() {
    return m_parent;
  }
  
}
