// Stand-in for the application server's state of a challenge identity assertion.
package weblogic.security.spi;

public interface ProviderChallengeContext {
}
