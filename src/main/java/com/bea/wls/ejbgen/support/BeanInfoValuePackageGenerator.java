package com.bea.wls.ejbgen.support;

/**
 * The value class goes into the bean's own package.
 */
public class BeanInfoValuePackageGenerator implements ValuePackageGenerator {
    @Override
    public String generate(BeanInfo beanInfo) {
        return beanInfo.getPackageName();
    }
}
