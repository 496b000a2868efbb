package com.bea.sgen.adapters;

import com.bea.sgen.IMultipleFileGenerator;

/** Base of a multiple-file generator, with nothing to do before or after generating. */
public abstract class MultipleFileGeneratorAdapter implements IMultipleFileGenerator {
  public void beforeGenerateCode() {
  }

  public void afterGenerateCode() {
  }
}
