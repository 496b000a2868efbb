/*
 * The JNDI names under which the remote and the local home of a bean are bound; either may be
 * null.
 */
package com.bea.wls.ejbgen;

public class JndiName
{
  private final String m_remote;
  private final String m_local;

  public JndiName(String remote, String local)
  {
    m_remote = remote;
    m_local = local;
  }

  public String getRemote()
  {
    return m_remote;
  }

  public String getLocal()
  {
    return m_local;
  }
}
