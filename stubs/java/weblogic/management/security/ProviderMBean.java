// Stand-in for the application server's configuration bean of a security provider.
package weblogic.management.security;

import weblogic.descriptor.DescriptorBean;

/** Its updates are announced to the listeners of the descriptor bean. */
public interface ProviderMBean extends DescriptorBean {
    String getName();

    String wls_getDisplayName();

    RealmMBean getRealm();

    String getProviderClassName();
}
