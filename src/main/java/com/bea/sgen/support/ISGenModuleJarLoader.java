package com.bea.sgen.support;

import com.bea.sgen.ISGenModule;

import java.util.jar.JarFile;

/** Creates an instance of each SGen module class held in jar files. */
public interface ISGenModuleJarLoader {
  public ISGenModule[] load(JarFile jarFile);

  public ISGenModule[] load(JarFile[] jarFiles);
}
