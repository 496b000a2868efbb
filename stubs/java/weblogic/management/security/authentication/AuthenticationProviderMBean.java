// Stand-in for the application server's configuration bean of an authentication provider.
package weblogic.management.security.authentication;

import weblogic.management.security.ProviderMBean;

public interface AuthenticationProviderMBean extends ProviderMBean {
}
