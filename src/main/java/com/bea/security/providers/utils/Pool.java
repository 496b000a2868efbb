package com.bea.security.providers.utils;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;

/**
 * Keeps up to a given number of idle objects made by a {@link Factory} for reuse.
 */
public class Pool
{
    private final Factory factory;
    private final int size;
    private final LinkedList<Object> idle = new LinkedList<Object>();

    /**
     * @param factory makes and destroys the pooled objects
     * @param size the most idle objects kept
     */
    public Pool(Factory factory, int size)
    {
        this.factory = factory;
        this.size = size;
    }

    /**
     * @return an idle object, or a new one when none is idle
     */
    public Object getInstance() throws InvocationTargetException
    {
        synchronized (idle) {
            if (!idle.isEmpty()) {
                return idle.removeFirst();
            }
        }
        return factory.newInstance();
    }

    /**
     * Takes an object back for reuse; it is destroyed when the pool already keeps as many as it may.
     */
    public void returnInstance(Object instance) throws InvocationTargetException
    {
        synchronized (idle) {
            if (idle.size() < size) {
                idle.addLast(instance);
                return;
            }
        }
        factory.destroyInstance(instance);
    }
}
