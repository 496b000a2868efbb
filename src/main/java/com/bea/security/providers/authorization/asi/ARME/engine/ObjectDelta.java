/*
 * Parses one object delta line into public fields. The tokens, in order, are the action code, the
 * old object, the new object and a node-type flag, and the line is handed back through the content
 * holder.
 */
package com.bea.security.providers.authorization.asi.ARME.engine;

import com.bea.security.providers.authorization.asi.ARME.common.ArmeUtility;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;
import oracle.security.oes.holders.StringHolder;

public class ObjectDelta {
  private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER,
          ObjectDelta.class);
  public int nodeType;
  public int actionType;
  public String object;
  public String newObject;

  public void readFromFile(StringHolder content, BufferedReader reader) throws
      IOException {
    // On a missing or blank line, every field keeps its previous value, including actionType.
    content.value = reader.readLine();
    if (content.value == null || content.value.trim().equals("")) {
      LOGGER.fine("Object.dlt is null");
      return;
    }
    content.value.split("\\s");
    StringTokenizer st = new StringTokenizer(content.value);
    // A line with fewer tokens than it needs throws NoSuchElementException, which propagates to
    // the caller.
    actionType = ArmeUtility.getDeltaActionType(st.nextToken());
    // 5: end of delta, 4: error
    if (actionType != 5 && actionType != 4) {
      object = st.nextToken();
      newObject = st.nextToken();
      //deal with the last string
      String type = st.nextToken();
      // nodeType is 1 only for the flag "A" and 0 for any other flag.
      nodeType = 0;
      if (type.equals("A"))
        nodeType = 1;
    }
  }
}
