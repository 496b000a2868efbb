/*
 * Pairs a name AttributeValue and a value AttributeValue, created once per instance and returned
 * by reference for in-place use.
 */
package com.bea.security.providers.authorization.asi.ARME.common;

public class SubjectAttribute
{
  private AttributeValue name    = new AttributeValue(false);
  private AttributeValue value   = new AttributeValue();

  
  public AttributeValue getName()
  {
    return this.name;
  }

  
  public AttributeValue getValue()
  {
    return this.value;
  }
}
