/*
 * Contract for generators invoked once per bean class, combining the generator and single-file
 * generator contracts.
 */
package com.bea.wls.ejbgen.generators;

import com.bea.sgen.ISingleFileGenerator;
import com.bea.util.jam.JClass;

import java.io.IOException;

public interface ISingleBeanGenerator extends IGenerator, ISingleFileGenerator
{
  public void generateCode(JClass clazz) throws IOException;
}
