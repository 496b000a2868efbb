package com.bea.sgen;

import java.util.ArrayList;
import java.util.List;

/** Collects the modules of one SGen. */
public class SGenFactory {
  private final List<ISGenModule> m_modules = new ArrayList<ISGenModule>();

  /** @return a new factory, with no modules yet */
  public static SGenFactory getInstance() {
    return new SGenFactory();
  }

  public SGenFactory addModule(ISGenModule module) {
    m_modules.add(module);
    return this;
  }

  /** @throws IllegalArgumentException for a wrong option in argv */
  public SGen createSGen(String[] argv) {
    return new SGen(m_modules.toArray(new ISGenModule[m_modules.size()]), argv);
  }
}
