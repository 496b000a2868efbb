/*
 * Empty marker type that gives the beans here the DescriptorBean contract.
 */
package com.bea.common.management.configuration;

import weblogic.descriptor.DescriptorBean;

public interface CSSMBean extends DescriptorBean {
}
