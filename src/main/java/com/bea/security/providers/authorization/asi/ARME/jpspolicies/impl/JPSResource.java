/*
 * Models one resource node in a tree under a resource type and converts that tree into ARME
 * objects. toARMEFormat inserts the node's path into the policy's object tree, copies each
 * non-empty attribute value onto that node, and then recurses into the children. The path and the
 * inherited attribute condition are built lazily by following the parent links that setChildren
 * sets, and both are cached. So names, types and children must be set before either is first read.
 */
package com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl;

import com.bea.security.providers.authorization.asi.ARME.common.AttributeValue;
import com.bea.security.providers.authorization.asi.ARME.engine.ObjectTreeNode;
import com.bea.security.providers.authorization.asi.ARME.engine.Policy;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.JPSUniqueObjectWithAttributes;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

public class JPSResource extends JPSUniqueObjectWithAttributes
{  
  private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER_PD, JPSResource.class);
  
  private String name;
  /**
   * Used for the path prefix only when the resource has no parent. toString also dereferences it,
   * so it must be set before printing.
   */
  private JPSResourceType resType;
  private List children;
  private JPSResource parent;
  
  /**
   * Cached path from getARMEResource. It is never reset.
   */
  private StringBuffer armeResource;
  /**
   * Cached merge of this resource's and its ancestors' attribute entries, keyed by unscoped
   * attribute ID.
   */
  private Map enforcedAttrs;
  private StringBuffer enforcedAttrCondition;
  
  public void toARMEFormat(Policy armePolicy)
  {
    ObjectTreeNode armeResource = armePolicy.objects().insertObject(getARMEResource().toString(), 0);
    if(LOGGER.isLoggable(Level.FINE))
    {
      LOGGER.fine("add resource: " +  getARMEResource().toString());
    }
    if(attributes != null)
    {
      Iterator ite = attributes.iterator();
      while(ite.hasNext())
      {
        JPSAttributeEntry attr = (JPSAttributeEntry)ite.next();
        AttributeValue attrValue = attr.getARMEAttribute();
        // Attributes without an ARME value are skipped, and logged at FINE.
        if(attrValue == null)
        {
          if(LOGGER.isLoggable(Level.FINE))
          {
            LOGGER.fine("Empty value of resource attribute " +  attr.getAttributeID() + " of resource " + name);
          }
          continue;
        }
        // The node attribute is keyed by the scoped ID, while the enforced-attribute map uses the
        // unscoped ID.
        armeResource.getAttributeSet().setAttributeValue(attr.getAttributeIDWithScope(), attrValue);
      }
    }
    if(children == null || children.isEmpty())
    {
      return;
    }
    Iterator ite = children.iterator();
    while(ite.hasNext())
    {
      JPSResource child = (JPSResource)ite.next();
      // Each child's node is inserted after its parent's, depth first.
      child.toARMEFormat(armePolicy);
    }
  }

  
  /**
   * Example: a root resource "docs" whose type path is T yields "T/docs", and its child "a" yields
   * "T/docs/a". The cached buffer itself is returned, so appending to the result would change
   * later paths.
   */
  StringBuffer getARMEResource()
  {
    if(armeResource == null)
    { 
      armeResource = new StringBuffer();
      if(parent == null)
      {
        armeResource.append(resType.getARMEResource());
      }
      else
      {
        armeResource.append(parent.getARMEResource());
      }
      armeResource.append('/').append(name);
    }
    return armeResource;
  }
  
  private Map getEnforcedAttributes()
  {
    if(enforcedAttrs == null)
    {
      enforcedAttrs = new HashMap();
      if(parent != null)
      {
        // Parent entries go in first, so an own attribute with the same ID replaces the inherited
        // one.
        Map parentEnforcedAttrs = parent.getEnforcedAttributes();
        enforcedAttrs.putAll(parentEnforcedAttrs);
      }
      if(attributes != null && attributes.size() > 0)
      {
        Iterator ite = attributes.iterator();
        while(ite.hasNext())
        {
          JPSAttributeEntry attr = (JPSAttributeEntry)ite.next();
          enforcedAttrs.put(attr.getAttributeID(), attr);
        }
      }
    }
    return enforcedAttrs;
  }
  
  /**
   * Joins the condition of every enforced attribute with AND. Example: entries with conditions c1
   * and c2 give "(c1) AND (c2)". Entries whose condition is null are dropped, and no usable
   * entries leave the buffer empty. Order follows HashMap iteration, not declaration order.
   */
  StringBuffer getEnforcedAttributeCondition()
  {
    if(enforcedAttrCondition == null)
    {
      enforcedAttrCondition = new StringBuffer();
      Map attrs = getEnforcedAttributes();
      Iterator ite = attrs.values().iterator();
      while(ite.hasNext())
      {
        JPSAttributeEntry attr = (JPSAttributeEntry)ite.next();
        StringBuffer cond = attr.getConditionString(true);
        if(cond == null)
        {
          if(LOGGER.isLoggable(Level.FINE))
          {
            LOGGER.fine("Empty value of resource attribute " +  attr.getAttributeID() + " of resource " + name);
          }
          continue;
        }
        enforcedAttrCondition.append("(");
        enforcedAttrCondition.append(cond);
        enforcedAttrCondition.append(")");
        enforcedAttrCondition.append(" AND ");
      }
      // strip the trailing " AND "
      if(enforcedAttrCondition.length() > 0)
      {
        // Removes the trailing " AND ", which is 5 characters long.
        enforcedAttrCondition.delete(enforcedAttrCondition.length() - 5, enforcedAttrCondition.length());
      }
    }
    return enforcedAttrCondition;
  }
  
  public List getChildren()
  {
    return children;
  }
  /**
   * @return Returns the name.
   */
  public String getName()
  {
    return name;
  }
  /**
   * @param name The name to set.
   */
  public void setName(String name)
  {
    this.name = name;
  }
  /**
   * @return Returns the resource type.
   */
  public JPSResourceType getResType()
  {
    return resType;
  }
  /**
   * @param resType The resource type to set.
   */
  public void setResType(JPSResourceType resType)
  {
    this.resType = resType;
  }

  public String toString()
  {
    StringBuffer format = new StringBuffer();
    format.append("Resource: ").append(name).append("\n");
    format.append("Resource Type: ").append(resType.getName()).append("\n");
    format.append(super.toString()).append("\n");
    format.append("Name of Children: ");
    if(children == null || children.isEmpty())
    {
      format.append("No child");
    }
    else
    {
      format.append("[");
      Iterator ite = children.iterator();
      while(ite.hasNext())
      {
        JPSResource child = (JPSResource)ite.next();
        format.append(child.getName()).append(",");
      }
      // Drops the comma after the last child name. The list is non-empty on this branch.
      format.deleteCharAt(format.length() - 1);
      format.append("]");
    }
    
    return format.toString();
  }
  /**
   * @param children The children to set.
   */
  public void setChildren(List children)
  {
    // The list is stored as given, and each element must be a JPSResource. Each child gets this
    // resource as its parent, which is what makes getARMEResource and getEnforcedAttributes
    // inherit.
    this.children = children;
 
    if(this.children != null && this.children.size() > 0)
    {
      Iterator ite = this.children.iterator();
      while(ite.hasNext())
      {
        JPSResource child = (JPSResource)ite.next();
        child.setParent(this);
      }
    }
  }
  
  /**
   * @param parent the parent to set
   */
  private void setParent(JPSResource parent)
  {
    // Called only from setChildren.
    this.parent = parent;
   
  }
  
}
