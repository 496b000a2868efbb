/*
 * Pairs a list of actions with one way of choosing resources: a concrete resource, a name pattern
 * or an attribute expression. When more than one is set, that order decides which is used.
 * getARMEResource returns the concrete resource's ARME path. getARMECondition returns condition
 * text for the two expression forms, and an empty buffer for a concrete resource.
 */
package com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl;

import java.util.List;

public class JPSResourceActions
{
  
  private JPSResource resource;
  private String nameExpression;
  private String attributeExpression;
  /**
   * Untyped list. toString prints it with the list's own toString.
   */
  private List actions;
  
  /**
   * @return Returns the resource.
   */
  public JPSResource getResource()
  {
    return resource;
  }
  /**
   * @param resource The resource to set.
   */
  public void setResource(JPSResource resource)
  {
    this.resource = resource;
  }
  /**
   * @return Returns the nameExpression.
   */
  public String getNameExpression()
  {
    return nameExpression;
  }
  /**
   * @param nameExpression The nameExpression to set.
   */
  public void setNameExpression(String nameExpression)
  {
    this.nameExpression = nameExpression;
  }
  /**
   * @return Returns the attributeExpression.
   */
  public String getAttributeExpression()
  {
    return attributeExpression;
  }
  /**
   * @param attributeExpression The attributeExpression to set.
   */
  public void setAttributeExpression(String attributeExpression)
  {
    this.attributeExpression = attributeExpression;
  }
  /**
   * @return Returns the actions.
   */
  public List getActions()
  {
    return actions;
  }
  /**
   * @param actions The actions to set.
   */
  public void setActions(List actions)
  {
    this.actions = actions;
  }
  
  public String toString()
  {
    StringBuffer format = new StringBuffer();
    // Only the first non-null selector is printed, with the same precedence as getARMECondition.
    if(resource != null)
    {
      format.append("Resource: ").append(resource.getName()).append("\n");
    }
    else if(nameExpression != null)
    {
      format.append("Resource Name Expression: ").append(nameExpression).append("\n");
    }
    else if(attributeExpression != null)
    {
      // No newline follows, so "Actions:" continues on the same line in this case.
      format.append("Resource Attribute Expression: ").append(attributeExpression);
    }
    format.append("Actions: ").append(actions).append("\n");
   
    return format.toString();
  }
  /**
   * @return resource ARME resource
   */
  String getARMEResource()
  {
    if(resource != null)
    {
      return resource.getARMEResource().toString();
    }
    // Null whenever the resources are chosen by an expression.
    return null;
  }
  /**
   * @return StringBuffer containing the resource expression 
   */
  StringBuffer getARMECondition()
  {    
    StringBuffer resourceCondition = null;
    if(resource != null)
    {
      // A concrete resource needs no condition, so an empty, non-null buffer is returned; the
      // target comes from getARMEResource.
      resourceCondition = new StringBuffer();
    }
    else if(nameExpression != null)
    {
      resourceCondition = new StringBuffer();
      resourceCondition.append("(").append("SYS_OBJ")
      .append(" like ")
      .append("\"").append(nameExpression).append("\"")
      .append(")");
    }
    else if(attributeExpression != null)
    {
      // The attribute expression is used as given, wrapped only in parentheses.
      resourceCondition = new StringBuffer()
      .append("(").append(attributeExpression).append(")");
    }
    else
    {
      // Thrown when resource, name expression and attribute expression are all null.
      throw new RuntimeException("Invalid Resource Actions, no resource.");
    }
    return resourceCondition;
  }
}
