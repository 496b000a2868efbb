package com.bea.security.property;

import com.bea.security.utils.Messages;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

/**
 * Lets a PropertySet pose as an interface. A call goes to the first that has the method:
 * <ol>
 * <li>the property set itself (such as a realm set's <code>wls_getDisplayName</code>);</li>
 * <li>the delegates, in their order;</li>
 * <li>the set's values: <code>getX()</code> and <code>isX()</code> read the property X,
 * <code>setX(v)</code> writes it, the name being matched ignoring case (so that
 * <code>getRealm()</code> reads <code>realm</code>).</li>
 * </ol>
 */
public class PropertySetProxy implements InvocationHandler
{
    private final PropertySet propertySet;
    private final Object[] delegates;
    private final boolean readOnly;

    public PropertySetProxy(PropertySet propertySet, boolean readOnly)
    {
        this(propertySet, new Object[0], readOnly);
    }

    public PropertySetProxy(PropertySet propertySet, Object delegate, boolean readOnly)
    {
        this(propertySet, delegate == null ? new Object[0] : new Object[] { delegate }, readOnly);
    }

    public PropertySetProxy(PropertySet propertySet, Object[] delegates, boolean readOnly)
    {
        this.propertySet = propertySet;
        this.delegates = delegates == null ? new Object[0] : delegates;
        this.readOnly = readOnly;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        if (method.getName().equals("equals") && args != null && args.length == 1 && args[0] == proxy)
        {
            return Boolean.TRUE;
        }
        Object target = propertySet;
        Method implementation = findMethod(propertySet, method);
        for (int i = 0; implementation == null && i < delegates.length; i++)
        {
            target = delegates[i];
            implementation = findMethod(target, method);
        }
        if (implementation != null)
        {
            try
            {
                return implementation.invoke(target, args);
            }
            catch (InvocationTargetException ite)
            {
                throw ite.getCause();
            }
        }
        String name = method.getName();
        int argCount = args == null ? 0 : args.length;
        if (name.startsWith("set") && argCount == 1)
        {
            if (readOnly)
            {
                throw new UnsupportedOperationException(name
                    + Messages.getString("com.bea.security.property.PropertySetProxy.1"));
            }
            propertySet.put(propertyName(name.substring(3)), args[0]);
            return null;
        }
        if (name.startsWith("get") && argCount == 0)
        {
            return propertySet.get(propertyName(name.substring(3)));
        }
        if (name.startsWith("is") && argCount == 0)
        {
            return propertySet.get(propertyName(name.substring(2)));
        }
        throw new UnsupportedOperationException(name
            + Messages.getString("com.bea.security.property.PropertySetProxy.2"));
    }

    /**
     * @return the public method of the object's class with the name and parameters of the given
     *         one, or null
     */
    private static Method findMethod(Object object, Method method)
    {
        try
        {
            return object.getClass().getMethod(method.getName(), method.getParameterTypes());
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * @return the key of the set or of its schema that matches the name ignoring case, else the
     *         name
     */
    private String propertyName(String name)
    {
        Iterator keys = propertySet.keySet().iterator();
        while (keys.hasNext())
        {
            Object key = keys.next();
            if (key.toString().equalsIgnoreCase(name))
            {
                return key.toString();
            }
        }
        Schema schema = propertySet.getSchema();
        PropertyMetaData meta = schema == null ? null : schema.getPropertyMetaData(name);
        return meta == null ? name : meta.getName();
    }
}
