/*
 * Describes the container annotation type generated for a tag that repeats on one member, whose
 * single value() element is an array of the original annotation type. getName returns
 * Utils.calculateContainerName of the stored name, so the output file name and the equality key
 * are both the container name. getContent still refers to the original type by the stored name.
 */
package com.bea.metagen;

public class AnnotationContainerType extends BaseAnnotationType {
  private String m_retention;

  public AnnotationContainerType(String pkg, String name, boolean isClass, String retention) {
    super(pkg, name, isClass);
    m_retention = retention;
  }
  
  public String getName() {
    return Utils.calculateContainerName(getOriginalName());
  }

  private String getOriginalName() {
    return super.getName();
  }
  
  public String getContent() {
    StringBuffer result = new StringBuffer();
    // The retention string is only upper-cased here, so "runtime" becomes RUNTIME without the
    // value check that AnnotationType.getContent makes.
    result.append("package ").append(getPackage()).append(";\n\n")
           .append("import java.lang.annotation.*;\n").append("\n")
           .append("@Retention(java.lang.annotation.RetentionPolicy.")
           .append(m_retention.toUpperCase())
           .append(")\n")
           .append("@Target(java.lang.annotation.ElementType.")
           .append(isClass() ? "TYPE" : "METHOD")
           .append(")\n")
           .append("public @interface ").append(getName()).append(" {\n")
           .append("  ").append(getOriginalName()).append("[] value();\n");

    result.append("}\n\n");
    
    return result.toString();  
  }

  /** The name and field or method are the important thing, not the annotation */
  public boolean equals(Object obj) {
    if (null == obj) {
      return false;
    }
    
	  try {
      AnnotationContainerType at = (AnnotationContainerType) obj;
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
    return "[AnnotationContainerType:" + getPackage() + " " + getName() + " " + isClass() + "]";
  }
}
