package com.bea.wls.ejbgen.methods;

import com.bea.wls.ejbgen.Bean;
import com.bea.wls.ejbgen.Parameter;
import com.bea.wls.ejbgen.XTag;
import com.bea.wls.ejbgen.generators.descriptor.EJBQL;
import com.bea.wls.ejbgen.generators.descriptor.WeblogicEJBQL;

/**
 * Represents a finder method on the EJB's (Local) Home interface. The finder methods return
 * the entities (EJBs) that match the finder signature. They can be declared as returning
 * single items or collections, and they can be filtered using EJB-QL.
 */
public class LocalFinderMethod extends EJBQLMethod
{
  public LocalFinderMethod(Bean ejb,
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
    setMethodIntf("LocalHome");
  }

  public LocalFinderMethod(LocalFinderMethod fm)
  {
    super(fm);
  }
  
  private static final String[] EXCEPTIONS = new String[] {
      "FinderException" // TODO: should a "FinderExceptions" object encapsulate this?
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
    return "[Finder " + getName() + super.toString() + "]";
  }
}
