// Stand-in for the application server's credential mapping provider.
package weblogic.security.spi;

public interface CredentialProviderV2 extends SecurityProvider {
    CredentialMapperV2 getCredentialProvider();
}
