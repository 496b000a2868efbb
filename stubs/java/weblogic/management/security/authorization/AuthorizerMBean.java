// Stand-in for the application server's configuration bean of an authorization provider.
package weblogic.management.security.authorization;

import weblogic.management.security.ProviderMBean;

public interface AuthorizerMBean extends ProviderMBean {
}
