// Stand-in for the application server's security provider SPI: a provider that decides access.
package weblogic.security.spi;

public interface AuthorizationProvider extends SecurityProvider {

  AccessDecision getAccessDecision();
}
