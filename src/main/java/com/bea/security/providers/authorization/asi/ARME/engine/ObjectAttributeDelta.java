/*
 * Parses one object-attribute delta record from the reader into public fields. The header line
 * holds the action, object, attribute name, a type flag and a count, and one or more following
 * lines hold the value.
 */
package com.bea.security.providers.authorization.asi.ARME.engine;

import com.bea.security.providers.authorization.asi.ARME.common.ArmeUtility;
import com.bea.security.providers.authorization.asi.ARME.common.AttributeValue;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;
import oracle.security.oes.holders.StringHolder;

public class ObjectAttributeDelta {
  private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER,
          ObjectAttributeDelta.class);
  public int actionType;
  public String object;
  public String attributename;
  /**
   * Replaced on every call, so a value read earlier is never carried into the next record.
   */
  AttributeValue attributeValue;

  public void readFromFile(StringHolder content, BufferedReader reader) throws
      IOException {
    try{
      attributeValue = new AttributeValue();
      content.value = reader.readLine();
      if (content.value == null || content.value.trim().equals("")) {
        LOGGER.fine("ObjectAttribute.dlt file is null");
        // end of delta
        actionType = 5;
        return;
      }
      StringTokenizer st = new StringTokenizer(content.value);
      // The tokens must be in this order: action, object, attribute name, type, size. For example,
      // "X obj attr L 2" reads two more lines into a list.
      actionType = ArmeUtility.getDeltaActionType(st.nextToken());
      if (actionType == 5) {
        LOGGER.fine("EOF_DLT happends");
        return;
      }
      object = st.nextToken();
      attributename = st.nextToken();
      String type = st.nextToken();
      int size = Integer.parseInt(st.nextToken());
      // Only "L" reads size lines as list items. Any other type reads exactly one line as a single
      // value and ignores size.
      if (type.equals("L")) {
        for (int j = 0; j < size; j++) {
          String buf = reader.readLine();
          LOGGER.fine("List value: " + buf);
          attributeValue.addValue(buf, false);
        }
      }else {
        String buf = reader.readLine();
        attributeValue.setValue(buf);
      }
    }catch(Exception e){
      LOGGER.log(Level.SEVERE, "JPS-03164",e);
      // error
      actionType = 4;
    }
  }
}
