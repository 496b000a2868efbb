/*
 * Per-class generator that turns each scanned source file into its annotated copy. setContext must
 * run first with a MetaGenContext, whose annotation list for the class is filled during module
 * initialization. generateCode takes the source path from the class's source position and hands it
 * to convertClass.
 */
package com.bea.metagen;

import com.bea.sgen.ISGenContext;
import com.bea.sgen.adapters.SingleFileGeneratorAdapter;
import org.apache.xmlbeans.impl.jam.JClass;

import java.io.IOException;
import java.util.List;

public class AnnotationGenerator extends SingleFileGeneratorAdapter {
  private String m_nameSpace = null;
  private MetaGenContext m_context = null;
  
  public void setContext(ISGenContext context) {
    m_context = (MetaGenContext) context;
  }
  
  public void generateCode(JClass jClass) throws IOException {
    m_nameSpace = m_context.getConfiguration().getStringOption("-prefix");
    String fileName = jClass.getSourcePosition().getSourceURI().getPath();
    convertClass(fileName, jClass);
  }  
  
  private void convertClass(String fileName, JClass jClass) {
    List annotations = m_context.getAnnotations(jClass);
    String annotationPackage = m_context.getConfiguration().getStringOption("-annotationPackage");
    String outputDir = m_context.getConfiguration().getStringOption("-d");
    String cn = jClass.getQualifiedName();
    int ind = cn.lastIndexOf(".");
    String pkg = null;
    // A class in the default package has no dot, so pkg stays null.
    if (-1 != ind) {
      pkg = cn.substring(0, ind);
    }
    
    AnnotatedFile af = new AnnotatedFile(outputDir, pkg, jClass.getSimpleName(), fileName, annotations, annotationPackage);
    try {
      // An IOException from writing is rethrown wrapped in a RuntimeException.
      af.generateAnnotatedFile(outputDir);
    } catch (IOException ex) {
      throw new RuntimeException(ex);
    }
  }
}
