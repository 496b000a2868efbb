/*
 * Holds the configuration and the class array exactly as SGen sets them, with no copying, before
 * the module's initModule runs.
 */
package com.bea.sgen;

import org.apache.xmlbeans.impl.jam.JClass;

public class SGenContext implements ISGenContext {
  private Configuration m_configuration;
  private JClass[] m_classes;

  public Configuration getConfiguration() {
    return m_configuration;
  }

  public void setConfiguration(Configuration configuration) {
    m_configuration = configuration;
  }

  public JClass[] getClasses() {
    return m_classes;
  }

  public void setClasses(JClass[] classes) {
    m_classes = classes;
  }
}
