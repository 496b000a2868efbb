/*
 * Hands an already parsed descriptor of the server (an EjbDescriptorBean) to Main without naming
 * the server's class.
 */
package com.bea.wls.revejbgen;

public class EjbDescriptorBeanWrapper {

    private Object m_ejbDescriptorBean = null;

    public EjbDescriptorBeanWrapper(Object ejbDescriptorBean) {
        m_ejbDescriptorBean = ejbDescriptorBean;
    }

    public Object getEjbDescriptorBean() {
        return m_ejbDescriptorBean;
    }
}
