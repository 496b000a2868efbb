/*
 * Keeps a named class's tags by tag name and joins their Java text. findOrCreateTag creates and
 * stores a Tag on the first request and returns that same Tag afterwards, while addTag replaces
 * any tag already held under the name. toJava concatenates each tag's output in hash map order.
 */
package com.bea.metagen;

import java.util.HashMap;
import java.util.Iterator;

public class AttributeClass {
  private String m_className = null;
  private HashMap m_tags = new HashMap();
  
  public AttributeClass(String className) {
    m_className = className;
  }
  
  
  public void addTag(Tag tag) {
    m_tags.put(tag.getName(), tag);
  }
  
  public Tag findOrCreateTag(String tagName) {
    Tag result = (Tag) m_tags.get(tagName);
    if (null == result) {
      result = new Tag(tagName);
      m_tags.put(tagName, result);
    }
    
    return result;
  }
  
  public String toJava() {
    String result = "";
    Iterator it = m_tags.values().iterator();
    while (it.hasNext()) {
      Tag t = (Tag) it.next();
      result += t.toJava();       
    }
    
    return result;
  }
  
  public String toString() {
    String result = "[AttributeClass: " + m_className + "\n";
    Iterator it = m_tags.values().iterator();
    while (it.hasNext()) {
      Tag tag = (Tag) it.next();
      result += tag.toString() + " ";
    }
    
    result += "]";

    return result;
  }
}
