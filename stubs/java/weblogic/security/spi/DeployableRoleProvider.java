// Stand-in for the application server's security provider SPI: a role provider that takes deployed roles.
package weblogic.security.spi;

public interface DeployableRoleProvider extends RoleProvider {

  void deployRole(Resource resource, String roleName, String[] roleDefinition) throws RoleCreationException;

  void undeployRole(Resource resource, String roleName) throws RoleRemovalException;
}
