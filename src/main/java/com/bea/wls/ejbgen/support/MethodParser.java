package com.bea.wls.ejbgen.support;

import com.bea.wls.ejbgen.Method;

/**
 * Reads a method signature as a finder tag writes it.
 */
public interface MethodParser {
    /** @param signature e.g. "java.util.Collection findByName(java.lang.String name)" */
    public Method parse(String signature);
}
