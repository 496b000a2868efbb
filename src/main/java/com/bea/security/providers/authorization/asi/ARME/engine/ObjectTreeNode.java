package com.bea.security.providers.authorization.asi.ARME.engine;

import com.bea.security.providers.authorization.asi.ARME.common.AttributeSet;
import com.bea.security.providers.authorization.asi.ARME.common.AttributeValue;
import com.jalrazo.BadParameterException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

/**
*
* ObjectTreeNode represents one resource and stores it's configured properties  -attributes.
* <p>
* In addition it has links to it's parent object (parent) and Children resources that
* belongs to it.  parent/children associatin is derived from resource's Qualified Name using ResourceNamingModel class
* </p>
*/

public class ObjectTreeNode {

  private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, ObjectTreeNode.class);
  private String name;
  private Integer index; //for attribute manamgement usage
  private int nodeType; // 0 for group object type; 1 for application object type
  private int conf;
  public ObjectTreeNode parent;
  private AttributeSet attributes = new AttributeSet();
  public ArrayList childrenList = new ArrayList();

  private void registerAsChild(ObjectTreeNode c) {
    childrenList.add(c);
  }

  /**
   * Copies name and attributes from another node; the parent link is reset.
   */
  private ObjectTreeNode assignOperator(ObjectTreeNode otn) {
    this.name = otn.name;
    this.parent = null;
    this.attributes = new AttributeSet(otn.attributes);
    return this;
  }

  public ObjectTreeNode(String qulifiedName) {
    this.name = qulifiedName;
    this.parent = null;
  }

  /*
   * Copy constructor; the parent link is not copied.
   */
  public ObjectTreeNode(ObjectTreeNode otn) {
    this.name = otn.name;
    this.parent = null;
    this.attributes = new AttributeSet(otn.attributes);
  }

  /**
   * Reads an attribute value of this node for the given atrribute name.
   * If the attribute can not be found, null object is returned.
   * @param name java.lang.String, name of the attribute being read.
   * @return AttributeValue object or null if attribute not found.
   */

  public AttributeValue getAttribute(String name) {
    AttributeValue av = attributes.getMutableAttributeValue(name);
    if (av != null) {
      LOGGER.fine("find one own attribute of this objectTreeNode: " + name);
      return av;
    }
    else return av;
  }

  /**
   * Return all the children of this objectTreenode recursively
   */
  public void getChildren(ArrayList childrenReference, boolean isIncludeSelf) {
    //put this node into childrenReference array list, then check it's children
    LOGGER.fine("ObjectTreeNode name is ["+ name +"]");
    if(true == isIncludeSelf) {
      childrenReference.add(this);
    }
    boolean isWithoutChild = childrenList.isEmpty();
    if(true == isWithoutChild) {
      return;
    }
    //put its children into childrenReference array
    childrenReference.addAll(childrenList);

    //find it's children's children  recursively
    Iterator itOfChildrenNode = childrenList.iterator();

    while (true == itOfChildrenNode.hasNext()) {
      ObjectTreeNode otn = (ObjectTreeNode)itOfChildrenNode.next();
      otn.getChildren(childrenReference, false);
    }
  }

  /*
   * Return the closest {@code ObjectTreeNode} of application type, starting with this node
   * and going up the parent hierarchy. If no application object can be found, the exception is thrown.
   */
  public ObjectTreeNode getApplication() throws BadParameterException {

    ObjectTreeNode otn = this;
    while (otn != null) {
      if (otn.nodeType == 1 ) {
        return otn;
      }
      otn = otn.parent;
    }

    throw new BadParameterException("Resource is not associated with an application");

  }

  /**
   * Change name of an ObjectTreeNode; tree links are not updated here, see initialize()
   *
   */
  void setName(String strNewName) {
    name = strNewName;
  }

  /**
   * Establishes parent-children relationships among ObjectTreeNodes. This method must be called only
   * once per ObjectTreeNode in the ObjectTree, otherwise messed parent-children associations will happen.
   *
   * Method uses ResourceNamingModel to parse resource's Qualified name to determine if there is a parent object in ObjectTree.
   *
   * @param ot ObjectTree to register this object into.
   * @throws BadParameterException
   */
  public void initialize(ObjectTree ot)
    throws BadParameterException {

    //If resource is Root Object then return.  root Object parent is null.
    if (true == ot.namingModel().getRoot().equals(name)) {
      parent = null;
      return;
    } else //otherwise derive parent name from Qualified resource name and get parents ObjectTreeNode
    {
      try {
        parent = ot.getObject(ot.namingModel().getParentName(name), false); //do not translate logical names
        //register this object as a child of it's parent
        parent.registerAsChild(this);

      } catch (Exception rue) {
        String messages = "Object tree is wrong formed :"+rue;
        LOGGER.log(Level.SEVERE, "JPS-03164", messages);
        throw new BadParameterException(messages);
      }
    }
  }

  /**
   * @param node Object
   * @return True if node is this node or one of its parents.
   */
  public boolean isParentOrSelf(ObjectTreeNode node) {
    ObjectTreeNode traveller = this;

    while (traveller != null) {
      if (node == traveller) {
        return true;
      }
      else {
        traveller = traveller.parent;
      }
    }
    return false;
  }  /*isParentOrSelf*/

  /**
   * @param rubberBand  java.util.ArrayList, collects indexes of this node and its parents
   * @param cut Object node where closure ends
   */
  public void getClosureIndex(ArrayList rubberBand, ObjectTreeNode cut) {

    ObjectTreeNode traveller = this;

    if (cut == null) {
      while (traveller != null) {
        if(traveller.index.intValue() != 1) {
          //  do not collect index 1
          rubberBand.add(traveller.index);
        }
        traveller = traveller.parent;
      }
    }
    else {
      while (traveller != cut) {
        if(traveller == null) {
          break;
        }
        if(traveller.index.intValue() != 1) {
          //  do not collect index 1
          rubberBand.add(traveller.index);
        }
        traveller = traveller.parent;
      }
    }
  }  /*getClosureIndex*/

  public String name() {
    return name;
  }

  public Integer Index() {
    return index;
  }

  public void setIndex(int n) {
    index = new Integer(n);
  }

  public boolean doSuppressExceptions() {
    int result = conf & 0x0001;
    if(result > 0)
      return true;
    return false;
  }

  public boolean doOmitEvaluationResults() {
    int result = conf & 0x0002;
    if(result > 0)
      return true;
    return false;
  }

  public void setOmitER(boolean om) {
    if( true == om)
      conf |= 0x0002;
    else
      conf &= ~0x0002;
  }

  void setSupressEx(boolean om) {
    if( true == om)
      conf |= 0x0001;
    else
      conf &= ~0x0001;
  }

  public ObjectTreeNode getParent() {
    return parent;
  }

  public AttributeSet getAttributeSet() {
    return attributes;
  }

  public void clearTreeSettings() {
    parent = null;
    childrenList.clear();
  }

  public int getNodeType() {
    return nodeType;
  }

  public void setNodeType(int type) {
    nodeType = type;
  }
}
