// Stand-in for the application server's first-version challenge identity asserter.
package weblogic.security.spi;

public interface ChallengeIdentityAsserter extends IdentityAsserter {
    Object getChallengeToken(String type);
}
