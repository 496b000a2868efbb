// Stand-in for the application server's authorization provider.
package weblogic.security.spi;

public interface AuthorizationProvider extends SecurityProvider {
    AccessDecision getAccessDecision();
}
