// Stand-in for the application server's base of a provider's management helper: the realm and the services it works with.
package weblogic.security.providers.utils;

import com.bea.common.security.legacy.ExtendedSecurityServices;

public class SecurityHelper {
  protected String realmName;
  private ExtendedSecurityServices services;

  public ExtendedSecurityServices getExtendedSecurityServices() {
    return services;
  }

  public void setExtendedSecurityServices(ExtendedSecurityServices services) {
    this.services = services;
  }
}
