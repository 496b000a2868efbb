/*
 * Abstract credential mapping service: subclasses return credentials for a resource, with the
 * initiator named or given as a subject, and supply all three life-cycle methods.
 */
package com.bea.security.ssal;

import java.util.Vector;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

/**
 * The SSAL's credential mapping service.
 */
public abstract class BaseCredentialManagerWrapper implements SecurityServiceIntfc {
    public abstract Object[] getCredentials(AuthenticatedSubject requestor, String initiator, Resource resource,
            ContextHandler handler, String credType);

    public abstract Object[] getCredentials(AuthenticatedSubject requestor, AuthenticatedSubject initiator,
            Resource resource, ContextHandler handler, String credType);

    /**
     * Takes several credential types at once and no context handler, and returns a Vector rather
     * than an array.
     */
    public abstract Vector getCredentials(AuthenticatedSubject requestor, AuthenticatedSubject initiator,
            Resource resource, String[] credentialTypes);
}
