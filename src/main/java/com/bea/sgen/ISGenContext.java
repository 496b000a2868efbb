package com.bea.sgen;

import org.apache.xmlbeans.impl.jam.JClass;

/** What a module and its generators share during one SGen run. */
public interface ISGenContext {
  public Configuration getConfiguration();

  public void setConfiguration(Configuration configuration);

  /** @return the classes built from the source files */
  public JClass[] getClasses();

  public void setClasses(JClass[] classes);
}
