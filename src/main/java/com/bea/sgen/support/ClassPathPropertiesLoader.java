/*
 * Loads a properties resource from the classpath once, at construction, and returns that same
 * Properties object from every load call. Results are shared through the process-wide
 * PropertiesLoaderBuffer keyed by the resolved resource path, so a second loader for the same
 * resource gets the first one's object. A missing resource makes load return null.
 */
package com.bea.sgen.support;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ClassPathPropertiesLoader implements PropertiesLoader {
  private final Properties props;

  /**
   * Create from given relative path to classpath.
   * @param name - file name relative to classpath
   */
  public ClassPathPropertiesLoader(String name) {
    props = initializeProperties(name);
  }

  public Properties load() {
    return props;
  }

  private Properties initializeProperties(String name) {
    // A leading slash makes getResourceAsStream resolve from the classpath root rather than from
    // this class's package, so "a.properties" becomes "/a.properties".
    String nameForUse = name.startsWith("/") ? name : "/" + name;
    InputStream is = getClass().getResourceAsStream(nameForUse);
    // Missing resource: nothing is cached, and load() returns null.
    if (is == null) return null;
    // Keying on the resolved path lets "x" and "/x" share one cache entry.
    String key = getClass().getResource(nameForUse).getFile();
    PropertiesLoaderBuffer buffer = PropertiesLoaderBuffer.getInstance();
    // Locking the shared buffer keeps the check and the put together across loaders.
    synchronized (buffer) {
      if (buffer.containsKey(key)) {
        try {
          // The stream opened above is not needed when a cached copy exists.
          is.close();
        } catch (IOException ignored) {
        }
        return buffer.get(key);
      }
      Properties props = loadPropertiesFromInputStream(is, name);
      buffer.put(key, props);
      return props;
    }
  }

  private Properties loadPropertiesFromInputStream(InputStream is, String name) {
    try {
      Properties result = new Properties();
      try {
        result.load(is);
      } finally {
        is.close();
      }
      return result;
    } catch (IOException ex) {
      throw new RuntimeException("Cannot load properties from ["
          + name + "] in classpath.", ex);
    }
  }
}
