/*
 * Holds a static Class field and loads classes by name. A missing class is rethrown as
 * NoClassDefFoundError carrying the original exception as cause.
 */
package com.oracle.security.oes.pdpApplicationCacheTypes10;

class PermissionSetTypeClosure {

    static java.lang.Class permissionSetTypeClass;

    static java.lang.Class loadClass(String clsName) {
        try {
            return java.lang.Class.forName(clsName);
        } catch (java.lang.ClassNotFoundException e) {
            throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(e);
        }
    }
}
