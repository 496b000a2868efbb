package com.bea.security.providers.authorization.asi.ARME.engine;

import com.bea.security.providers.authorization.asi.ARME.common.ArmeUtility;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.jalrazo.BadParameterException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;
import oracle.security.oes.holders.StringHolder;

/**
 * This class implements a default naming model.
 * In this naming model, the resource names are hierarchical paths,
 * the parent of a resource is the resource name up to its last '/',
 * for "//app/res/a/b/c", its parent is "//app/res/a/b".
 * all the resource name should be absolute, "//app" is its root,
 * all its logical names must be placed under "//ln/" directory.
 */

public class DefaultNamingModel implements ResourceNamingModel {
  public  String getRoot() {
    return "//app";
  }
  /**
   * It is common to use a shorthand or symbolic name to represent
   * some other object, or group of objects. AuthzProvider supports
   * this capability by means of logical names.
   * The logical names follow the same hierarchical structure as the
   * application object names.
   */
  private HashMap logicalNamesMap = new HashMap();
  private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER,
      DefaultNamingModel.class);

  /**
   * returns the parent name of resource "name"
   * @param name
   * @return the parent name, or "" for names of at most 5 characters;
   * throws an exception if the name contains no '/'
   */
  public String getParentName(String name)
      throws BadParameterException {
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("resouce name is: " + name);
    }

    if (name.length() <= 5) {
      LOGGER.log(Level.SEVERE, "JPS-03203");
      return "";
    }

    int pos = name.lastIndexOf('/');
    if (pos == -1) {
      LOGGER.log(Level.SEVERE, "JPS-03204");
      throw new BadParameterException("JPS-03204");
    }
    else {
      return name.substring(0, pos);
    }
  }
  /**
   * get the last part of the resource name
   * e.g, for resource "//app/res/a/b/c", its leaf name is "c"
   * @param name
   * @return the leaf name
   */

  public String getLeafName(String name) throws BadParameterException {
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("leaf name is " + name);
    }

    if (name.length() <= 5) {
      return "//app";
    }
    int pos = name.lastIndexOf('/');
    if (pos == -1) {
      throw new BadParameterException("Invalid object name");
    }
    else {
      return name.substring(pos + 1);
    }
  }

  /**
   * determine whether name is a logical one
   * @param name
   */

  public boolean isLogicalName(String name) {
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine(name + "is logical name?");
    }
     return(name.startsWith("//ln/"));
  }
  /**
   * translate name to it real name
   * @param name
   * @return the physical name
   */

  public String translateLogicalName(String name) throws
      ArmeRuntimeException {
    if (name.length() < 6) {
      LOGGER.log(Level.SEVERE, "JPS-03205", name);
      String exceptionContent = "Logical name " + name + "is invalid";
      throw new ArmeRuntimeException(exceptionContent);
    }
    int trancatePosition = name.indexOf('/', 5);
    if (trancatePosition == -1) {
      // no trailing path: the whole name is the logical name
      trancatePosition = name.length();
    }
    String targetName = name.substring(0, trancatePosition);
    boolean isHasKey = logicalNamesMap.containsKey(targetName);
    if (isHasKey) {
      //replace it
      StringBuffer newName = new StringBuffer(name);
      newName.replace(0, trancatePosition,
                      (String) logicalNamesMap.get(targetName));
      name = newName.toString();
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("the translated name is " + name);
      }
      return name;
    }
    else {
      LOGGER.log(Level.SEVERE, "JPS-03206", name);
      String exceptionContent = "Logical name " + name + "is undefined";
      throw new ArmeRuntimeException(exceptionContent);
    }
  }
  /**
   *
   * @param lnName the logical name which will be deleted
   */

   public void deleteLogicalName(String lnName) {
    //the hashmap has this element
    if (true == logicalNamesMap.containsKey(lnName)) {
      logicalNamesMap.remove(lnName);
    }
  }

  /**
   * @param keyName, the logical name begin with "//ln"
   * @param valueName, the resource name begin with "//app"
   * @param overWrite
   * if overwrite == false, old value will keep unchange when new
   * value come upon
   */

  public void  defineLogicalName(String keyName, String valueName,
                                 boolean overWrite) {
    if(false == logicalNamesMap.containsKey(keyName)){
      logicalNamesMap.put(keyName, valueName);
    }else if(false == logicalNamesMap.containsValue(valueName)&& true == overWrite){
      logicalNamesMap.put(keyName,valueName);
    }
     return;
  }
 /**
   * After the given object is deleted then its
   * associated logical names are to be deleted along with it.
   * This utility method is used during node deletion operation.
   @param objectName
  @return true if any logical name was removed
  */

  public boolean deleteLogicalNameForObject(String objectName)
  {
    boolean removed = false;
    //step1, determine whether the value is in the hashmap
    if(true == logicalNamesMap.containsValue(objectName)) {
      ArrayList arrayList = new ArrayList();
      //step2, get the key and store it in arrayList
      for (Iterator itOfLogicalNamesMap = logicalNamesMap.entrySet().iterator();
           true == itOfLogicalNamesMap.
           hasNext(); ) {
        Map.Entry entry = (Map.Entry) itOfLogicalNamesMap.next();
        if (true == entry.getValue().equals(objectName)) {
          arrayList.add(entry.getKey());
        }
      }
      //step3,delete the element
      for (Iterator itOfArrayList = arrayList.iterator(); true == itOfArrayList.
           hasNext(); ) {
        removed = true;
        logicalNamesMap.remove( (String) itOfArrayList.next());
      }
    }
    return (removed);
  }

 /**
   * "oldName" has been changed to "newName"
   *
 * @param oldName
 * @param newName
 * @return true if any logical name referenced oldName
 *
*/
 public boolean changeObjectNameReferenced(String oldName,
                                            String newName){
    boolean isHas = false;
   if (true == logicalNamesMap.containsValue(oldName)) {
      for (Iterator itOfHashMap = logicalNamesMap.entrySet().iterator(); true == itOfHashMap.
                hasNext(); ) {
                  Map.Entry entry = (Map.Entry) itOfHashMap.next();
           if (true == entry.getValue().equals(oldName)) {
             isHas = true;
            //update the hashmap
            entry.setValue(newName);       }
          }
    }
     return isHas;
  }

  public void storeLogicalNames(BufferedWriter outWriter) throws
      ArmeRuntimeException {
    String content = "";
    content = "<LogicalNames> " + logicalNamesMap.size();
    try {
      outWriter.write(content.toString());
      outWriter.newLine();
      for (Iterator it = logicalNamesMap.entrySet().iterator(); it.hasNext(); ) {
        Map.Entry entry = (Map.Entry) it.next();
        outWriter.write(entry.getKey() + " " + entry.getValue());
        outWriter.newLine();
      }
      // write as end
      outWriter.write("</LogicalNames>");
      outWriter.newLine();
    }
    catch (IOException ioe) {
      LOGGER.log(Level.SEVERE, "JPS-03207", ioe.toString());
      String message = "ioexception occurs when storeing logical names" + ioe;
      throw new ArmeRuntimeException(message);
    }
  }

  public void restoreLogicalNames(BufferedReader inReader) throws
      ArmeRuntimeException {

      try{
      LOGGER.fine("Restoring logical names");

      String content = inReader.readLine();
      if (content == null) {
        return;
      }
      StringHolder firstValueHolder = new StringHolder();
      StringHolder secondValueHolder = new StringHolder();

      ArmeUtility.getFirstValueAndSecondValue(content, firstValueHolder,
                                              secondValueHolder);
      if (firstValueHolder.value == null || secondValueHolder.value == null) {
        throw new ArmeRuntimeException("Logical names record is not correct");
       }

      if(false == firstValueHolder.value.equals("<LogicalNames>")){
          LOGGER.log(Level.SEVERE, "JPS-03208");
          throw new ArmeRuntimeException("JPS-03208");
     }
     //get entry size
      Integer number = new Integer(secondValueHolder.value);

          //values list
        for (int i=0; i < number.intValue(); i++) {
            content = inReader.readLine();
            ArmeUtility.getFirstValueAndSecondValue(content, firstValueHolder,
              secondValueHolder);
              if (firstValueHolder.value == null ||
                secondValueHolder.value == null) {
                throw new ArmeRuntimeException("Logical names record is not correct");
              }

          this.defineLogicalName(firstValueHolder.value,secondValueHolder.value,true);
       }

        //read end
        content = inReader.readLine();
        if(content == null || false == content.trim().equals("</LogicalNames>")){
          throw new ArmeRuntimeException("Logical names record is not correct");

        }

      }catch(IOException ioe){
        String messages = "Exceptions: " + ioe;
          throw new ArmeRuntimeException(messages);
        }
    }
}
