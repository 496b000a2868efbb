/*
 * Loads a properties file from the file system once, at construction. The result is shared through
 * PropertiesLoaderBuffer, keyed by the path string as given, so loaders built with the same string
 * get the same Properties object. A missing or unreadable file raises RuntimeException.
 */
package com.bea.sgen.support;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FileSystemPropertiesLoader implements PropertiesLoader {
  private final Properties props;

  public FileSystemPropertiesLoader(String fileName) {
    props = initializeProperties(fileName);
  }

  public Properties load() {
    return props;
  }

  private Properties initializeProperties(String fileName) {
    PropertiesLoaderBuffer buffer = PropertiesLoaderBuffer.getInstance();
    synchronized (buffer) {
      // The key is the raw name, so "a.properties" and "./a.properties" are cached separately.
      // They share the map with the classpath loader's resolved-path keys.
      if (buffer.containsKey(fileName)) return buffer.get(fileName);
      Properties props = loadPropertiesFromGivenFile(fileName);
      buffer.put(fileName, props);
      return props;
    }
  }

  private Properties loadPropertiesFromGivenFile(String fileName) {
    try {
      // A missing file throws FileNotFoundException, an IOException, so it also ends in the
      // RuntimeException below.
      InputStream is = new FileInputStream(new File(fileName));
      try {
        Properties result = new Properties();
        result.load(is);
        return result;
      } finally {
        is.close();
      }
    } catch (IOException ex) {
      throw new RuntimeException("Cannot load properties from ["
          + fileName + "].", ex);
    }
  }
}
