/*
 * The ejb-name and the package of a bean, as the value package generators see it.
 */
package com.bea.wls.ejbgen.support;

public class BeanInfo {
    private final String ejbName;
    private final String packageName;

    public BeanInfo(String ejbName, String packageName) {
        this.ejbName = ejbName;
        this.packageName = packageName;
    }

    public String getEjbName() {
        return ejbName;
    }

    /** @return the bean's package, null for the default package */
    public String getPackageName() {
        return packageName;
    }
}
