/*
 * Reads the source level once, at construction, from the "source.java.version" entry of a
 * classpath properties resource. The result is null when the resource or the entry is absent.
 */
package com.bea.sgen.support;

import java.util.Properties;

public class FetchSourceCompileParameterFromProperties implements FetchSourceCompileParameter {
  private static final String CONFIG_FILE = "/com/bea/sgen/sgen.properties";
  private final String source;

  public FetchSourceCompileParameterFromProperties() {
    source = initializeSource();
  }

  public String source() {
    return source;
  }

  private String initializeSource() {
    PropertiesLoader loader = new ClassPathPropertiesLoader(doGetConfigFile());
    Properties props = loader.load();
    if (props == null) return null;
    return props.getProperty("source.java.version");
  }

  /**
   * This runs from the constructor, so an override runs before any subclass field is initialised.
   */
  String doGetConfigFile() {
    return CONFIG_FILE;
  }
}
