// Stand-in for the application server's security provider SPI: a provider told of application versions.
package weblogic.security.spi;

public interface VersionableApplicationProvider {

  void createApplicationVersion(String applicationName, String applicationVersion)
      throws ApplicationVersionCreationException;

  void deleteApplicationVersion(String applicationVersion) throws ApplicationVersionRemovalException;

  void deleteApplication(String applicationName) throws ApplicationRemovalException;
}
