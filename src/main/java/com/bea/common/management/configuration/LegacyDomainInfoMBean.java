/*
 * Declares legacy domain settings: domain, server and root directory names, two flags, and a
 * domain credential.
 */
package com.bea.common.management.configuration;

public interface LegacyDomainInfoMBean extends CSSMBean {
   String getDomainName();

   void setDomainName(String domainName);

   String getServerName();

   void setServerName(String serverName);

   String getRootDirectory();

   void setRootDirectory(String rootDirectory);

   boolean isProductionModeEnabled();

   void setProductionModeEnabled(boolean productionModeEnabled);

   boolean isWebAppFilesCaseInsensitive();

   void setWebAppFilesCaseInsensitive(boolean webAppFilesCaseInsensitive);

   String getDomainCredential();

   void setDomainCredential(String domainCredential);

   /**
    * Has no setter; only the plain credential can be set.
    */
   byte[] getDomainCredentialEncrypted();
}
