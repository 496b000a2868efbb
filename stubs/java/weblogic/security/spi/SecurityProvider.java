// Stand-in for the application server's security provider SPI: the base of every provider.
package weblogic.security.spi;

import weblogic.management.security.ProviderMBean;

public interface SecurityProvider {

  String getDescription();

  void initialize(ProviderMBean mbean, SecurityServices services);

  void shutdown();
}
