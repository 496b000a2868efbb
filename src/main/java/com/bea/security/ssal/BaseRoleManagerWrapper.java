/*
 * Abstract role mapping service that returns a map of roles for a subject and resource; start and
 * suspend do nothing by default, leaving only shutdown to subclasses.
 */
package com.bea.security.ssal;

import java.util.Map;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

/**
 * The SSAL's role mapping service.
 */
public abstract class BaseRoleManagerWrapper implements SecurityServiceIntfc {
    public abstract Map getRoles(AuthenticatedSubject subject, Resource resource, ContextHandler handler);

    /**
     * The extra flag tells the subclass whether an access check made the call.
     */
    public abstract Map getRoles(AuthenticatedSubject subject, Resource resource, ContextHandler handler,
            boolean invokedFromIsAccessAllowed);

    public void start() {
    }

    public void suspend() {
    }
}
