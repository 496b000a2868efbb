// Stand-in for the application server's first-version credential mapper.
package weblogic.security.spi;

import java.util.Vector;

import javax.security.auth.Subject;

public interface CredentialMapper {
    Object getCredentials(Subject requestor, String initiator, Resource resource, String[] credentialTypes);

    Vector getCredentials(Subject requestor, Subject initiator, Resource resource, String[] credentialTypes);
}
