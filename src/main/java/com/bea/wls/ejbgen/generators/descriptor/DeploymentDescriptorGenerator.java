/*
 * Base of the generators that write one deployment descriptor for all the beans of a run. The
 * descriptor is written again on every run, and nothing is to be done before the beans are
 * handed in or after them unless a subclass says so.
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.wls.ejbgen.generators.MultipleBeanGeneratorImpl;
import org.apache.xmlbeans.impl.jam.JClass;

public abstract class DeploymentDescriptorGenerator extends MultipleBeanGeneratorImpl
{
  private final String m_fileName;

  /**
   * @param fileName the name of the descriptor file
   */
  public DeploymentDescriptorGenerator(String fileName)
  {
    m_fileName = fileName;
  }

  public String getName()
  {
    return m_fileName;
  }

  public boolean mustRegenerate(JClass clazz)
  {
    return true;
  }

  public void beforeGenerateCode()
  {
  }

  public void afterGenerateCode()
  {
  }
}
