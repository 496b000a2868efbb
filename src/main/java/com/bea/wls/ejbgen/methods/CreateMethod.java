/*
 * Represents a remote home create method, built through the base constructor that leaves
 * transaction, isolation, interface and ordering number null, and finishes the signature with a
 * throws clause.
 */
package com.bea.wls.ejbgen.methods;

import com.bea.wls.ejbgen.Bean;
import com.bea.wls.ejbgen.Parameter;
import com.bea.wls.ejbgen.XTag;

public class CreateMethod extends BeanMethod
{
  public CreateMethod(Bean ejb,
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

    String[] exceptions = getExceptions();
    // CreateException and RemoteException are always declared; only entries exactly equal to those
    // names are filtered, so {"CreateException", "BadData"} adds just ", BadData" after them.
    result += "    throws CreateException, RemoteException";
    for (int i=0; i<exceptions.length; i++) {
      if (!exceptions[i].equals("RemoteException") 
          && !exceptions[i].equals("CreateException")) {
        result += ", "+exceptions[i];
      }
    }
    result += ";\n";
    return result;
  }

  @Override
  public String toString() {
    return "[Create " + getName() + super.toString() + "]";
  }
}
