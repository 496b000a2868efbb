// Stand-in for the SSM host's credential mapping service.
package com.bea.security.service;

import weblogic.security.service.ContextHandler;

import java.util.Vector;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.spi.Resource;

public interface CredentialManager extends SecurityService {
    Object[] getCredentials(AuthenticatedSubject requestor, String initiator, Resource resource,
            ContextHandler handler, String credentialType);

    Object[] getCredentials(AuthenticatedSubject requestor, AuthenticatedSubject initiator, Resource resource,
            ContextHandler handler, String credentialType);

    Vector getCredentials(AuthenticatedSubject requestor, AuthenticatedSubject initiator, Resource resource,
            String[] credentialTypes);
}
