/*
 * Shared run state that maps each scanned class to its list of converted annotations; the module
 * fills it during initialization and both generators read it. getAnnotations returns null for a
 * class never stored.
 */
package com.bea.metagen;

import com.bea.sgen.SGenContext;
import org.apache.xmlbeans.impl.jam.JClass;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MetaGenContext extends SGenContext {
  // Map <JClass, List<IJSR175>>
  private Map m_annotations = new HashMap();
  
  public void setAnnotations(JClass cls, List annotations) {
    ppp("SET ANNOTATIONS " + cls + " " + annotations.size());
    m_annotations.put(cls, annotations);
  }
  
  public List getAnnotations(JClass cls) {
    return (List) m_annotations.get(cls);
  }
  
  private static void ppp(String s) {
    System.out.println("[MetaGenContext] " + s);  
  }
}
