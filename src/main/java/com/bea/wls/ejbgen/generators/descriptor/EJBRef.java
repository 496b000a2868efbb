/*
 * A reference to the remote view of another bean (ejb-ref).
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;

public class EJBRef extends BaseEJBRef
{
  private String m_remote;

  public EJBRef(String name, String type, String home, String remote, String jndi, String link)
  {
    super(name, type, home, jndi, link);
    m_remote = remote;
  }

  public String getEJBRefRemote()
  {
    return m_remote;
  }

  public void setEJBRefRemote(String remote)
  {
    m_remote = remote;
  }

  /**
   * The standard descriptor needs the name, the type, the home and the remote interface.
   */
  public boolean isComplete()
  {
    return null != getEJBRefName() && null != getEJBRefType()
      && null != getEJBRefHome() && null != getEJBRefRemote();
  }

  public void generateDD(XMLStringBuffer xsb)
  {
    xsb.push("ejb-ref");
    xsb.addRequired("ejb-ref-name", getEJBRefName());
    xsb.addRequired("ejb-ref-type", getEJBRefType());
    xsb.addRequired("home", getEJBRefHome());
    xsb.addRequired("remote", getEJBRefRemote());
    xsb.addOptional("ejb-link", getEJBRefLink());
    xsb.pop("ejb-ref");
  }

  public String toString()
  {
    return "[EJBRef " + getEJBRefName() + "]";
  }
}
