/*
 * Adapts a role provider to the base role wrapper: the constructor takes the provider's role
 * mapper once, both getRoles overloads end in that mapper, and shutdown goes to the provider
 * itself rather than the mapper.
 */
package com.bea.security.ssal.micro;

import com.bea.security.ssal.BaseRoleManagerWrapper;

import java.util.Map;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;
import weblogic.security.spi.RoleMapper;
import weblogic.security.spi.RoleProvider;

public class MicroRoleManagerWrapper extends BaseRoleManagerWrapper {

   private RoleProvider provider;
  private RoleMapper roleMapper;

    public MicroRoleManagerWrapper(RoleProvider provider) {
     this.provider = provider; 
     // Fetched once here so every getRoles call reuses the same mapper instead of asking the
     // provider again.
     this.roleMapper = provider.getRoleMapper();
    }
 
  /**
   *  Read roles corresponding to "subject/resource".
   *  The "invokedFromIsAccessAllowed" flag is ignored.
   */
  @SuppressWarnings("unchecked")
  public Map getRoles(AuthenticatedSubject subject,Resource resource, ContextHandler handler, boolean invokedFromIsAccessAllowed) {
    return getRoles(subject, resource, handler);
}

/**
   *  Read roles corresponding to "subject/resource" from the role mapper.
   */
  public Map getRoles(AuthenticatedSubject subject,Resource resource, ContextHandler handler) {
    // The mapper takes a plain Subject, so the AuthenticatedSubject is unwrapped with getSubject;
    // a null subject fails here with a NullPointerException.
    return roleMapper.getRoles(subject.getSubject(), resource, handler);
  }

    public void shutdown() {
            provider.shutdown();
    }
}
