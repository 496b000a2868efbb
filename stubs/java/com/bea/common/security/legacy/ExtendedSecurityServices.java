// Stand-in for the common security services that the host hands to a provider: logger, store, bootstrap, encryptor, SAML keys and the domain.
package com.bea.common.security.legacy;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;
import com.bea.common.security.service.SAMLKeyService;
import com.bea.common.store.bootstrap.BootStrapService;
import com.bea.common.store.service.StoreService;

import weblogic.security.spi.SecurityServices;

public interface ExtendedSecurityServices extends SecurityServices {
  LoggerSpi getLogger(String name);

  String getDomainName();

  StoreService getStoreService();

  BootStrapService getBootStrapService();

  LegacyEncryptorSpi getLegacyEncryptorSpi();

  SAMLKeyService getSAMLKeyService();
}
