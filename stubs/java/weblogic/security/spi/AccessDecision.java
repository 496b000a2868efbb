// Stand-in for the application server's access decision of an authorization provider.
package weblogic.security.spi;

import java.util.Map;

import javax.security.auth.Subject;

import weblogic.security.service.ContextHandler;

public interface AccessDecision {
    Result isAccessAllowed(Subject subject, Map roles, Resource resource, ContextHandler handler,
            Direction direction);

    boolean isProtectedResource(Subject subject, Resource resource);
}
