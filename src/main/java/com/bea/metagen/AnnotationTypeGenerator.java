/*
 * Collects across all classes the annotation types the converted tags need, then writes one source
 * file per type once generation ends. Each tag yields an AnnotationType that merges with any held
 * type of the same name and class flag and adds its attribute names. A tag whose merged type last
 * saw this same member marks the type multiple and also registers an AnnotationContainerType.
 */
package com.bea.metagen;

import com.bea.sgen.ISGenContext;
import com.bea.sgen.adapters.MultipleFileGeneratorAdapter;
import org.apache.xmlbeans.impl.jam.JClass;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AnnotationTypeGenerator extends MultipleFileGeneratorAdapter {
  private Map m_types = new HashMap();
  private MetaGenContext m_context = null;
  
  public void setContext(ISGenContext context) {
    m_context = (MetaGenContext) context;
  }
  
  public void generateCode(JClass[] classes) throws IOException {
    for (int i = 0; i < classes.length; i++) {
      JClass jClass = classes[i];
      List annotations = m_context.getAnnotations(jClass);

      String pkg = m_context.getConfiguration().getStringOption("-annotationPackage");
      String retention = m_context.getConfiguration().getStringOption("-retention");
      
      Iterator it = annotations.iterator();
      while (it.hasNext()) {
        Annotation a = (Annotation) it.next();
        AnnotationType at = new AnnotationType(pkg, a.getTypeName(), retention);
        // The class flag takes part in hashCode and equals, so it has to be set before the map
        // lookup.
        at.setClass(a.getParent() instanceof JClass);
        at.setParent(a.getParent());
        AnnotationType at2 = (AnnotationType) m_types.get(at);
        if (null == at2) {
          m_types.put(at, at);
          at2 = at;
        } else if (at2.getParent().equals(a.getParent())) {
          // container tag.
          at2.setMultiple(true);
          AnnotationContainerType act = new AnnotationContainerType(pkg, a.getTypeName(), (a.getParent() instanceof JClass), retention);
          if (null == m_types.get(act)) {
            m_types.put(act, act);  
          }
        }
        at2.setParent(a.getParent());
        
        at2.addAttributes(a.getAttributes());
      }
    }    
  }
  
  public void afterGenerateCode() {
    Iterator it = m_types.values().iterator();
    while (it.hasNext()) {
      IFileAnnotation at  = (IFileAnnotation) it.next();
      at.generateFile(m_context);
    }
  }
}
