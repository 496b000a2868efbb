/*
 * A reference of a bean to a web service, by its service interface (service-ref).
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;

public class ServiceRef implements StdXMLElementGenerator
{
  private String m_serviceInterface;

  public void setServiceInterface(String serviceInterface)
  {
    m_serviceInterface = serviceInterface;
  }

  public void generateDD(XMLStringBuffer xsb)
  {
    xsb.push("service-ref");
    xsb.addRequired("service-interface", m_serviceInterface);
    xsb.pop("service-ref");
  }
}
