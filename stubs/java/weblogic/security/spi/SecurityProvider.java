// Stand-in for the application server's security provider.
package weblogic.security.spi;

import weblogic.management.security.ProviderMBean;

public interface SecurityProvider {
    void initialize(ProviderMBean mbean, SecurityServices services);

    String getDescription();

    void shutdown();
}
