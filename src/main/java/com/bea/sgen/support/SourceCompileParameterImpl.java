/*
 * Fixes the source level at construction. It asks the command line, then the classpath
 * sgen.properties, then the default "1.7", and takes the first non-null answer. The properties
 * provider is built, and its resource read, even when the command line already answers.
 */
package com.bea.sgen.support;

public class SourceCompileParameterImpl implements SourceCompileParameter {
  private final String source;

  public SourceCompileParameterImpl(String[] args) {
    this.source = initializeSource(args);
  }

  public String source() {
    return source;
  }

  private String initializeSource(String[] args) {
    FetchSourceCompileParameterSuite suite = new FetchSourceCompileParameterSuite();
    suite.addFetchSourceCompileParameter(new FetchSourceCompileParameterFromCommandLine(args));
    suite.addFetchSourceCompileParameter(new FetchSourceCompileParameterFromProperties());
    suite.addFetchSourceCompileParameter(new FetchSourceCompileParameterFromDefaultValue());
    return suite.source();
  }
}
