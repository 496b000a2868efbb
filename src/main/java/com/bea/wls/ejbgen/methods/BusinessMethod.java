/*
 * Models a method of the bean's Remote interface: it fixes the interface name to "Remote" and
 * completes the base signature with a throws clause that always names RemoteException.
 */
package com.bea.wls.ejbgen.methods;

import com.bea.wls.ejbgen.Bean;
import com.bea.wls.ejbgen.Parameter;
import com.bea.wls.ejbgen.XTag;

public class BusinessMethod extends BeanMethod
{
  public BusinessMethod(Bean ejb,
      String returnType,
      String name,
      Parameter[] parameters,
      String[] exceptions,
      String transactionAttribute,
      String isolationLevel,
      String rtm,
      XTag[] tags,
      String roles,
      String comment,
      String orderingNumber)
  {
    super(ejb,
          returnType, 
          name, 
          parameters, 
          exceptions, 
          transactionAttribute,
          isolationLevel,
          "Remote",
          rtm,
          tags,
          roles,
	  comment,
          orderingNumber);
  }

  public String toJava()
  {
    String result = super.toJava();
    // RemoteException always comes first; any declared exception whose text contains
    // "RemoteException" is skipped. Example: {"FooException", "java.rmi.RemoteException"} yields
    // "throws RemoteException, FooException;" plus a newline. The exceptions array must be
    // non-null.
    result += "    throws RemoteException";
    String[] exceptions = this.getExceptions();
    for (int i=0; i<exceptions.length; i++) {
      if (-1 == exceptions[i].indexOf("RemoteException")) {
        result += ", "+exceptions[i];
      }
    }
    result += ";\n";
    return result;
  }

  @Override
  public String toString() {
    return "[Business " + getName() + super.toString() + "]";
  }

}
