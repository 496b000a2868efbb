package com.bea.sgen.support;

import java.util.jar.JarFile;

/** Opens the jar files found in one or more directories. */
public interface JarFileScanner {
  public JarFile[] scan(String directory);

  public JarFile[] scan(String[] directories);
}
