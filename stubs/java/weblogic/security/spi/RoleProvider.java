// Stand-in for the application server's role mapping provider.
package weblogic.security.spi;

public interface RoleProvider extends SecurityProvider {
    RoleMapper getRoleMapper();
}
