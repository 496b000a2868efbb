/*
 * Loads classes by name, reporting a missing class as a NoClassDefFoundError.
 */
package com.oracle.security.oes.pdpApplicationCacheTypes10;

class ResourceTypeClosure {
    static Class resourceTypeClass;

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException e) {
            // initCause keeps the original ClassNotFoundException attached as the cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
