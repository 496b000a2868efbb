/*
 * Looks up a class by name with Class.forName, turning a missing class into NoClassDefFoundError
 * and letting every failure escape unchecked.
 */
package com.oracle.security.oes.pdpApplicationCacheTypes10;

/**
 * Loads classes by name, rethrowing failures unchecked.
 */
class AttributeTypeClosure
{
    static java.lang.Class attributeTypeClass=null;

    static java.lang.Class classForName( java.lang.String className )
    {
	try
	{Class loaded = null;

	    // The ClassNotFoundException is kept as the error's cause.
	    try
	    {loaded = Class.forName(className);
	    }
	    catch (ClassNotFoundException notFound)
	    {throw new NoClassDefFoundError().initCause(notFound);}

	    return loaded;
	}
	catch (Throwable undeclared)
	{throw rethrow(undeclared);}
    }

    // Throws any Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T
    {
	// The cast to T is unchecked, so the original Throwable escapes unchanged and this method
	// never returns.
	throw (T) thrown;
    }
}
