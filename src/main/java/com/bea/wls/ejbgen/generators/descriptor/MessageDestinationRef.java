/*
 * A reference of a bean to a message destination (message-destination-ref).
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;

/**
 * Every field starts null and is filled only through its setter; the name, type and usage are
 * written as required elements.
 */
public class MessageDestinationRef implements StdXMLElementGenerator
{
  private String m_name;
  private String m_type;
  private String m_usage;
  private String m_link;

  public void setName(String name)
  {
    m_name = name;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  /** @param usage Consumes, Produces or ConsumesProduces */
  public void setUsage(String usage)
  {
    m_usage = usage;
  }

  public void setLink(String link)
  {
    m_link = link;
  }

  public void generateDD(XMLStringBuffer xsb)
  {
    xsb.push("message-destination-ref");
    xsb.addRequired("message-destination-ref-name", m_name);
    xsb.addRequired("message-destination-type", m_type);
    xsb.addRequired("message-destination-usage", m_usage);
    // The link names a message destination of the application and is the only child written
    // through addOptional, so it may be left unset.
    xsb.addOptional("message-destination-link", m_link);
    xsb.pop("message-destination-ref");
  }
}
