/*
 * Represents a custom method on the remote home interface, fixing the interface name to "Home" and
 * the isolation level to null, and appending a throws clause that always starts with
 * RemoteException.
 */
package com.bea.wls.ejbgen.methods;

import com.bea.wls.ejbgen.Bean;
import com.bea.wls.ejbgen.Parameter;
import com.bea.wls.ejbgen.XTag;

public class HomeMethod extends BeanMethod
{
  public HomeMethod(Bean ejb,
      String returnType,
      String name,
                    Parameter[] parameters,
                    String[] exceptions,
                    String tx,
                    String rtm,
                    XTag[] tags,
                    String roles,
                    String comment,
                    String orderingNumber)
  {
    super(ejb, returnType, name, parameters, exceptions, tx, null,
          "Home", rtm, tags, roles, comment, orderingNumber);
  }

  public String toJava()
  {
    String result = super.toJava();
    result += "    throws RemoteException";
    String[] ex = getExceptions();
    for (int i=0; i<ex.length; i++)
      if (-1 ==ex[i].indexOf("RemoteException")) {
        result +=  ", "+ex[i];
      }
    // Unlike BusinessMethod, the terminator has no trailing newline; declared exceptions
    // containing "RemoteException" anywhere in their text are dropped as duplicates.
    result += ";";
    return result;
  }
  
  @Override
  public String toString() {
    return "[RemoteHome " + getName() + super.toString() + "]";
  }
}
