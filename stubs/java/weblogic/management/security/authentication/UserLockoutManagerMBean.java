// Stand-in for the application server's configuration bean of a realm's user lockout manager.
package weblogic.management.security.authentication;

import weblogic.management.security.ProviderMBean;

public interface UserLockoutManagerMBean extends ProviderMBean {
}
