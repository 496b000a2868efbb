package com.bea.wls.ejbgen.methods;

import com.bea.wls.ejbgen.Bean;
import com.bea.wls.ejbgen.Parameter;
import com.bea.wls.ejbgen.XTag;
import com.bea.wls.ejbgen.generators.descriptor.EJBQL;
import com.bea.wls.ejbgen.generators.descriptor.WeblogicEJBQL;

/**
 * Represents a finder method on the EJB's Home interface. The finder methods return
 * the entities (EJBs) that match the finder signature. They can be declared as returning
 * single items or collections, and they can be filtered using EJB-QL.
 */
public class RemoteFinderMethod extends EJBQLMethod
{
  public RemoteFinderMethod(Bean ejb,
      String returnType,
      String name,
      Parameter[] parameters,
      String[] exceptions,
      EJBQL ejbql,
      WeblogicEJBQL weblogicEJBQL,
      String tx,
      String isoLevel,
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
          ejbql,
          weblogicEJBQL,
          tx,
          isoLevel,
          rtm,
          tags,
          roles,
	  comment,
          orderingNumber);
    if (!Bean.getOptions().isPFD1()) {
      setMethodIntf("Home");
    }
  }

  public RemoteFinderMethod(RemoteFinderMethod fm)
  {
    super(fm);
  }
  
  private static final String[] EXCEPTIONS = new String[] {
      "FinderException", // TODO: should a "FinderExceptions" object encapsulate this?
      "RemoteException"
  };

  /**
   * Returns the exceptions that are thrown by any finder method.
   */
  public String[] getFinderExceptions()
  {
    return EXCEPTIONS;
  }

  @Override
  public String toString() {
    String result = "[Finder " + getName() + super.toString() + " "
        + "EJB QL:" + this.getEJBQL() + " "
        + "WL EJB QL:" + this.getWeblogicEJBQL() + "]";

    return result;

  }
}
