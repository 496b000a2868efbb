package com.oracle.security.oes.pdpApplicationCacheTypes10;

/**
 * Holds the class literal of PolicyType, resolved by name.
 */
class PolicyTypeClosure
{
    static Class policyTypeClass;

    static Class classForName(String name)
    {
        try {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
