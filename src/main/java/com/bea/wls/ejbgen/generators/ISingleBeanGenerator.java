/*
 * Contract for generators invoked once per bean class, combining the generator and single-file
 * generator contracts.
 */
package com.bea.wls.ejbgen.generators;

import com.bea.sgen.ISingleFileGenerator;
import org.apache.xmlbeans.impl.jam.JClass;

import java.io.IOException;

public interface ISingleBeanGenerator extends IGenerator, ISingleFileGenerator
{
  public void generateCode(JClass clazz) throws IOException;
}
