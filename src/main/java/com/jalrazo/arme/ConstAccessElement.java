/*
 * Read-only view of an access request and its outcome. It covers the privilege asked for on an
 * object, application and resource, the input attributes, and the decision, evaluation results and
 * roles that a query fills in.
 */
package com.jalrazo.arme;

import com.jalrazo.BadParameterException;
import com.jalrazo.util.TypeConversionException;
import com.jalrazo.util.UnsupportedTypeException;

import java.util.Collection;

public interface ConstAccessElement extends Cloneable {

  public Object clone();

  public String getApplication();

  public String getObject();

	public String getResourceType();

	public String getResource();

  public String getPrivilege();

  public boolean getFindAllFacts();

  public Object getInAttribute(String name) throws BadParameterException;

  public Object getInAttributeAs(String name, Class type) throws BadParameterException, UnsupportedTypeException, TypeConversionException;

  public Collection getAllInAttributes();

  public int getNumInAttributes();

  /**
   * In AccessElementImpl the key is the privilege, object and attribute values joined by '+', and
   * it is rebuilt after any of them changes.
   */
  public String getCacheKey();

  // may return UNKNOWN if accessAllowed has not been called
  public AccessAllowed getAccessAllowed();

  public Collection getAllEvalResults();

  public Collection getRoles();

  public boolean getComputeRoles();

  public long getCacheTimeoutMS();
}
