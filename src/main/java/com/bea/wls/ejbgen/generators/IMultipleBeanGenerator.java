/*
 * Contract for generators that receive every bean class in one call, combining the generator and
 * multiple-file generator contracts.
 */
package com.bea.wls.ejbgen.generators;

import com.bea.sgen.IMultipleFileGenerator;
import org.apache.xmlbeans.impl.jam.JClass;

import java.io.IOException;

public interface IMultipleBeanGenerator extends IGenerator, IMultipleFileGenerator
{
  public void generateCode(JClass[] clazzes) throws IOException;
}
