/*
 * Shared base for generated annotation types: it holds the package, name and class flag and writes
 * the subclass's getContent text to a file.
 */
package com.bea.metagen;

import com.bea.sgen.ISGenContext;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public abstract class BaseAnnotationType implements IFileAnnotation {
  private String m_package = null;
  private String m_name = null;
  /**
   * True means the generated type targets classes rather than methods.
   */
  private boolean m_isClass = true;
  
  public BaseAnnotationType(String pkg, String name, boolean isClass) {
    m_package = pkg;
    m_name = name;
    m_isClass = isClass;
  }
  
  public abstract String getContent();
  
  public String getName() {
    return m_name;
  }
  
  public void setName(String name) {
    m_name = name;
  }
  
  public String getPackage() {
    return m_package;
  }
  
  public void setPackage(String type) {
    m_package = type;
  }
  
  /**
   * The file location comes from Utils.createOutputFile with the -d option, the package and
   * getName, so a subclass that overrides getName also changes the file name. A write failure
   * becomes a RuntimeException naming the file.
   */
  public void generateFile(ISGenContext context) {
    String content = getContent();
    File outFile = Utils.createOutputFile(context.getConfiguration().getStringOption("-d"), getPackage(), getName());
    try {
      Utils.info("Creating file " + outFile.getAbsolutePath());
      BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
      bw.write(content);
      bw.close();
    } catch (IOException ex) {
      throw new RuntimeException("Could not write file " + outFile.getAbsolutePath(), ex);
    }    
  }
  
  public boolean isClass() {
    return m_isClass;
  }
  
  public void setClass(boolean isClass) {
    m_isClass = isClass;
  }
}
