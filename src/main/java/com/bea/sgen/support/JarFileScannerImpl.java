/*
 * Opens a JarFile for each file directly inside the given directories whose name ends in ".jar",
 * without recursing into subdirectories. Callers receive open handles and must close them. A path
 * that lists no files contributes nothing. An IOException closes the jars already opened for that
 * directory and is rethrown as a RuntimeException naming the directory.
 */
package com.bea.sgen.support;

import com.bea.sgen.util.Utils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;

public class JarFileScannerImpl implements JarFileScanner {
  /**
   * The match is on the name alone and is case-sensitive, so "lib.JAR" is skipped.
   */
  private static final FilenameFilter JAR_FILE_FILTER = new FilenameFilter() {
    public boolean accept(File dir, String name) {
      return name.endsWith(".jar");
    }
  };

  public JarFile[] scan(String directory) {
    return scanSingleDirectory(directory).toArray(new JarFile[0]);
  }

  public JarFile[] scan(String[] directories) {
    // A null array is treated as no directories.
    String[] directoriesForUse = (directories == null) ? new String[0] : directories;
    List<JarFile> result = new ArrayList<JarFile>();
    for (String directory : directoriesForUse)
      result.addAll(scanSingleDirectory(directory));
    return result.toArray(new JarFile[0]);
  }

  private List<JarFile> scanSingleDirectory(String directory) {
    if (Utils.isEmpty(directory)) return new ArrayList<JarFile>();
    List<JarFile> result = new ArrayList<JarFile>();
    try {
      File dir = new File(directory);
      File[] files = dir.listFiles(JAR_FILE_FILTER);
      // listFiles returns null when the path is not a directory or cannot be read.
      if (files == null) return result;
      for (File each : files) {
        result.add(new JarFile(each));
      }
      return result;
    }
    catch (IOException ex) {
      // Jars already opened for this directory are closed before rethrowing, so the failed scan
      // leaves none of them open.
      for (JarFile opened : result) {
        try {
          opened.close();
        }
        catch (IOException ignored) {
        }
      }
      throw new RuntimeException("Error occurs when scan JarFile in directory ["
          + directory + "]", ex);
    }
  }
}
