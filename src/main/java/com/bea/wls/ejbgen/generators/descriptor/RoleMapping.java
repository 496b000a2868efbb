/*
 * Assigns the principals of the server to a role (security-role-assignment), or marks the role as
 * defined outside the application.
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;
import com.bea.wls.ejbgen.Utils;

public class RoleMapping implements WLSXMLElementGenerator
{
  private final String m_roleName;
  private final String m_principals;
  private final String m_externallyDefined;

  /**
   * @param principals the principal names, separated by commas or spaces
   * @param externallyDefined "true" when the server's security realm defines the role
   */
  public RoleMapping(String roleName, String principals, String externallyDefined)
  {
    m_roleName = roleName;
    m_principals = principals;
    m_externallyDefined = externallyDefined;
  }

  public String getRoleName()
  {
    return m_roleName;
  }

  public void generateWLDD(XMLStringBuffer xsb)
  {
    xsb.push("security-role-assignment");
    xsb.addRequired("role-name", m_roleName);
    if ("true".equalsIgnoreCase(m_externallyDefined)) {
      xsb.addEmptyElement("externally-defined");
    } else {
      String[] principals = Utils.parseMultiValueString(m_principals, ", ", new String[0]);
      for (int i = 0; i < principals.length; i++) {
        xsb.addRequired("principal-name", principals[i]);
      }
    }
    xsb.pop("security-role-assignment");
  }
}
