/*
 * A reference to an administered object such as a JMS destination (resource-env-ref), and the
 * JNDI name it is bound to (resource-env-description), written when one is given.
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;

public class ResourceEnvRef implements StdXMLElementGenerator, WLSXMLElementGenerator
{
  private final String m_name;
  private final String m_type;
  private final String m_jndiName;

  public ResourceEnvRef(String name, String type, String jndiName)
  {
    m_name = name;
    m_type = type;
    m_jndiName = jndiName;
  }

  public void generateDD(XMLStringBuffer xsb)
  {
    xsb.push("resource-env-ref");
    xsb.addRequired("resource-env-ref-name", m_name);
    xsb.addRequired("resource-env-ref-type", m_type);
    xsb.pop("resource-env-ref");
  }

  public void generateWLDD(XMLStringBuffer xsb)
  {
    if (null != m_jndiName) {
      xsb.push("resource-env-description");
      xsb.addRequired("resource-env-ref-name", m_name);
      xsb.addRequired("jndi-name", m_jndiName);
      xsb.pop("resource-env-description");
    }
  }
}
