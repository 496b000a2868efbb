package com.bea.security.providers.authorization.asi.ARME.engine;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class DeclarationDelta
{

  public int      deltaActionType;
  public String   rule;

  public DeclarationDelta() {
  }

  /**
   * Read the add, del, mod or ren operation from the input file
   * 
   * @param reader  the input reader
   * @exception  IOException  encountered errors
   */
  public void readFromFile(BufferedReader reader) throws IOException
  {
    String record;
    StringTokenizer st;
    record = reader.readLine();
    if (record != null) {
      st = new StringTokenizer(record);
      record = st.hasMoreTokens() ? st.nextToken() : null;
    }
    // 5 = unknown, 0 = add, 1 = delete, 2 = modify, 3 = rename
    if (record == null) deltaActionType = 5;
    else if (record.equals("add"))
      deltaActionType = 0;
    else if (record.equals("del"))
      deltaActionType = 1;
    else if (record.equals("mod"))
      deltaActionType = 2;
    else if (record.equals("ren"))
      deltaActionType = 3;
    else deltaActionType = 5;
  }
}
