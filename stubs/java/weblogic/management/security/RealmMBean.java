// Stand-in for the management system's configuration bean of a security realm.
package weblogic.management.security;

public interface RealmMBean {
  String getName();
}
