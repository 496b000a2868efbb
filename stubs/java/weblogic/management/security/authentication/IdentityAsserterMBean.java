// Stand-in for the application server's configuration bean of an identity asserter: the token
// types it asserts and whether they come base64 encoded.
package weblogic.management.security.authentication;

public interface IdentityAsserterMBean extends AuthenticationProviderMBean {
    String[] getActiveTypes();

    boolean getBase64DecodingRequired();
}
