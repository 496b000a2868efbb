/*
 * Describes one annotation element, by default an optional String, and renders it as an element
 * declaration; setName stores the name through Utils.convertCase.
 */
package com.bea.metagen;

public class Attribute {
  private String m_name = null;
  private String m_type = "String";
  private boolean m_isRequired = false;
  private String m_defaultValue = "\"\"";
  
  public boolean isRequired() {
    return m_isRequired;
  }
  
  public String getName() {
    return m_name;
  }
  
  public String getType() {
    return m_type;
  }
  
  public void setRequired(boolean b) {
    m_isRequired = b;
  }
  
  public void setName(String name) {
    m_name = Utils.convertCase(name, false);
  }
  
  public void setType(String type) {
    m_type = type;  
  }
  
  public String toJava() {
    String result = "  " + m_type + " " + m_name + "()";
    // A non-required attribute named bar of type String renders as   String bar() default "".
    if (!isRequired()) {
      result += " default " + m_defaultValue; 
    }
    
    return result;
  }    
  
  public String toString() {
    return "    [Attribute: " + m_name + " " + m_type + " " + m_isRequired + "]\n";
  }
}
