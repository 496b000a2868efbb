/*
 * Builds a create method for the local home: transaction, isolation, interface and ordering number
 * are left null, and toJava appends a throws clause headed by CreateException.
 */
package com.bea.wls.ejbgen.methods;

import com.bea.wls.ejbgen.Bean;
import com.bea.wls.ejbgen.Parameter;
import com.bea.wls.ejbgen.XTag;

/**
 * Represents a method on the EJB's local Home interface (a.k.a. the bean's local factory).
 */
public class LocalCreateMethod extends BeanMethod
{
  public LocalCreateMethod(Bean ejb,
                           String returnType,
                           String name,
                           Parameter[] parameters,
                           String[] exceptions,
                           String rtm,
                           XTag[] tags,
                           String roles,
                           String comment)
  {
    super(ejb, returnType, name, parameters, exceptions, null, rtm, tags, roles, comment);
  }

  public String toJava()
  {
    String result = super.toJava();
    // CreateException is always declared and only an exact "CreateException" entry is skipped; no
    // RemoteException is added, which is what separates this from CreateMethod. Example:
    // {"CreateException", "X"} gives "throws CreateException, X;".
    result += "    throws CreateException";
    for (int i=0; i<getExceptions().length; i++)
      if (!getExceptions()[i].equals("CreateException")) {
        result +=  ", "+getExceptions()[i];
      }
    result += ";\n";
    return result;
  }

  @Override
  public String toString() {
    return "[LocalCreate " + getName() + super.toString() + "]";
  }
}
