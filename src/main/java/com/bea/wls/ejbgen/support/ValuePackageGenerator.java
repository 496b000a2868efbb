package com.bea.wls.ejbgen.support;

/**
 * Gives the package of a bean's value class.
 */
public interface ValuePackageGenerator {
    /** @return the package, or null or "" when this generator has none for the bean */
    public String generate(BeanInfo beanInfo);
}
