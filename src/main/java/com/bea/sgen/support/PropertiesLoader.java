package com.bea.sgen.support;

import java.util.Properties;

public interface PropertiesLoader {
  /** @return the loaded properties, or null when there are none to load */
  public Properties load();
}
