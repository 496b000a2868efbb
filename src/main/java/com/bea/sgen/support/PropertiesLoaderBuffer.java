/*
 * Holds one process-wide map from string keys to loaded Properties, shared by both properties
 * loaders. The HashMap is not synchronized itself. Callers lock on the instance around
 * containsKey, get and put so that a check and its put stay together.
 */
package com.bea.sgen.support;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PropertiesLoaderBuffer {
  /**
   * Created eagerly; the private constructor keeps this the only instance.
   */
  private static final PropertiesLoaderBuffer INSTANCE = new PropertiesLoaderBuffer();
  private final Map<String, Properties> buffer = new HashMap<String, Properties>();

  private PropertiesLoaderBuffer() {
  }

  public static PropertiesLoaderBuffer getInstance() {
    return INSTANCE;
  }

  public Properties get(String key) {
    return buffer.get(key);
  }

  public boolean containsKey(String key) {
    return buffer.containsKey(key);
  }

  public void put(String key, Properties props) {
    buffer.put(key, props);
  }

}
