/*
 * Holds a directory name and its new name as public fields for one delta record.
 */
package com.bea.security.providers.authorization.asi.ARME.engine;

import java.io.BufferedReader;
import java.io.IOException;

public class DirectoryDelta {
  public String directory;
  public String newDirectory;

  public void readFromFile(BufferedReader reader) throws IOException {
  }
}
