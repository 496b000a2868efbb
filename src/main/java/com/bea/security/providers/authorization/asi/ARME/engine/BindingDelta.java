package com.bea.security.providers.authorization.asi.ARME.engine;

import java.io.BufferedReader;
import java.io.IOException;

public class BindingDelta
{

  public String  name;
  public String  application;
  public int     action;

  public BindingDelta() {
  }
  /**
   * Read the bind or unbind operation in the input file
   * 
   * @param reader  the input reader
   */
  public void readFromFile(BufferedReader reader) throws IOException
  {
  }

}
