package com.bea.wls.ejbgen.support;

import com.bea.wls.ejbgen.Options;

/**
 * The package given with -valuePackage on the command line, for every bean.
 */
public class CommandLineOptionValuePackageGenerator implements ValuePackageGenerator {
    @Override
    public String generate(BeanInfo beanInfo) {
        return Options.getInstance().getValuePackage();
    }
}
