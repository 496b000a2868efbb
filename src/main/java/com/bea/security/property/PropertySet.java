/*
 * Declares a Map of property values tied to a Schema that can check itself against that schema and
 * expose its entries through a java.lang.reflect.Proxy. Because it extends the raw Map, keys and
 * values are plain Objects. PropertySetFactory puts property names as keys and converted values as
 * values. It treats any value that is itself a PropertySet as a child to fill first. The
 * createProxy overloads all refer to the Class[]/InvocationHandler form, and getProxy and setProxy
 * hold the resulting proxy.
 */
package com.bea.security.property;

import java.lang.reflect.InvocationHandler;
import java.util.Map;

/**
 * Extends the Map interface to provide for validation and dynamic proxy
 * generation.
 */
public interface PropertySet extends Map
{
    /**
     * PropertySetFactory.populate looks up every incoming property name in this schema without a
     * null check. A set filled through the factory with non-null properties must therefore return
     * a non-null schema.
     */
    Schema getSchema();
    
    /**
     * Returned as a raw Class, so callers get no compile-time check on what it names; this
     * interface does not say whether it may be null.
     */
    Class getProxiedType();

    /**
     * Throws ValidationException if this property set is not complete
     * according to its schema.
     */
    void validate() throws ValidationException;

    /**
     * Get the proxy generated for this property set.
     */
    Object getProxy();

    /**
     * Set the proxy for this property set.
     */
    void setProxy(Object proxy);

    /**
     * Create a proxy based on the proxied type of this property set's
     * Schema (if it has one). This is a convenience method. See
     * {@link #createProxy(Class[], InvocationHandler)
     * createProxy(Class[], InvocationHandler)} for details.
     */
    Object createProxy(boolean validate);
    
    /**
     * Create a proxy for this property set based on the supplied class.
     * The property set proxy will resolve methods against the proxied
     * class and its superclasses, using reflection to return appropriate
     * values for the given proxied class's "get" and "set" operations.
     * @param validate if true, the underlying PropertySet will be
     * validated prior to the proxy being returned.
     * @see #createProxy(Class[], InvocationHandler)
     * @return the proxy, or null if a proxy could not be created based on
     * the supplied class.
     */
    Object createProxy(Class proxiedClass, boolean validate);
    
    /**
     * Create a proxy for this property set based on the supplied target
     * object. The property set proxy will resolve methods against the
     * target object's class and its superclasses, using reflection to
     * return appropriate values for the given target object's "get" and
     * "set" operations.   
     * @param validate if true, the underlying PropertySet will be
     * validated prior to the proxy being returned.
     * @see #createProxy(Class[], InvocationHandler)
     * @return the proxy, or null if a proxy could not be created based on
     * the supplied target object.
     */
    Object createProxy(Class proxiedClass, Object target, boolean validate);
    
    /**
     * Create a proxy for this property set based on the supplied object
     * array. The property set proxy will resolve methods against the
     * union of the supplied object array elements' classes and their
     * superclasses, including interfaces, using reflection to
     * return appropriate values for these objects' "get" and "set"
     * operations.
     * @see #createProxy(Class[], InvocationHandler)
     * @return the proxy, or null if a proxy could not be created based on
     * the supplied object array.
     */
    Object createProxy(Class proxiedClass, Object targets[], boolean validate);

    /**
     * Create a proxy for this property set based on the explicit class array
     * and invocation handler supplied, in accordance with java.lang.reflect
     * and java.lang.reflect.Proxy.
     */
    Object createProxy(Class[] proxiedClass, InvocationHandler invocationHandler);
    
}
