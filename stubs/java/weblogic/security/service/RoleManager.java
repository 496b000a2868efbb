// Stand-in for the application server's role mapping service.
package weblogic.security.service;

import java.util.Map;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.spi.Resource;

public interface RoleManager extends SecurityService {
    Map getRoles(AuthenticatedSubject subject, Resource resource, ContextHandler handler);
}
