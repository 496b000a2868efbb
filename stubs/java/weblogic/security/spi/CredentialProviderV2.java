// Stand-in for the security framework's credential provider interface.
package weblogic.security.spi;

public interface CredentialProviderV2 extends SecurityProvider {
  CredentialMapperV2 getCredentialProvider();
}
