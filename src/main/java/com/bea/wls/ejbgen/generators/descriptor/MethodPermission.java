/*
 * Grants roles the right to call methods of a bean, or lets anyone call them (method-permission).
 * It names either the methods of a bean that match a pattern on one of its interfaces, or one
 * bean method, which is read when the permission is written.
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;
import com.bea.wls.ejbgen.Bean;
import com.bea.wls.ejbgen.Parameter;
import com.bea.wls.ejbgen.Utils;
import com.bea.wls.ejbgen.methods.BeanMethod;

public class MethodPermission implements StdXMLElementGenerator
{
  private final String[] m_roles;
  private final boolean m_unchecked;
  private Bean m_bean = null;
  private String m_pattern = null;
  private String m_intf = null;
  private BeanMethod m_method = null;

  /**
   * @param pattern a method name, or "*" for all methods
   * @param intf the interface the pattern applies to (Home, Remote, LocalHome, Local,
   * ServiceEndpoint), or null for all
   */
  public MethodPermission(Bean bean, String pattern, String[] roles, String intf, boolean unchecked)
  {
    m_bean = bean;
    m_pattern = pattern;
    m_roles = roles;
    m_intf = intf;
    m_unchecked = unchecked;
  }

  public MethodPermission(BeanMethod method, String[] roles, boolean unchecked)
  {
    m_method = method;
    m_roles = roles;
    m_unchecked = unchecked;
  }

  /** @return the roles allowed to call the methods, or null */
  public String[] getRoles()
  {
    return m_roles;
  }

  public void generateDD(XMLStringBuffer xsb)
  {
    xsb.push("method-permission");
    if (m_unchecked) {
      xsb.addEmptyElement("unchecked");
    } else if (null != m_roles) {
      for (int i = 0; i < m_roles.length; i++) {
        xsb.addRequired("role-name", m_roles[i]);
      }
    }
    if (null != m_method) {
      Utils.methodToXML(xsb, "", m_method.getEJBName(), m_method.getIntf(), m_method.getName(),
                        m_method.getParameters());
    } else {
      Utils.methodToXML(xsb, "", m_bean.getEJBName(), m_intf, m_pattern, new Parameter[0]);
    }
    xsb.pop("method-permission");
  }
}
