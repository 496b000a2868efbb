/*
 * Holds one name/value pair and writes it into a standard descriptor as an
 * activation-config-property element with name and value children.
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;

public class ActivationConfigProperty
  implements
    StdXMLElementGenerator
{
  public static final String ACTIVATION_CONFIG = "activation-config";
  public static final String ACTIVATION_CONFIG_PROPERTY = "activation-config-property";
  public static final String NAME = "name";
  public static final String VALUE = "value";

  private String m_name;
  private String m_value;

  public String getName()
  {
    return m_name;
  }

  public void setName(final String name)
  {
    m_name = name;
  }

  public String getValue()
  {
    return m_value;
  }

  public void setValue(final String value)
  {
    m_value = value;
  }

  /**
   * Both children go through addRequired. The enclosing activation-config element is left to the
   * caller, so several properties can share one wrapper.
   */
  public void generateDD(final XMLStringBuffer xsb)
  {
    xsb.push(ACTIVATION_CONFIG_PROPERTY);
    xsb.addRequired("activation-config-property-name", m_name);
    xsb.addRequired("activation-config-property-value", m_value);
    xsb.pop(ACTIVATION_CONFIG_PROPERTY);
  }
}
