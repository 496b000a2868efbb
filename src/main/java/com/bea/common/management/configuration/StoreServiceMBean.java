/*
 * Declares the store service's three property sets: the store's own, its connection's and its
 * notification's.
 */
package com.bea.common.management.configuration;

import java.util.Properties;

public interface StoreServiceMBean extends CSSMBean {
   Properties getStoreProperties();

   void setStoreProperties(Properties properties);

   Properties getConnectionProperties();

   void setConnectionProperties(Properties properties);

   Properties getNotificationProperties();

   void setNotificationProperties(Properties properties);
}
