/*
 * Base for finder methods whose query is written in EJB QL: it carries the standard and
 * WebLogic-specific query objects alongside the inherited signature. Subclasses supply the throws
 * list through getFinderExceptions, and toJava uses that list instead of the declared exceptions
 * passed to the constructor. The interface name starts null and is left to subclasses to set.
 */
package com.bea.wls.ejbgen.methods;

import com.bea.wls.ejbgen.Bean;
import com.bea.wls.ejbgen.Parameter;
import com.bea.wls.ejbgen.XTag;
import com.bea.wls.ejbgen.generators.descriptor.EJBQL;
import com.bea.wls.ejbgen.generators.descriptor.WeblogicEJBQL;

public abstract class EJBQLMethod extends BeanMethod
{
  public EJBQLMethod(Bean ejb,
                     String returnType,
                     String name,
                     Parameter[] parameters,
                     String[] exceptions,
                     EJBQL ejbql,
                     WeblogicEJBQL weblogicEJBQL,
                     String tx,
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
          tx,
          isolationLevel,
          rtm,
          tags,
          roles,
	  comment,
          orderingNumber);
    m_ejbql = ejbql;
    m_weblogicEJBQL = weblogicEJBQL;
  }

  /**
   * Shares both query objects with the source; the base copy constructor handles the signature and
   * settings.
   */
  public EJBQLMethod(EJBQLMethod fm)
  {
    super(fm);
    m_ejbql = fm.m_ejbql;
    m_weblogicEJBQL = fm.m_weblogicEJBQL;
  }
  
  public EJBQL getEJBQL()
  {
    return m_ejbql;
  }

  public WeblogicEJBQL getWeblogicEJBQL()
  {
    return m_weblogicEJBQL;
  }

  public String toJava()
  {
    StringBuffer result = new StringBuffer(super.toJava());

    // An empty array from getFinderExceptions produces no throws keyword, only the semicolon and
    // newline. Example: {"FinderException", "RemoteException"} gives " throws FinderException,
    // RemoteException;".
    String[] exceptions = getFinderExceptions();
    if (exceptions.length > 0) {
      result.append(" throws ");
      for (int i=0; i<exceptions.length; i++) {
        if (i > 0) {
          result.append(", ");
        }
        result.append(exceptions[i]);
      }
    }

    result.append(";\n");
    return result.toString();
  }

  public abstract String[] getFinderExceptions();

  @Override
  public String toString() {
    String result = "[Finder " + getName() + super.toString() + " "
        + "EJB QL:" + this.getEJBQL() + " "
        + "WL EJB QL:" + this.getWeblogicEJBQL() + "]";

    return result;

  }

  private EJBQL m_ejbql;
  private WeblogicEJBQL m_weblogicEJBQL;
}
