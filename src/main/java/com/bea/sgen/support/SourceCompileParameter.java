package com.bea.sgen.support;

/** The Java source level that the sources are written for (e.g. "1.4", "1.7"). */
public interface SourceCompileParameter {
  public String source();
}
