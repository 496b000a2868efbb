/*
 * Base for single-file bean generators. It resolves a bean class to its Bean through the
 * EJBGenContext; JavaGenerator treats a null result as nothing to generate.
 */
package com.bea.wls.ejbgen.generators;

import org.apache.xmlbeans.impl.jam.JClass;
import com.bea.wls.ejbgen.Bean;

public abstract class SingleBeanGeneratorImpl extends BeanGeneratorImpl implements ISingleBeanGenerator
{
  protected Bean getBean(JClass clazz)
  {    
    return getEJBGenContext().getBean(clazz);
  }
}
