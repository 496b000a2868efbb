// Stand-in for the application server's provider helpers: the common services that the host hands in, and context logging.
package weblogic.security.providers.utils;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;
import com.bea.common.security.service.SAMLKeyService;
import com.bea.common.store.bootstrap.BootStrapService;
import com.bea.common.store.service.StoreService;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.SecurityServices;

public final class Utils {
  private Utils() {
  }

  public static String getDomainName(SecurityServices services) {
    return ((ExtendedSecurityServices) services).getDomainName();
  }

  public static StoreService getStoreService(SecurityServices services) {
    return ((ExtendedSecurityServices) services).getStoreService();
  }

  public static BootStrapService getBootStrapService(SecurityServices services) {
    return ((ExtendedSecurityServices) services).getBootStrapService();
  }

  public static LegacyEncryptorSpi getLegacyEncryptorSpi(SecurityServices services) {
    return ((ExtendedSecurityServices) services).getLegacyEncryptorSpi();
  }

  public static SAMLKeyService getSAMLKeyService(SecurityServices services) {
    return ((ExtendedSecurityServices) services).getSAMLKeyService();
  }

  /** Whether providers dump their context handlers to the debug log: system property weblogic.security.logContextHandler. */
  public static boolean logContextHandlerEnabled() {
    return Boolean.getBoolean("weblogic.security.logContextHandler");
  }

  public static void logContextHandler(String provider, LoggerSpi logger, ContextHandler handler) {
    if (logger == null || !logger.isDebugEnabled() || handler == null) {
      return;
    }
    String[] names = handler.getNames();
    for (int i = 0; names != null && i < names.length; i++) {
      logger.debug(provider + ": context " + names[i] + " = " + handler.getValue(names[i]));
    }
  }
}
