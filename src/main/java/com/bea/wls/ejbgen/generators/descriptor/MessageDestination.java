/*
 * A message destination of the application: its name in the standard descriptor
 * (message-destination) and where the server finds it (message-destination-descriptor).
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;

/**
 * With no constructor, every field starts null and is filled only by the setters, which must run
 * before either generate method.
 */
public class MessageDestination implements StdXMLElementGenerator, WLSXMLElementGenerator
{
  private String m_name;
  private String m_jndiName;
  private String m_initCtxFactory;
  private String m_providerURL;

  public void setName(String name)
  {
    m_name = name;
  }

  public void setJNDIName(String jndiName)
  {
    m_jndiName = jndiName;
  }

  public void setInitCtxFactory(String initCtxFactory)
  {
    m_initCtxFactory = initCtxFactory;
  }

  public void setProviderURL(String providerURL)
  {
    m_providerURL = providerURL;
  }

  public void generateDD(XMLStringBuffer xsb)
  {
    // The standard descriptor gets only the name; the same name is repeated in the server
    // descriptor's element, which is how the two are paired.
    xsb.push("message-destination");
    xsb.addRequired("message-destination-name", m_name);
    xsb.pop("message-destination");
  }

  public void generateWLDD(XMLStringBuffer xsb)
  {
    // The JNDI name is written as required, while the initial context factory and the provider URL
    // are optional and may stay unset.
    xsb.push("message-destination-descriptor");
    xsb.addRequired("message-destination-name", m_name);
    xsb.addRequired("destination-jndi-name", m_jndiName);
    xsb.addOptional("initial-context-factory", m_initCtxFactory);
    xsb.addOptional("provider-url", m_providerURL);
    xsb.pop("message-destination-descriptor");
  }
}
