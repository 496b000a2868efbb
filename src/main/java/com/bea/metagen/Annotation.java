/*
 * Holds one converted tag with its member, attribute values, 0-based source line and indent, and
 * renders it as annotation source text. equals and hashCode use only the tag name, whether the
 * member is a class and the member itself, so two tags of one name on one member compare equal.
 * AnnotatedFile.compressAnnotations groups on exactly that.
 */
package com.bea.metagen;

import org.apache.xmlbeans.impl.jam.JClass;
import org.apache.xmlbeans.impl.jam.JMember;

import java.net.URI;
import java.util.Iterator;
import java.util.Properties;

public class Annotation implements IJSR175 {
  private JMember m_parent = null;
  private String m_tagName = null;
  private Properties m_attributes = null;
  private int m_lineNumber = 0;
  private String m_indent = "";
  private URI m_uri = null;
  
  public Annotation(JMember parent, String tagName, Properties attributes, int lineNumber, String indent, URI uri) {
    m_parent = parent;
    m_tagName = tagName;
    m_attributes = attributes;
    m_lineNumber = lineNumber;
    m_indent = indent;
    m_uri = uri;
  }
   
  public String getTypeName() {
    return Utils.convertCase(m_tagName, true);
  }
  
  /**
   * Emits the indent, "@" with the converted type name and "(", then one "name = value" line per
   * attribute in Properties key order joined by ",\n", and a closing ")".
   */
  public String toJSR175() {
    StringBuffer result = new StringBuffer(m_indent);
    result.append("@");
    result.append(Utils.convertCase(m_tagName, true));
    result.append("(\n");
    boolean isFirst = true;
    Iterator it = m_attributes.keySet().iterator();
    while (it.hasNext()) {
      Object oKey = it.next();
      String value = m_attributes.getProperty(oKey.toString()).trim();
      if (!isFirst) {
        result.append(",\n");
      }
      isFirst = false;
      
      result.append(m_indent);
      result.append("  ");
      result.append(Utils.convertCase(oKey.toString(), false));
      result.append(" = ");
      // A value that already contains a double quote is written unchanged; any other, such as baz,
      // is wrapped as "baz".
      if (-1 != value.indexOf("\"")) {
        result.append(value);
      } else {
        result.append("\"").append(value).append("\"");
      }

      
    }
    
    result.append("\n").append(m_indent).append(")\n");
    
    return result.toString();
  }
  
  public int getLineNumber() {
    return m_lineNumber;
  }
  
  public String toString() {
    return "Line:" + m_lineNumber + "\n" + toJSR175() + "\n=======\n";
  }

  public JMember getParent() {
    return m_parent;
  }
  
  private boolean isClass() {
    return m_parent instanceof JClass;
  }
  
  public String getTagName() {
    return m_tagName;
  }
  
  public Properties getAttributes() {
    return m_attributes;
  }
  
  /** The name and field or method are the important thing, not the annotation */
  public boolean equals(Object obj) {
    if (null == obj) {
      return false;
    }
    
	  try {
      Annotation at = (Annotation) obj;
      return (at.getTagName().equals(getTagName()) 
           && at.isClass() == isClass()
           && at.getParent().equals(getParent()));
      } catch (ClassCastException ex) {
        return false;  
      }
  }

  /**
   * Combines the same three parts that equals compares, so equal annotations share a hash.
   */
  public int hashCode() {
    return m_tagName.hashCode() ^ 
          (isClass() ? 1 : 2) ^
          getParent().hashCode();
  }    
}
