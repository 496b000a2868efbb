package com.bea.wls.ejbgen;

/**
 * Where a tag or a bean was found, as it is put before a message.
 */
public interface SourcePosition
{
  /**
   * @return e.g. "/src/AccountBean.java:12:", or "" when the position is not known
   */
  public String format();
}
