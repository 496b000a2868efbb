// Stand-in for the application server's configuration bean of a security provider.
package weblogic.management.security;

public interface ProviderMBean {
    String wls_getDisplayName();

    RealmMBean getRealm();

    String getProviderClassName();
}
