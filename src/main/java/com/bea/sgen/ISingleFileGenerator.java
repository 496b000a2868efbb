package com.bea.sgen;

import org.apache.xmlbeans.impl.jam.JClass;

import java.io.IOException;

/**
 * A generator called once per class: setContext, beforeGenerateCode, generateCode for each
 * class, afterGenerateCode.
 */
public interface ISingleFileGenerator {
  public void setContext(ISGenContext context);

  public void beforeGenerateCode();

  public void generateCode(JClass jClass) throws IOException;

  public void afterGenerateCode();
}
