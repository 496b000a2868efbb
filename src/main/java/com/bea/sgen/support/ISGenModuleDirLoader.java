package com.bea.sgen.support;

import com.bea.sgen.ISGenModule;

/** Finds the SGen modules in the jar files of one or more directories. */
public interface ISGenModuleDirLoader {
  public ISGenModule[] load(String directory);

  public ISGenModule[] load(String[] directories);
}
