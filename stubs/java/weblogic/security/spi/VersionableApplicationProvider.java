// Stand-in for the security framework's interface of a provider told of application versions.
package weblogic.security.spi;

public interface VersionableApplicationProvider {
  void createApplicationVersion(String appIdentifier, String sourceAppIdentifier) throws ApplicationVersionCreationException;

  void deleteApplicationVersion(String appIdentifier) throws ApplicationVersionRemovalException;

  void deleteApplication(String appName) throws ApplicationRemovalException;
}
