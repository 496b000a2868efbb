// Stand-in for the SSM host's authorization service.
package com.bea.security.service;

import weblogic.security.service.ContextHandler;

import java.util.Map;

import javax.security.auth.Subject;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Resource;

public interface AuthorizationManager extends SecurityService {
    boolean isAccessAllowed(AuthenticatedSubject subject, Map roles, Resource resource, ContextHandler handler,
            Direction direction);

    boolean isAccessAllowed(AuthenticatedSubject subject, Resource resource, ContextHandler handler);

    boolean isProtectedResource(Subject subject, Resource resource);
}
