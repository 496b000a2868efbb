/*
 * A role name the bean's code uses, linked to a role of the application (security-role-ref).
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;

public class SecurityRoleRef implements StdXMLElementGenerator
{
  private final String m_roleName;
  private final String m_roleLink;

  public SecurityRoleRef(String roleName, String roleLink)
  {
    m_roleName = roleName;
    m_roleLink = roleLink;
  }

  public void generateDD(XMLStringBuffer xsb)
  {
    xsb.push("security-role-ref");
    xsb.addRequired("role-name", m_roleName);
    xsb.addOptional("role-link", m_roleLink);
    xsb.pop("security-role-ref");
  }
}
