/*
 * An environment entry of a bean (env-entry).
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;

public class EnvEntry implements StdXMLElementGenerator
{
  private final String m_name;
  private final String m_type;
  private final String m_value;

  /**
   * @param type a qualified java.lang type, e.g. java.lang.Integer
   */
  public EnvEntry(String name, String type, String value)
  {
    m_name = name;
    m_type = type;
    m_value = value;
  }

  public void generateDD(XMLStringBuffer xsb)
  {
    xsb.push("env-entry");
    xsb.addRequired("env-entry-name", m_name);
    xsb.addRequired("env-entry-type", m_type);
    xsb.addRequired("env-entry-value", m_value);
    xsb.pop("env-entry");
  }
}
