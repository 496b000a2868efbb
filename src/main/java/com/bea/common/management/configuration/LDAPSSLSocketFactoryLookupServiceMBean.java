/*
 * Declares a readable and writable protocol and trust manager class name for a configuration bean.
 */
package com.bea.common.management.configuration;

public interface LDAPSSLSocketFactoryLookupServiceMBean extends CSSMBean {
   String getProtocol();

   void setProtocol(String protocol);

   String getTrustManagerClassName();

   void setTrustManagerClassName(String trustManagerClassName);
}
