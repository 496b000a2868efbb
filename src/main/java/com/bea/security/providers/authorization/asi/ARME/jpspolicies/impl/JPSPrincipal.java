/*
 * Holds a principal's name and free-form type and turns them into an ARME subject path that is
 * registered in a policy's name index. toARMEFormat gets the path from getARMESubject, which picks
 * the path prefix from the kind that getARMEType derives from the type string. The path is cached
 * on first use. Equality uses both name and type.
 */
package com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl;

import com.bea.security.providers.authorization.asi.ARME.engine.Policy;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.JPSObject;

public class JPSPrincipal implements JPSObject
{

  private String name;
  private String type;
  
  /**
   * Cache for getARMESubject. Once built it is returned as is, so a later setName or setType does
   * not change the subject.
   */
  private StringBuffer armeSubject;
  
  public void toARMEFormat(Policy armePolicy)
  {  
    try
    {
      String armeName = getARMESubject();
      int type = armePolicy.index().find(armeName);
      // the name is added to the index when the lookup yields 1
      if(type == 1)
      {
        armePolicy.index().add(armeName);
      }
    }
    catch(Exception e)
    {
      // Any failure is wrapped with the principal name, including the RuntimeException that
      // getARMESubject throws for a null or unrecognised type.
      throw new RuntimeException("Exception during adding principal " + name + " into ARME name index ", e);
    }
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
   * @return Returns the type.
   */
  public String getType()
  {
    return type;
  }
  /**
   * @return the arme principal type
   */
  String getARMEType()
  {
    if(type == null)
    {
      return null;
    }
    // The type is trimmed, lowercased and matched by substring in this order, so "ENTERPRISE_ROLE"
    // gives "group" and "App Role" gives "role". A type matching none of them comes back
    // unchanged, and getARMESubject then rejects it.
    String lowerCaseType = type.trim().toLowerCase();
    if(lowerCaseType.indexOf("user") != -1)
    {
      return "user";
    }
    else if(lowerCaseType.indexOf("group") != -1 
        || (lowerCaseType.indexOf("enterprise_role") != -1))
    {
      return "group";
    }
    else if(lowerCaseType.indexOf("role") != -1 
        && lowerCaseType.indexOf("enterprise_role") == -1)
    {
      return "role";
    }
    
    return type;
  }
  /**
   * @param type The type to set.
   */
  public void setType(String type)
  {
    this.type = type;
  }
  public String toString()
  {
    StringBuffer format = new StringBuffer();
    format.append("Principal: ").append(name).append("(").append(type).append(")");
    return format.toString();
  }
  
  
  /**
   * @return principal in ARME format
   */
  String getARMESubject()
  {
    // An empty buffer counts as not yet built.
    if(armeSubject != null && armeSubject.length() > 0)
    {
      return armeSubject.toString();
    }
    if(type == null)
    {
     throw new RuntimeException("Invalid principal " + name + ": type is empty.");
    }
    
    armeSubject = new StringBuffer();
    // Never null here, because type was checked above.
    String armeType = getARMEType();
    if(armeType.equals("user"))
    {
      // Example: a user named "u1" gives "//user/dir/u1/", and a group "g1" gives
      // "//sgrp/dir/g1/". A role "r1" gives "//role/r1", with no trailing slash.
      armeSubject.append("//user/")
      .append("dir").append('/')
      .append(this.name).append('/');
    }
    else if(armeType.equals("group"))
    {
      armeSubject.append("//sgrp/")
      .append("dir").append('/')
      .append(name).append('/');
    }
    else if(armeType.equals("role"))
    {
      armeSubject.append("//role/")
      .append(name);
    }
    else
    {
      throw new RuntimeException("Invalid principal " + name + " for type " + type + " is invalid");
    }
    return armeSubject.toString();
  }
    
  public int hashCode() 
  {
    // Hashes on type only. Equal principals share their type, so this stays consistent with
    // equals.
    return (type == null ? 0 : type.hashCode());
  } 
  
  public boolean equals(Object o)  
  {
    if(o == null || (!(o instanceof JPSPrincipal)))
    {
      return false;
    }
    // A principal whose name or type is null equals nothing, not even itself.
    if(name == null || type == null || (!name.equals(((JPSPrincipal)o).name)) 
        || (!type.equals(((JPSPrincipal)o).type)))
    { 
      return false;
    }
    return true;
  }
  
}
