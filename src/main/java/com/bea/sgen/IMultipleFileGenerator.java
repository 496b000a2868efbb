package com.bea.sgen;

import org.apache.xmlbeans.impl.jam.JClass;

import java.io.IOException;

/**
 * A generator called once with all the classes: setContext, beforeGenerateCode, generateCode,
 * afterGenerateCode.
 */
public interface IMultipleFileGenerator {
  public void setContext(ISGenContext context);

  public void beforeGenerateCode();

  public void generateCode(JClass[] classes) throws IOException;

  public void afterGenerateCode();
}
