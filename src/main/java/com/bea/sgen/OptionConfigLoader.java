package com.bea.sgen;

import java.util.List;

/** Reads a set of option definitions. */
public interface OptionConfigLoader {
  public List<Option> load();
}
