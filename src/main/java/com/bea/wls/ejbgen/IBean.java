package com.bea.wls.ejbgen;

import org.apache.xmlbeans.impl.jam.JClass;

/**
 * What a bean method knows of the bean it belongs to.
 */
public interface IBean
{
  public String getEJBName();

  public JClass getJAMClassDoc();
}
