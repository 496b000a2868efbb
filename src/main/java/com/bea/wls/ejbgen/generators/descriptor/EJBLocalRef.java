/*
 * A reference to the local view of another bean (ejb-local-ref).
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;

public class EJBLocalRef extends BaseEJBRef
{
  private String m_local;

  public EJBLocalRef(String name, String type, String home, String local, String jndi, String link)
  {
    super(name, type, home, jndi, link);
    m_local = local;
  }

  public String getEJBRefLocal()
  {
    return m_local;
  }

  public void setEJBRefLocal(String local)
  {
    m_local = local;
  }

  /**
   * The standard descriptor needs the name, the type, the local home and the local interface.
   */
  public boolean isComplete()
  {
    return null != getEJBRefName() && null != getEJBRefType()
      && null != getEJBRefHome() && null != getEJBRefLocal();
  }

  public void generateDD(XMLStringBuffer xsb)
  {
    xsb.push("ejb-local-ref");
    xsb.addRequired("ejb-ref-name", getEJBRefName());
    xsb.addRequired("ejb-ref-type", getEJBRefType());
    xsb.addRequired("local-home", getEJBRefHome());
    xsb.addRequired("local", getEJBRefLocal());
    xsb.addOptional("ejb-link", getEJBRefLink());
    xsb.pop("ejb-local-ref");
  }

  /**
   * Pairs the reference name with its JNDI name; the element is the same for the descriptors
   * before version 9.0 of the server descriptor, where the caller wraps it in reference-descriptor.
   */
  public void generateWLDD(XMLStringBuffer xsb, boolean isPre90)
  {
    xsb.push("ejb-local-reference-description");
    xsb.addRequired("ejb-ref-name", getEJBRefName());
    xsb.addRequired("jndi-name", getEJBRefJNDIName());
    xsb.pop("ejb-local-reference-description");
  }

  public String toString()
  {
    return "[EJBLocalRef " + getEJBRefName() + "]";
  }
}
