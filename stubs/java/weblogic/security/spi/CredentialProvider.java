// Stand-in for the application server's first-version credential mapping provider.
package weblogic.security.spi;

public interface CredentialProvider extends SecurityProvider {
    CredentialMapper getCredentialProvider();
}
