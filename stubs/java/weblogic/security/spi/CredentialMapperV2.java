// Stand-in for the application server's credential mapper.
package weblogic.security.spi;

import javax.security.auth.Subject;

import weblogic.security.service.ContextHandler;

public interface CredentialMapperV2 {
    Object getCredential(Subject requestor, String initiator, Resource resource, ContextHandler handler,
            String credentialType);

    Object[] getCredentials(Subject requestor, Subject initiator, Resource resource, ContextHandler handler,
            String credentialType);
}
