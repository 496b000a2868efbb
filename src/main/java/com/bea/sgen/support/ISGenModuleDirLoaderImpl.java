/*
 * Finds module instances in the jar files of one or more directories. For each directory, the
 * scanner opens its jars, the jar loader instantiates modules from them, and then the jars are
 * closed. Results from several directories are joined in the order the directories are given.
 */
package com.bea.sgen.support;

import com.bea.sgen.ISGenModule;
import com.bea.sgen.util.Assertion;
import com.bea.sgen.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;

public class ISGenModuleDirLoaderImpl implements ISGenModuleDirLoader {
  private final JarFileScanner  scanner;
  private final ISGenModuleJarLoader jarLoader;

  public ISGenModuleDirLoaderImpl(JarFileScanner scanner, ISGenModuleJarLoader jarLoader) {
    // Both collaborators are checked once here, so the load methods need not check them.
    Assertion.notNull(scanner, "JarFileScanner cannot be null.");
    Assertion.notNull(jarLoader, "ISGenModuleJarLoader cannot be null.");
    this.scanner = scanner;
    this.jarLoader = jarLoader;
  }

  public ISGenModule[] load(String directory) {
    return loadFromSingleDirectory(directory).toArray(new ISGenModule[0]);
  }

  public ISGenModule[] load(String[] directories) {
    List<ISGenModule> result = new ArrayList<ISGenModule>();
    for (String each : directories)
      result.addAll(loadFromSingleDirectory(each));
    return result.toArray(new ISGenModule[0]);
  }

  private List<ISGenModule> loadFromSingleDirectory(String directory) {
    // A null or empty directory name yields no modules without scanning.
    if (Utils.isEmpty(directory)) return new ArrayList<ISGenModule>();
    JarFile[] jarFiles = scanner.scan(directory);
    ISGenModule[] result = jarLoader.load(jarFiles);
    // The scanner opens these handles and the jar loader leaves them open, so they are closed
    // here. Close failures are ignored so the loaded modules are still returned.
    for (JarFile jarFile : jarFiles)
      try {
        jarFile.close();
      }
      catch (IOException ignored) {
        // do nothing
      }
    return Arrays.asList(result);
  }
}
