// Stand-in for the management host's security realm bean (weblogic.management.security.RealmMBean).
package weblogic.management.security;

public interface RealmMBean {
  String getName();
}
