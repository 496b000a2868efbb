/*
 * One authorization evaluation result: the rule ID, privilege and object it concerns, its
 * AccessAllowed outcome, and output attributes looked up by name, optionally converted to a
 * requested class.
 */
package com.jalrazo.arme;

import com.jalrazo.BadParameterException;
import com.jalrazo.util.TypeConversionException;
import com.jalrazo.util.UnsupportedTypeException;

import java.util.Collection;

public interface EvalResult extends Cloneable {

  public Object clone();


  public String getObject();
  public String getPrivilege();

  public Object getOutAttribute(String paramString)
    throws BadParameterException;
  public boolean containsOutAttribute(String paramString);


  public Object getOutAttributeAs(String arg1, Class arg2)
    throws BadParameterException, UnsupportedTypeException, TypeConversionException;


  public Collection getAllOutAttributes();
  public AccessAllowed getAccessAllowed();
  public String getRuleId();
}
