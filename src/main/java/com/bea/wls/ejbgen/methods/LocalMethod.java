/*
 * Models a method of the bean's Local interface, fixing the interface name to "Local" and
 * appending only the declared exceptions as its throws clause.
 */
package com.bea.wls.ejbgen.methods;

import com.bea.wls.ejbgen.Bean;
import com.bea.wls.ejbgen.Parameter;
import com.bea.wls.ejbgen.XTag;

public class LocalMethod extends BeanMethod
{
  public LocalMethod(Bean ejb,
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
          "Local",
          rtm,
          tags,
          roles,
	  comment,
          orderingNumber);
  }

  public String toJava()
  {
    String result = super.toJava();
    String[] exceptions = this.getExceptions();
    // An empty array adds nothing but ";". Entries are separated by ", ", so {"A", "B"} gives "
    // throws A, B;" with no trailing newline, unlike BusinessMethod.
    for (int i=0; i<exceptions.length; i++) {
      if (i>0) {
        result += ", ";
      } else {
        result += " throws ";
      }
      result += exceptions[i];
    }
    result += ";";
    return result;
  }

  @Override
  public String toString() {
    return "[Local " + getName() + super.toString() + "]";
  }

}
