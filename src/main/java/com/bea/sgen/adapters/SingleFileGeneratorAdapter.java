package com.bea.sgen.adapters;

import com.bea.sgen.ISingleFileGenerator;

/** Base of a single-file generator, with nothing to do before or after generating. */
public abstract class SingleFileGeneratorAdapter implements ISingleFileGenerator {
  public void beforeGenerateCode() {
  }

  public void afterGenerateCode() {
  }
}
