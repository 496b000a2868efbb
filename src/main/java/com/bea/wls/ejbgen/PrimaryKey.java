package com.bea.wls.ejbgen;

/**
 * Class that represents the primary key class of an ejb.
 */
public class PrimaryKey
{

  private String m_pkClass;

  public PrimaryKey(String pkClass)
  {
    m_pkClass = pkClass;
  }

  public String getPKClass() {
    return m_pkClass;
  }

}
