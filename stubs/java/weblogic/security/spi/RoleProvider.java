// Stand-in for the application server's security provider SPI: a provider that maps roles.
package weblogic.security.spi;

public interface RoleProvider extends SecurityProvider {

  RoleMapper getRoleMapper();
}
