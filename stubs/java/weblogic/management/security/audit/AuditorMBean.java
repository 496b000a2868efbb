// Stand-in for the application server's configuration bean of an auditing provider.
package weblogic.management.security.audit;

import weblogic.management.security.ProviderMBean;

public interface AuditorMBean extends ProviderMBean {
}
