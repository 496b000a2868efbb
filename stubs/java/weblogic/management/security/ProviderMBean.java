// Stand-in for the management system's configuration bean of a security provider.
package weblogic.management.security;

import weblogic.descriptor.DescriptorBean;

public interface ProviderMBean extends DescriptorBean {
  RealmMBean getRealm();
}
