// Stand-in for the SSM host's role mapping service.
package com.bea.security.service;

import weblogic.security.service.ContextHandler;

import java.util.Map;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.spi.Resource;

public interface RoleManager extends SecurityService {
    Map getRoles(AuthenticatedSubject subject, Resource resource, ContextHandler handler);
}
