/*
 * Declares four string properties, each read and written as a getter and setter pair: doc builder,
 * SAX parser, SAX transform and transform factory.
 */
package com.bea.common.management.configuration;

public interface JAXPFactoryServiceMBean extends CSSMBean {
  public String getDocBuilderFactory();
  public void setDocBuilderFactory(String param0);
  public String getSaxParserFactory();
  public void setSaxParserFactory(String param0);
  public String getSaxTransformFactory();
  public void setSaxTransformFactory(String param0);
  public String getTransformFactory();
  public void setTransformFactory(String param0);
}
