package com.bea.sgen.support;

/** One place the source level can come from; null when that place does not set it. */
public interface FetchSourceCompileParameter {
  public String source();
}
