/*
 * Base of the configuration beans' introspection classes. The constructor has the subclass build
 * the bean descriptor and fill maps of property and method descriptors (keyed by property name and
 * by BeanInfoHelper.buildMethodKey); the BeanInfo getters answer from them. A read-only bean info
 * describes the properties without their setters.
 */
package com.bea.common.management.configuration;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Map;
import java.util.TreeMap;

public abstract class CSSMBeanImplBeanInfo extends SimpleBeanInfo {

  protected boolean readOnly;
  private final BeanDescriptor beanDescriptor;
  private final Map propertyDescriptors = new TreeMap();
  private final Map methodDescriptors = new TreeMap();
  private final Map eventSetDescriptors = new TreeMap();

  public CSSMBeanImplBeanInfo() throws IntrospectionException {
    this(false, null);
  }

  public CSSMBeanImplBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException {
    this.readOnly = readOnly;
    beanDescriptor = buildBeanDescriptor();
    buildPropertyDescriptors(propertyDescriptors);
    try {
      buildMethodDescriptors(methodDescriptors);
    } catch (NoSuchMethodException e) {
      throw (IntrospectionException) new IntrospectionException("No method " + e.getMessage()).initCause(e);
    }
    buildEventSetDescriptors(eventSetDescriptors);
  }

  protected abstract BeanDescriptor buildBeanDescriptor();

  protected void buildPropertyDescriptors(Map descriptors) throws IntrospectionException {
  }

  protected void buildMethodDescriptors(Map descriptors) throws IntrospectionException, NoSuchMethodException {
  }

  protected void buildEventSetDescriptors(Map descriptors) throws IntrospectionException {
  }

  /** The default value of the property, kept under "default". */
  protected void setPropertyDescriptorDefault(PropertyDescriptor descriptor, Object value) {
    descriptor.setValue("default", value);
  }

  protected ParameterDescriptor createParameterDescriptor(String name, String description) {
    ParameterDescriptor descriptor = new ParameterDescriptor();
    descriptor.setName(name);
    descriptor.setDisplayName(name);
    descriptor.setShortDescription(description);
    descriptor.setValue("description", description);
    return descriptor;
  }

  public BeanDescriptor getBeanDescriptor() {
    return beanDescriptor;
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    return (PropertyDescriptor[]) propertyDescriptors.values().toArray(new PropertyDescriptor[0]);
  }

  public MethodDescriptor[] getMethodDescriptors() {
    return (MethodDescriptor[]) methodDescriptors.values().toArray(new MethodDescriptor[0]);
  }

  public EventSetDescriptor[] getEventSetDescriptors() {
    return (EventSetDescriptor[]) eventSetDescriptors.values().toArray(new EventSetDescriptor[0]);
  }
}
