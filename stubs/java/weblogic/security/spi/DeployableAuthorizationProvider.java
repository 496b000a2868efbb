// Stand-in for the application server's security provider SPI: an authorization provider that takes deployed policies.
package weblogic.security.spi;

public interface DeployableAuthorizationProvider extends AuthorizationProvider {

  void deployPolicy(Resource resource, String[] roleNames) throws ResourceCreationException;

  void undeployPolicy(Resource resource) throws ResourceRemovalException;
}
