package com.bea.security.ssal;

import weblogic.security.acl.internal.AuthenticatedSubject;

/**
 * The boot identity of the host that the SSAL runs in.
 */
public interface UserManagementIntfc {
    String getUserName(AuthenticatedSubject kernelID);

    String getPassword(AuthenticatedSubject kernelID);
}
