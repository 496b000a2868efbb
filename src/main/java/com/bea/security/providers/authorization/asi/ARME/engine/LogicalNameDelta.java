/*
 * Reads one logical-name delta record from the reader. The first line gives the action code. For
 * actions other than end of delta (5) or error (4), the next two lines give the object and the
 * logical name. The raw action line is handed back through the content holder.
 */
package com.bea.security.providers.authorization.asi.ARME.engine;

import com.bea.security.providers.authorization.asi.ARME.common.ArmeUtility;

import java.io.BufferedReader;
import java.io.IOException;

import oracle.security.oes.holders.StringHolder;

public class LogicalNameDelta {
  public int deltaActionType;
  public String object;
  public String logicalName;

  public void readFromFile(StringHolder content, BufferedReader reader) throws
      IOException {
    // A missing or blank line means end of delta. In that case object and logicalName keep their
    // previous values.
    content.value = reader.readLine();
    if (content.value == null || content.value.trim().equals("")) {
      // end of delta
      deltaActionType = 5;
      return;
    }

    deltaActionType = ArmeUtility.getDeltaActionType(content.value.trim());

    // 5: end of delta, 4: error
    if (deltaActionType != 5 &&
        deltaActionType != 4) {
      object = reader.readLine();
      logicalName = reader.readLine();
    }
  }

}
