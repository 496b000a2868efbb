/*
 * Writable form of ConstAccessElement: a caller builds an access request by setting application,
 * object, resource, privilege and input attributes, and a query writes back the decision,
 * evaluation results and roles. It is Cloneable so one prepared element can be copied and then
 * varied.
 */
package com.jalrazo.arme;

import com.jalrazo.BadParameterException;
import com.jalrazo.util.ConstAttributeElement;

import java.util.Collection;

public interface AccessElement extends ConstAccessElement, Cloneable {

  public void setApplication(String appName) throws BadParameterException;

  public void setObject(String object) throws BadParameterException;
  
  public void setResourceType(String resourceType) throws BadParameterException;

  public void setResource(String resource) throws BadParameterException;

  public void setFindAllFacts(boolean findAllFacts);

  public void setPrivilege(String privilege) throws BadParameterException;

  public void setAccessAllowed(AccessAllowed allowed);

  /**
   * AccessElementImpl keys input attributes by lowercased name, so setting "User" and then "user"
   * leaves one attribute, the later one.
   */
  public void setInAttribute(String name, Object value) throws BadParameterException;

  public void setInAttribute(ConstAttributeElement attr) throws BadParameterException;

  public void setInAttributes(Collection InAttributes) throws BadParameterException;

  public Object removeInAttribute(String name) throws BadParameterException;

  public Collection removeAllInAttributes();

  public void setRoles(Collection roles);

  public void setComputeRoles(boolean computeRoles);

  public void setEvalResults(Collection results) throws BadParameterException;

  public void setCacheTimeoutMS(long cacheTimeoutMS);
}
