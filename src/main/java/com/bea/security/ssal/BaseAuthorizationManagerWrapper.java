/*
 * Abstract authorization service: subclasses decide access to a resource and whether it is
 * protected, while start and suspend do nothing here, so shutdown is the only life-cycle method a
 * subclass must add.
 */
package com.bea.security.ssal;

import java.util.Map;

import javax.security.auth.Subject;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Resource;

/**
 * The SSAL's authorization service.
 */
public abstract class BaseAuthorizationManagerWrapper implements SecurityServiceIntfc {
    public abstract boolean isAccessAllowed(AuthenticatedSubject subject, Map roles, Resource resource,
            ContextHandler handler, Direction direction);

    public abstract boolean isAccessAllowed(AuthenticatedSubject subject, Resource resource, ContextHandler handler);

    public abstract boolean isProtectedResource(Subject subject, Resource resource);

    /**
     * Does nothing; override when the service needs work on start or suspend.
     */
    public void start() {
    }

    public void suspend() {
    }
}
