/*
 * Supplies the fixed source level "1.7", the last fallback in SourceCompileParameterImpl.
 */
package com.bea.sgen.support;

public class FetchSourceCompileParameterFromDefaultValue implements FetchSourceCompileParameter {
  public static final String DEFAULT_VALUE = "1.7";
  public String source() {
    return DEFAULT_VALUE;
  }
}
