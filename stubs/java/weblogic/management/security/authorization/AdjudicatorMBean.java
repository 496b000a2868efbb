// Stand-in for the application server's configuration bean of an adjudication provider.
package weblogic.management.security.authorization;

import weblogic.management.security.ProviderMBean;

public interface AdjudicatorMBean extends ProviderMBean {
}
