/*
 * The EJB QL query of a finder or a select method (ejb-ql). A null query is written as an empty
 * element, for finders whose query is only given in the server descriptor.
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;

public class EJBQL implements StdXMLElementGenerator
{
  private final String m_query;

  public EJBQL(String query)
  {
    m_query = query;
  }

  public String getQuery()
  {
    return m_query;
  }

  public void generateDD(XMLStringBuffer xsb)
  {
    xsb.addRequired("ejb-ql", m_query);
  }

  public String toString()
  {
    return m_query;
  }
}
