package com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl;

import com.bea.security.providers.authorization.asi.ARME.common.AttributeValue;
import com.bea.security.providers.authorization.asi.ARME.engine.ObjectTreeNode;
import com.bea.security.providers.authorization.asi.ARME.engine.Policy;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.JPSUniqueObject;
import com.jalrazo.BadParameterException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

public class JPSResourceType extends JPSUniqueObject
{
  private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER_PD, JPSResourceType.class);
  private String name;
  private List legalActions;
  
  /**
   * Legal actions of this resource type together with those of its ancestors.
   */
  private Set enforcedActions;
  
  /** Children resource types. */
  private List childResTypes;
  
  
  /** all descendant resource types of current resource type*/ 
  private List allChildren;
  
  /** Parent Resource type. */
  private JPSResourceType parentResType;
  
  /** All the legal attributes for this resource type. */
  private List legalAttrs;
  
  
  /** resource instances with this resource type  */
  private List resources;
  
  /** scope for this resource type */
  private JPSApplicationPolicy scope;
  
  /** ARME resource */
  private StringBuffer armeResource;

  
  public void toARMEFormat(Policy armePolicy)
  {
    // convert all the legal attribute definition into arme format into arme policy
    if(legalAttrs != null && !legalAttrs.isEmpty())
    {
      Iterator ite = legalAttrs.iterator();
      while(ite.hasNext())
      {
        JPSAttributeDefinition attr = (JPSAttributeDefinition)ite.next();
        attr.toARMEFormat(armePolicy);
      }

    }
    // add resource type to arme policy
    ObjectTreeNode otn = armePolicy.objects().insertObject(getARMEResource().toString(), 0);
    try
    {
      AttributeValue value = new AttributeValue("yes");
      otn.getAttributeSet().setAttributeValue("sys_obj_allow_virtual", value);
    }
    catch(BadParameterException e)
    {
      // ignored
    }
    if(LOGGER.isLoggable(Level.FINE))
    {
      LOGGER.fine("add resource: " + getARMEResource().toString());
    }

    if(childResTypes == null || childResTypes.isEmpty())
    {
      return;
    }
    Iterator ite = childResTypes.iterator();
    while(ite.hasNext())
    {
      JPSResourceType child = (JPSResourceType)ite.next();
      child.toARMEFormat(armePolicy);
    }
    
  }
  
  
  /**
   * @return arme resource representation
   */
  StringBuffer getARMEResource()
  {
    if(armeResource == null)
    {
      armeResource = new StringBuffer();
      armeResource.append(this.scope.getARMEResource());
      armeResource.append('/').append(name);
    }
    return armeResource;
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
   * @return Returns the legalActions.
   */
  public List getLegalActions()
  {
    return legalActions;
  }
  /**
   * @return legal actions of this resource type and of its ancestors
   */
  Set getEnforcedActions()
  {
    if(enforcedActions == null)
    {
      enforcedActions = new HashSet();
      if(legalActions != null)
      {
        enforcedActions.addAll(legalActions);
      }
      if(parentResType != null)
      {
        enforcedActions.addAll(parentResType.getEnforcedActions());
      }
    }
    return enforcedActions;
  }
  /**
   * @param legalActions The legalActions to set.
   */
  public void setLegalActions(List legalActions)
  {
    this.legalActions = legalActions;
  }
  
  /**
   * @param parentResource the parent of this resource type.
   */
  private void setParentResType(JPSResourceType parentResource)
  {
    this.parentResType = parentResource;
  }
  /**
   * @return Returns the childResTypes.
   */
  public List getChildResTypes()
  {
    return childResTypes;
  }
  /**
   * @param childResTypes The childResTypes to set.
   */
  public void setChildResTypes(List childResTypes)
  {
    this.childResTypes = childResTypes;
    if(this.childResTypes != null && this.childResTypes.size() > 0)
    {
      Iterator ite = this.childResTypes.iterator();
      while(ite.hasNext())
      {
        JPSResourceType child = (JPSResourceType)ite.next();
        child.setParentResType(this);
      }
    }
  }
  /**
   * @return Returns the legalAttrs.
   */
  public List getLegalAttrs()
  {
    return legalAttrs;
  }
  
  /**
   * @param legalAttrs The legalAttrs to set.
   */
  public void setLegalAttrs(List legalAttrs)
  {
    this.legalAttrs = legalAttrs;
  }
  
  /**
   * @return string representation of this JPSResourceType
   */
  public String toString()
  {
    StringBuffer format = new StringBuffer();
    format.append("Resource Type: ").append(name).append("\n");
    format.append("Legal actions: ").append(legalActions).append("\n");
    if(legalAttrs != null && legalAttrs.size() > 0)
    {
      format.append("Legal Attributes: ").append(legalAttrs).append("\n");
    }
    if(parentResType != null)
    {
      format.append("Parent Resource Type name: ").append(parentResType.getName()).append("\n");
    }
    format.append("Name of Children Resource Type: ");
    if(childResTypes == null || childResTypes.isEmpty())
    {
      format.append("No child");
    }
    else
    {
      format.append("[");
      Iterator ite = childResTypes.iterator();
      while(ite.hasNext())
      {
        JPSResourceType child = (JPSResourceType)ite.next();
        format.append(child.getName()).append(",");
      }
      format.deleteCharAt(format.length() - 1);
      format.append("]");
    }
    
    return format.toString();
  }
  
  /**
   * @param res The resource to add.
   */
  public void addResource(JPSResource res)
  {
    if(this.resources == null)
    {
      this.resources = new ArrayList();
    }
    this.resources.add(res);
  }
  
  /**
   * @param scope scope to set.
   */
  public void setScope(JPSApplicationPolicy scope)
  {
    this.scope = scope;
  }
  
  /**
   * @return all descending resource types
   */
  public List getAllChildren()
  {
    if(allChildren == null)
    {
      allChildren = new ArrayList();
      if(childResTypes != null && childResTypes.size() > 0)
      {
        allChildren.addAll(childResTypes);
        Iterator ite = childResTypes.iterator();
        while(ite.hasNext())
        {
          JPSResourceType child = (JPSResourceType)ite.next();
          allChildren.addAll(child.getAllChildren());
        }
      }
    }
    return allChildren;
  }
}
