// Stand-in for the security framework's base interface of a provider.
package weblogic.security.spi;

import weblogic.management.security.ProviderMBean;

public interface SecurityProvider {
  void initialize(ProviderMBean providerMBean, SecurityServices securityServices);

  String getDescription();

  void shutdown();
}
