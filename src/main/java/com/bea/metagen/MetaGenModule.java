/*
 * Plugs tag conversion into the SGen framework by declaring the -annotationPackage, -prefix and
 * -retention options, supplying a MetaGenContext, and registering the per-file AnnotationGenerator
 * and the cross-class AnnotationTypeGenerator. initModule scans each class's Javadoc tags and
 * those of its declared methods and keeps the ones under the prefix. It converts each kept tag
 * into an Annotation and stores the list per class in the context. createContext must run before
 * initModule, which reads the classes through the field createContext sets.
 */
package com.bea.metagen;

import com.bea.sgen.IMultipleFileGenerator;
import com.bea.sgen.ISGenContext;
import com.bea.sgen.ISingleFileGenerator;
import com.bea.sgen.Option;
import com.bea.sgen.adapters.SGenModuleAdapter;
import org.apache.xmlbeans.impl.jam.JAnnotation;
import org.apache.xmlbeans.impl.jam.JAnnotationValue;
import org.apache.xmlbeans.impl.jam.JClass;
import org.apache.xmlbeans.impl.jam.JMember;
import org.apache.xmlbeans.impl.jam.JMethod;
import org.apache.xmlbeans.impl.jam.JSourcePosition;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class MetaGenModule extends SGenModuleAdapter {
  private ISGenContext m_context;

  /**
   * Each option pairs a command-line flag with a property name, a description, a default and a
   * usage hint; -prefix defaults to "none" and -retention to "source".
   */
  public static Option[] OPTIONS =  new Option[]{
    new Option("-annotationPackage", 2,
               "annotationPackage", "metagen.annotationPackage", 
               "The package where annotations will be generated", "N/A", "[package name]"),
    new Option( "-prefix", 2,
                "prefix", "metagen.prefix",
                "The prefix used in the Javadoc tags being converted (e.g. \"ejbgen:\")", "none", "[string]" ),
    new Option("-retention", 2,
               "retention", "metagen.retention",
               "(source|class|runtime) The retention used for the generated annotation types.", "source", "[string]")               
  };
  
  public ISGenContext createContext() {
    m_context = new MetaGenContext();
    return m_context;
  }
  
  public ISingleFileGenerator[] getSingleFileGenerators() {
    ISingleFileGenerator[] result = new ISingleFileGenerator[] {
      new AnnotationGenerator()
    };
    
    return result;
  }
  
  public IMultipleFileGenerator[] getMultipleFileGenerators() {
    IMultipleFileGenerator[] result = new IMultipleFileGenerator[] {
      new AnnotationTypeGenerator()
    };
    
    return result;
  }
  
  public String getName() {
    return "MetaGen";  
  }
  
  public Option[] getOptions() {
    return OPTIONS;  
  }
  
  public void initModule() {
    JClass[] classes = m_context.getClasses();
    String prefix = getPrefix();
    for (int i = 0; i < classes.length; i++) {
      JClass jClass = classes[i];
      List af = new ArrayList();
      JAnnotation[] annotations = jClass.getAllJavadocTags();
      for (int j = 0; j < annotations.length; j++) {
        // Only work with annotations that start with our prefix.
        if (annotations[j].getQualifiedName().startsWith(prefix)) {
          // Class tags are rendered with no indent, and method tags with two spaces.
          af.add(createAnnotation(jClass, annotations[j], ""));
        }  
      }
      JMethod[] methods = jClass.getDeclaredMethods();
      for (int j = 0; j < methods.length; j++) {
        JMethod m = methods[j];
        JAnnotation[] annotations2 = m.getAllJavadocTags();
        for (int k = 0; k < annotations2.length; k++) {
          // Only work with annotations that start with our prefix.
          if (annotations2[k].getQualifiedName().startsWith(prefix)) {
            af.add(createAnnotation(m, annotations2[k], "  "));
          }
        }  
      }

      ((MetaGenContext) m_context).setAnnotations(jClass, af);
    }
    
  }
  
  private Annotation createAnnotation(
    JMember parent, JAnnotation a, String indent) {
    JSourcePosition pos = a.getSourcePosition();
    assert(null != pos) : "SourcePosition is null for " + a;
    
    URI uri = pos.getSourceURI();
    int lineNumber = pos.getLine() - 1; // metadata lines start from 1.
    
    String tagName = stripNameSpace(a.getQualifiedName());
    JAnnotationValue[] attributes = a.getValues();
    Properties properties = new Properties();
    for (int j = 0; j < attributes.length; j++) {
      properties.setProperty(attributes[j].getName(), attributes[j].asString());   
    }
                
    Annotation result = new Annotation(parent, tagName, properties, lineNumber, indent, uri);
    return result;
  }
  
  /** The default "none" means no prefix: every tag is converted. */
  private String getPrefix() {
    String prefix = getContext().getConfiguration().getStringOption("-prefix");
    return "none".equals(prefix) ? "" : prefix;
  }

  /**
   * With prefix "ejbgen:", the tag "ejbgen:bean" becomes "bean"; a name without the prefix comes
   * back unchanged.
   */
  private String stripNameSpace(String tagName) {
    String prefix = getPrefix();
    return (tagName.startsWith(prefix)) ?
      tagName.substring(prefix.length()) : tagName;
  }
}
