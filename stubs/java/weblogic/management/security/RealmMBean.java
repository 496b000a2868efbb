// Stand-in for the management host's security realm bean (weblogic.management.security.RealmMBean).
package weblogic.management.security;

import weblogic.descriptor.DescriptorBean;

public interface RealmMBean extends DescriptorBean {

  String getName();

  void setName(String name);
}
