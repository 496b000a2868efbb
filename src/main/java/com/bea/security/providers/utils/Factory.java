package com.bea.security.providers.utils;

import java.lang.reflect.InvocationTargetException;

/**
 * Makes and disposes of the objects that a {@link Pool} hands out, such as connections.
 */
public interface Factory
{
    /**
     * @return a new object
     * @throws InvocationTargetException wrapping the error that kept the object from being made
     */
    Object newInstance() throws InvocationTargetException;

    /**
     * Releases an object that the pool no longer keeps.
     */
    void destroyInstance(Object instance) throws InvocationTargetException;
}
