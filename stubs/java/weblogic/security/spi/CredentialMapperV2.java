// Stand-in for the security framework's credential mapper interface.
package weblogic.security.spi;

import javax.security.auth.Subject;

import weblogic.security.service.ContextHandler;

public interface CredentialMapperV2 {
  Object getCredential(Subject requestor, String initiator, Resource resource, ContextHandler handler, String credType);

  Object[] getCredentials(Subject requestor, Subject initiator, Resource resource, ContextHandler handler, String credType);
}
