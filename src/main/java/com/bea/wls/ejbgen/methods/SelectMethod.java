/*
 * A select method is built by handing its parts to EJBQLMethod, with nulls for two of that
 * constructor's arguments, and it differs from that class in the fixed exception list it reports.
 */
package com.bea.wls.ejbgen.methods;

import com.bea.wls.ejbgen.Bean;
import com.bea.wls.ejbgen.Parameter;
import com.bea.wls.ejbgen.XTag;
import com.bea.wls.ejbgen.generators.descriptor.EJBQL;
import com.bea.wls.ejbgen.generators.descriptor.WeblogicEJBQL;

/**
 * An ejbSelect method of a CMP entity bean, with its EJB QL query.
 */
public class SelectMethod extends EJBQLMethod
{
  /**
   * Shared by every instance; getFinderExceptions hands out this same array rather than a copy.
   */
  private static final String[] EXCEPTIONS = new String[] {
      "FinderException"
  };

  public SelectMethod(Bean ejb,
                      String returnType,
                      String name,
                      Parameter[] parameters,
                      String[] exceptions,
                      EJBQL ejbql,
                      WeblogicEJBQL weblogicEJBQL,
                      String rtm,
                      XTag[] tags,
                      String roles,
                      String comment,
                      String orderingNumber)
  {
    // The exceptions argument is passed on as given; the FinderException list below does not
    // depend on it.
    super(ejb,
          returnType,
          name,
          parameters,
          exceptions,
          ejbql,
          weblogicEJBQL,
          null,
          null,
          rtm,
          tags,
          roles,
          comment,
          orderingNumber);
  }

  /**
   * Returns the exceptions that an ejbSelect method throws.
   */
  public String[] getFinderExceptions()
  {
    return EXCEPTIONS;
  }
}
