/*
 * Class loading helpers for the reflective calls into the server's classes.
 */
package com.bea.wls.revejbgen;

public class ClassUtils {

    /**
     * The thread's context class loader, or the one that loaded this class when there is none.
     */
    public static ClassLoader getDefaultClassLoader() {
        ClassLoader result = Thread.currentThread().getContextClassLoader();
        if (null == result) {
            result = ClassUtils.class.getClassLoader();
        }
        return result;
    }
}
