/*
 * Returns two strings read from the Admin singleton. Each is fetched through a PrivilegedAction
 * run by SecurityServiceManager.runAs, with the given subject passed as both subject arguments.
 */
package com.bea.security.ssal.ales;

import com.bea.security.service.SecurityServiceManager;
import com.bea.security.ssal.UserManagementIntfc;

import weblogic.management.Admin;
import weblogic.security.acl.internal.AuthenticatedSubject;

public class ALESUserManagementImpl implements UserManagementIntfc {


    public ALESUserManagementImpl(){
    }

    public String getUserName(AuthenticatedSubject k) {
        // The result of runAs is cast to String, so run must return a String or null, or a
        // ClassCastException follows.
        return (String) SecurityServiceManager.runAs(k, k, GetTimestamp1Action.SINGLETON);
    }
    public String getPassword(AuthenticatedSubject k) {
        return (String) SecurityServiceManager.runAs(k, k, GetTimestamp2Action.SINGLETON);
    }

    private static class GetTimestamp1Action implements java.security.PrivilegedAction {
        /**
         * One stateless instance per action class is reused for every call.
         */
        private static final java.security.PrivilegedAction SINGLETON = new GetTimestamp1Action();
        public Object run() {
           return Admin.getInstance().getTimestamp1();
        }
    }
    private static class GetTimestamp2Action implements java.security.PrivilegedAction {
        private static final java.security.PrivilegedAction SINGLETON = new GetTimestamp2Action();
        public Object run() {
           return Admin.getInstance().getTimestamp2();
        }
    }
}
