/*
 * Common state for an EJB reference: name, type, home, JNDI name and link, set through the
 * constructor or the setters. Subclasses decide isComplete and the standard descriptor output.
 * This class writes only the WebLogic ejb-reference-description, which pairs the reference name
 * with its JNDI name.
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;
import com.bea.wls.ejbgen.Utils;

public abstract class BaseEJBRef
  implements
    StdXMLElementGenerator,
    WLSXMLElementGenerator
{
  private String m_name = null;
  private String m_type = null;
  private String m_home = null;
  private String m_jndiName = null;
  private String m_link = null;

  public BaseEJBRef(String n, String t, String h, String jndi, String link)
    {
      m_name = n;
      m_type = t;
      m_home = h;
      m_jndiName = jndi;
      m_link = link;
    }

    public String getEJBRefName()
    {
      return m_name;
    }

    public void setEJBRefName(String n)
    {
      m_name = n;
    }

    /**
     * Every read passes the stored type through Utils.capitalizeOnlyFirstLetter; the setter stores
     * it unchanged.
     */
    public String getEJBRefType()
    {
      return Utils.capitalizeOnlyFirstLetter(m_type);
    }

    public void setEJBRefType(String n)
    {
      m_type = n;
    }

    public String getEJBRefHome()
    {
      return m_home;
    }

    public void setEJBRefHome(String n)
    {
      m_home = n;
    }

    public String getEJBRefJNDIName()
    {
      return m_jndiName;
    }

    public void setEJBRefJNDIName(String n)
    {
      m_jndiName = n;
    }

    public String getEJBRefLink()
    {
      return m_link;
    }

    public void setEJBRefLink(String n)
    {
      m_link = n;
    }

    public abstract boolean isComplete();

    /**
     * Both values go through addRequired, in the order ejb-ref-name then jndi-name.
     */
    public void generateWLDD(XMLStringBuffer xsb)
    {
      xsb.push("ejb-reference-description");
      xsb.addRequired("ejb-ref-name", getEJBRefName());
      xsb.addRequired("jndi-name", getEJBRefJNDIName());
      xsb.pop("ejb-reference-description");
    }

}
