/*
 * Contract of a CSS bean that owns a list of NamedSQLConnectionMBean children and creates or
 * destroys them.
 */
package com.bea.common.management.configuration;

public interface NamedSQLConnectionLookupServiceMBean extends CSSMBean {

  /**
   * Getter for the 'NamedSQLConnections'.
   */
  public NamedSQLConnectionMBean[] getNamedSQLConnections();

  /**
   * Creates a new 'NamedSQLConnection' and adds it to this service.
   */
  public NamedSQLConnectionMBean createNamedSQLConnection();

  /**
   * Destroys the given 'NamedSQLConnection'.
   */
  public void destroyNamedSQLConnection(NamedSQLConnectionMBean param0);

}
