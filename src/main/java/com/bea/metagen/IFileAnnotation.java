package com.bea.metagen;

import com.bea.sgen.ISGenContext;

/** An annotation type that is written to its own source file. */
public interface IFileAnnotation {
  public void generateFile(ISGenContext context);
}
