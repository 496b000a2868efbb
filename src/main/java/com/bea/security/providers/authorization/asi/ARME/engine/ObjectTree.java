package com.bea.security.providers.authorization.asi.ARME.engine;

import com.bea.security.providers.authorization.asi.ARME.common.ArmeUtility;
import com.bea.security.providers.authorization.asi.ARME.common.AttributeValue;
import com.bea.security.providers.authorization.asi.ARME.common.Index;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.CredvarException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ResourceUndefinedException;
import com.bea.security.quark.exceptions.ParserException;
import com.jalrazo.BadParameterException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

import oracle.security.jps.internal.policystore.OESLogger;
import oracle.security.oes.holders.StringHolder;

/**
 *
 * ObjectTree represents a hierarchy structure of all the resources
 * configured in ARME policy store.
 *
 * It has a hash map to maintain a collection of all the resources
 * configured in ARME, indexed by resource's qualifiedNames.
 *
 * A ResourceNamingModel is also maintained to parses it's naming format and
 * get the name of a resource's naming parent.
 */

public class ObjectTree {

  private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, ObjectTree.class);
  /**
   * This is just HashMap and not synchronized.
   */
  private HashMap objectMap = new HashMap();
  /**
   * Model that parses the resource naming format and finds parent names.
   */
  private ResourceNamingModel namingModel = new DefaultNamingModel();

  /**
   * Create the ObjectTree instance
   * default constructor
   */
  public ObjectTree()
    throws BadParameterException, ArmeRuntimeException {
    /**
     * add the root object into object tree
     */
    ObjectTreeNode objectTreeNode = insertObject(namingModel.getRoot(), 0); //0 for group object
    if(objectTreeNode != null) {
      LOGGER.fine("root(//app) is added into object tree");
    }
    initializeAllObjects();
  }

  public void restoreState(String fileName, Cipher inputCipher)
    throws ArmeRuntimeException, IOException {

    BufferedReader bufferedReader = null;
    try {
      FileInputStream istream = new FileInputStream(fileName);
      CipherInputStream cistream = new CipherInputStream(istream, inputCipher);
      bufferedReader = new BufferedReader(new InputStreamReader(cistream, "UTF-8"));
      namingModel.restoreLogicalNames(bufferedReader);

      String content = bufferedReader.readLine();
      if(content == null) {
        LOGGER.fine("the file " + fileName + " is null");
        return;
      }

      StringHolder firstValueHolder = new StringHolder();
      StringHolder secondValueHolder = new StringHolder();
      ArmeUtility.getFirstValueAndSecondValue(content, firstValueHolder, secondValueHolder);
      if(firstValueHolder.value == null || secondValueHolder.value == null) {
        throw new ArmeRuntimeException("corrupted object data file");
      }

      if(false == firstValueHolder.value.equals("<Objects>")) {
        LOGGER.fine("the first line should be \"<Objects>\" ");
        throw new ArmeRuntimeException("Start of the object tree file is not correct");
      }

      int number;
      try {
        number = Integer.parseInt(secondValueHolder.value);
      } catch (NumberFormatException nfe) {
        String messages = "corrupted number: " + nfe;
        LOGGER.log(Level.SEVERE, "JPS-03164", messages);
        throw new ArmeRuntimeException(messages);
      }

      for(int i = 0; i < number; i++) {
        content = bufferedReader.readLine();
        ArmeUtility.getFirstValueAndSecondValue(content, firstValueHolder, secondValueHolder);

        if(firstValueHolder.value == null || secondValueHolder.value == null) {
          throw new ArmeRuntimeException("corrupted object data file");
        }

        ObjectTreeNode justInserted;

        if(true == secondValueHolder.value.equals("A")) {
          justInserted = insertObject(firstValueHolder.value, 1); //1 for application object
        } else if (true == secondValueHolder.value.equals("G")) {
          justInserted = insertObject(firstValueHolder.value, 0); //0 for group object
        }
        else {
          throw new ArmeRuntimeException("Type of the stored object is not correct.");
        }
        justInserted.getAttributeSet().restoreState(bufferedReader);
      }
      content = bufferedReader.readLine();

      if(content == null || false == content.equals("</Objects>")) {
        throw new ArmeRuntimeException("End of the object tree file is not correct");
      }
    } finally {
      if (bufferedReader != null) {
        bufferedReader.close();
      }
    }
  }

  public void storeState(String fileName, Cipher outputCipher) throws ArmeRuntimeException {
    try {
    FileOutputStream ostream = new FileOutputStream(fileName);
    CipherOutputStream costream = new CipherOutputStream(ostream, outputCipher);
    BufferedWriter buf = new BufferedWriter(new OutputStreamWriter(costream, "UTF-8"));
    try {
      namingModel.storeLogicalNames(buf);
      buf.write("<Objects>");
      buf.write(" ");
      buf.write(new Integer(objectMap.size()).toString());
      buf.newLine();
      Iterator itOfObjectMap = objectMap.entrySet().iterator();
      while(true == itOfObjectMap.hasNext()) {
        Map.Entry entry = (Map.Entry)itOfObjectMap.next();//get the encapsulating object first
        buf.write((String)entry.getKey());
        buf.write(" ");
        ObjectTreeNode node = (ObjectTreeNode)entry.getValue();
        if (node.getNodeType() == 1) { //application object
          buf.write("A"); //for application object
        }
        else {
          buf.write("G"); //for group object
        }
        buf.write(" ");
        buf.newLine();
        node.getAttributeSet().storeState(buf);
        if(LOGGER.isLoggable(Level.FINE))
          buf.flush();
      }
      buf.write("</Objects>");
      buf.newLine();
    }
    catch (Exception e) { //rethrow as Arme exception
      LOGGER.log(Level.SEVERE, "JPS-03164", e);
      throw new ArmeRuntimeException("Object tree could not be stored");
    }
    finally {
      buf.close();
    }
    }
    catch (IOException ioe) {
      String message = "Object tree could not be stored: "+ioe;
      LOGGER.log(Level.SEVERE, "JPS-03164", ioe);
      throw new ArmeRuntimeException(message);
    }
  }

  /**
   * Get and return a specific object by its name. It will translate a logical name to get ObjectTreeNode as well.
   * @throws ResourceUndefinedException - thrown if no object can be found for the given name
   */
  public ObjectTreeNode getObject(String name)
    throws ResourceUndefinedException {
    return getObject(name, true);
  }

  public ObjectTreeNode getObject(String name, boolean isTranslatedName)
    throws ResourceUndefinedException {
    String strName = new String(name);
    //first check the resource name is empty or not
    if (strName == null || strName.trim().equals(""))
      throw new ResourceUndefinedException("Object name is empty");
    //check the object tree if the name of the resource has the object in map  or not
    ObjectTreeNode objectTreeNode = findObjectTreeNode(strName);
    if (objectTreeNode != null)
      return objectTreeNode;

    if (true == isTranslatedName && true == namingModel.isLogicalName(strName)) {
      //if no object tree map for this name, check it is in logical naming model or not
      try {
        strName = namingModel.translateLogicalName(strName);
      } catch (ArmeRuntimeException are) {
        //The original name seems a logical name, but it could not be translated to a name
        String messages = "Object name is invalid " + are;
        LOGGER.log(Level.SEVERE, "JPS-03164", messages);
        throw new ResourceUndefinedException(messages);
      }
    }
    //check the new translated name is ok to search the resource name in object tree
    objectTreeNode = findObjectTreeNode(strName);
    if (objectTreeNode != null)
      return objectTreeNode;

    //walk up the parent names to find a real object that allows virtual children
    while (strName != null && !(strName.trim().equals(""))) {
      try {
        strName = namingModel.getParentName(strName);
      } catch (BadParameterException bpe) {
        String message = ArmeUtility.getStackTrace(bpe);
        LOGGER.log(Level.SEVERE, "JPS-03164", message);
        throw new ResourceUndefinedException("Object name is invalid: " + message);
      }
      objectTreeNode = findObjectTreeNode(strName);

      if (objectTreeNode != null) {
        if (true == strName.equals(namingModel.getRoot()))
          throw new ResourceUndefinedException("Object " + strName + " is not defined");
        AttributeValue allow = objectTreeNode.getAttribute("sys_obj_allow_virtual");
        if (allow == null)
          throw new ResourceUndefinedException("Object could not be found");
        else {
          String strElement = null;
          try {
            strElement = allow.elementAtOperator(0);
          } catch (ArmeRuntimeException are) {
            String messages = "Object could not be found: " + ArmeUtility.getStackTrace(are);
            LOGGER.log(Level.SEVERE, "JPS-03164", messages);
            throw new ResourceUndefinedException(messages);
          }
          if (strElement != null && true != strElement.equals("no")) {
            //if an object with allow_virtual set, then the parent object will be returned.
            return objectTreeNode;
          }
          else
            throw new ResourceUndefinedException("Object could not be found");
        }
      }
    }
    throw new ResourceUndefinedException("Object " + strName + "could not be found");
  }

  /**
   * insert a new ObjectTree node into the object tree.
   * @param strName ... the fully qualified (distinguishable) name of the new object
   * @param nodeType
   * @return the existing node with this name, or the newly inserted one
   */
  public ObjectTreeNode insertObject(String strName, int nodeType) {
    LOGGER.fine("inserted resource name is " + strName);
    LOGGER.fine("inserted resource type " + nodeType);
    ObjectTreeNode objectTreeNode = (ObjectTreeNode)objectMap.get(strName);
    if(objectTreeNode != null) //found an old object tree node
    {
      return objectTreeNode;
    }
    //generate a new one and put it into the hashmap
    ObjectTreeNode otn = new ObjectTreeNode(strName);
    otn.setNodeType(nodeType);
    objectMap.put(strName, otn);
    return otn;
  }

  /**
   * deletes object node and all its children from the object tree.
   * @param strName ... the fully qualified (distinguishable) name of
   *                               the object to be deleted
   * @return true if the object was found and deleted, false otherwise
   */
  public boolean deleteObject(String strName) throws BadParameterException, ArmeRuntimeException
  {
    //first find the resource name in map or not
    ObjectTreeNode node = (ObjectTreeNode)objectMap.get(strName);

    if(node != null) {

      //get all the children with the object and delete them from hashmap
      ArrayList childrenList = new ArrayList(); //store all the children
      node.getChildren(childrenList, true); //recursively get all the children
      Iterator it = childrenList.iterator();

      while(true == it.hasNext()) {
        ObjectTreeNode otn = (ObjectTreeNode)it.next();
        objectMap.remove(otn.name());
      }

      initializeAllObjects();
      return true;
    }
    return false;
  }

  public boolean renameObject(String qulifiedName, String newQulifiedName) {

    // find the old object from objectMap
    ObjectTreeNode node = (ObjectTreeNode)objectMap.get(qulifiedName);

    if(node == null) {
      return false;
    }else{

      // remove old key from hashmap, change its name and put it back under the new key
      objectMap.remove(node.name());
      node.setName(newQulifiedName);
      objectMap.put(newQulifiedName, node);

      return true;
    }
  }

  /**
   * Reads a boolean attribute value of a given resource.
   * If the attribute can not be found, the default value is returned.
   * If the attribute does not have a single value, or its value is "no", false is returned.
   * A single value of "yes" gives true; any other single value causes an exception.
   * @param objectA {@code ObjectTreeNode} being read from.
   * @param strAttributeName     java.lang.String, name of the attribute being read.
   * @param isDefaultValue fall back value
   * @return the boolean value of the attribute, or the default value if it is missing
   */
  public boolean readBooleanAttribute(ObjectTreeNode objectA, String strAttributeName, boolean isDefaultValue) throws ArmeRuntimeException {

    AttributeValue at_val = null;

    at_val = objectA.getAttribute(strAttributeName);
    // protect against missing attribute
    if( at_val == null) {
      return isDefaultValue;
    }
    if (false == at_val.isSingle() || true == at_val.getValue().equals("no")) {
      return false;
    }
    else if (true == at_val.getValue().equals("yes")) {
      return true;
    } else {
      String message = "Invalid value for attribute "+strAttributeName;
      LOGGER.log(Level.SEVERE, "JPS-03164", message);
      throw new ArmeRuntimeException("Boolean attribute probably has invalid value");
    }
  }  /*readBooleanAttribute*/

  /**
   * Rebuilds the tree hierarchy from the objects in the map and sets
   * each object's report and exception suppression flags from its attributes.
   */
  public void initializeAllObjects()
    throws BadParameterException, ArmeRuntimeException {

    //first clear all items in the tree hierarchy
    Collection valueCollection = objectMap.values();
    Iterator itOfObjectMap = valueCollection.iterator();
    while (true == itOfObjectMap.hasNext()) {
      ObjectTreeNode value = (ObjectTreeNode)itOfObjectMap.next();
      value.clearTreeSettings();
    }
    //second initialize them for the tree hierarchy
    itOfObjectMap = valueCollection.iterator();
    while (true == itOfObjectMap.hasNext()) {
      ObjectTreeNode value = (ObjectTreeNode)itOfObjectMap.next();
      value.initialize(this); //initialize means add the object into its parent tree branch
    }
    //initialize the conf for it according to its attribute
    itOfObjectMap = valueCollection.iterator();
    while (true == itOfObjectMap.hasNext()) {
      ObjectTreeNode value = (ObjectTreeNode)itOfObjectMap.next();
      boolean result = readBooleanAttribute(value, "sys_suppress_rule_reports", false);
      value.setOmitER(result);
      result = readBooleanAttribute(value, "sys_suppress_rule_exceptions", false);
      value.setSupressEx(result);
    }
    LOGGER.fine("objects tree is initialized");
    return;
  }

  public void setIndexForObjects(Index in) {
    Iterator itOfObjectMap = objectMap.values().iterator();
    while (true == itOfObjectMap.hasNext()) {
      ObjectTreeNode objectTreeNode = (ObjectTreeNode)itOfObjectMap.next();
      objectTreeNode.setIndex(in.find(objectTreeNode.name()));
    }
  }

  /**
   * Typechecks the attributes of all objects against the given policy.
   */
  public void typeCheckAllAttributes(Policy p)
      throws ArmeRuntimeException, BadParameterException,
      CredvarException, ParserException {
    Iterator itOfMap = objectMap.values().iterator();
    while (true == itOfMap.hasNext()) {
      ObjectTreeNode node = (ObjectTreeNode)itOfMap.next();
      node.getAttributeSet().typeCheck(p);
    }
  }

  public ResourceNamingModel namingModel() {
    return this.namingModel;
  }

  private ObjectTreeNode findObjectTreeNode(String strName) {
    //return the result directly according to the name
    if(strName == null || strName.trim().equals(""))
      return null;
    return (ObjectTreeNode)objectMap.get(strName);
  }

}
