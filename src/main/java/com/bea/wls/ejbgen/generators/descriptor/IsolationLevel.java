/*
 * The transaction isolation level of bean methods. The caller wraps it in transaction-isolation.
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;
import com.bea.wls.ejbgen.Bean;
import com.bea.wls.ejbgen.Parameter;
import com.bea.wls.ejbgen.Utils;

public class IsolationLevel implements WLSXMLElementGenerator
{
  private final Bean m_bean;
  private final String m_intf;
  private final String m_methodName;
  private final Parameter[] m_parameters;
  private final String m_level;

  /**
   * @param intf the interface of the method, or null for all
   * @param methodName a method name, or "*" for all methods
   * @param parameters the parameters that pick one overloaded method; none for all of them
   * @param level e.g. TransactionSerializable
   */
  public IsolationLevel(Bean bean, String intf, String methodName, Parameter[] parameters, String level)
  {
    m_bean = bean;
    m_intf = intf;
    m_methodName = methodName;
    m_parameters = parameters;
    m_level = level;
  }

  public void generateWLDD(XMLStringBuffer xsb)
  {
    xsb.addRequired("isolation-level", m_level);
    Utils.methodToXML(xsb, "", m_bean.getEJBName(), m_intf, m_methodName, m_parameters);
  }
}
