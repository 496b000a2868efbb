/*
 * Wraps a group of repeated tags from one member as a single annotation at the group's line. Its
 * text is "@Name(", then a brace-enclosed list of each member's own annotation text separated by
 * commas, then ")". Every list element must be an Annotation, because toJSR175 casts each one.
 */
package com.bea.metagen;

import java.util.Iterator;
import java.util.List;

public class AnnotationContainer implements IJSR175 {
  private String m_name = null;
  private int m_lineNumber;
  private List m_annotations = null;
  
  public AnnotationContainer(String name, int lineNumber, List annotations) {
    m_name = name;
    m_lineNumber = lineNumber;
    m_annotations = annotations;
  }
  
  public int getLineNumber() {
    return m_lineNumber;
  }

  public String getTypeName() {
    return m_name;
  }

  public String toJSR175() {
    StringBuffer result = new StringBuffer("@" + m_name + "(\n{\n");
    boolean isFirst = true;
    Iterator it = m_annotations.iterator();
    while (it.hasNext()) {
      if (!isFirst) {
        result.append(",\n");
      }
      
      isFirst = false;
      
      Annotation a = (Annotation) it.next();
      result.append(a.toJSR175()).append("\n");
    }  
    
    result.append("}\n)\n");
    return result.toString();
    
  }

}
