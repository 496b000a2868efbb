/*
 * Declares the configuration of one named SQL connection. It covers a JDBC driver and pool
 * settings (capacity, timeout), a primary URL with properties and login, and a backup URL with its
 * own properties and login, plus failover and primary-retry settings. Each property has a getter
 * and setter except the two encrypted-password byte arrays, which can only be read.
 */
package com.bea.common.management.configuration;

import java.util.Properties;

public interface NamedSQLConnectionMBean extends CSSMBean {
   String getName();

   void setName(String name);

   String getJDBCDriverClassName();

   void setJDBCDriverClassName(String driverClassName);

   int getConnectionPoolCapacity();

   void setConnectionPoolCapacity(int capacity);

   int getConnectionPoolTimeout();

   void setConnectionPoolTimeout(int timeout);

   boolean isAutomaticFailoverEnabled();

   void setAutomaticFailoverEnabled(boolean enabled);

   int getPrimaryRetryInterval();

   void setPrimaryRetryInterval(int interval);

   String getJDBCConnectionURL();

   void setJDBCConnectionURL(String url);

   Properties getJDBCConnectionProperties();

   void setJDBCConnectionProperties(Properties properties);

   String getDatabaseUserLogin();

   void setDatabaseUserLogin(String login);

   String getDatabaseUserPassword();

   void setDatabaseUserPassword(String password);

   /**
    * No setter exists for this value, so callers can only read it, while the plain password has
    * both a getter and a setter.
    */
   byte[] getDatabaseUserPasswordEncrypted();

   String getBackupJDBCConnectionURL();

   void setBackupJDBCConnectionURL(String url);

   Properties getBackupJDBCConnectionProperties();

   void setBackupJDBCConnectionProperties(Properties properties);

   String getBackupDatabaseUserLogin();

   void setBackupDatabaseUserLogin(String login);

   String getBackupDatabaseUserPassword();

   void setBackupDatabaseUserPassword(String password);

   byte[] getBackupDatabaseUserPasswordEncrypted();
}
