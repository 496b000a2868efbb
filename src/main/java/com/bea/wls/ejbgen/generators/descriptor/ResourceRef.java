/*
 * A reference to a resource manager connection factory (resource-ref), and the JNDI name it is
 * bound to (resource-description).
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;

/**
 * The two descriptors are tied by m_name, which is written as res-ref-name in both resource-ref
 * and resource-description.
 */
public class ResourceRef implements StdXMLElementGenerator, WLSXMLElementGenerator
{
  private final String m_name;
  private final String m_type;
  private final String m_auth;
  private final String m_sharingScope;
  private final String m_jndiName;

  public ResourceRef(String name, String type, String auth, String sharingScope, String jndiName)
  {
    m_name = name;
    m_type = type;
    m_auth = auth;
    m_sharingScope = sharingScope;
    m_jndiName = jndiName;
  }

  public void generateDD(XMLStringBuffer xsb)
  {
    xsb.push("resource-ref");
    xsb.addRequired("res-ref-name", m_name);
    xsb.addRequired("res-type", m_type);
    // The auth value is written as required, while the sharing scope goes through addOptional, so
    // a null scope may be passed.
    xsb.addRequired("res-auth", m_auth);
    xsb.addOptional("res-sharing-scope", m_sharingScope);
    xsb.pop("resource-ref");
  }

  public void generateWLDD(XMLStringBuffer xsb)
  {
    // This element is written on every call, with the JNDI name as a required child, unlike
    // ResourceEnvRef, which skips its element when no JNDI name is given.
    xsb.push("resource-description");
    xsb.addRequired("res-ref-name", m_name);
    xsb.addRequired("jndi-name", m_jndiName);
    xsb.pop("resource-description");
  }
}
