// Stand-in for the application server's configuration bean of a keystore provider.
package weblogic.management.security.pk;

import weblogic.management.security.ProviderMBean;

public interface KeyStoreMBean extends ProviderMBean {
}
