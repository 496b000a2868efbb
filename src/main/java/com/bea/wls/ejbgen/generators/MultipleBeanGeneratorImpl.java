/*
 * Base for multiple-file bean generators. It resolves a bean class to its Bean through the
 * EJBGenContext held by the superclass.
 */
package com.bea.wls.ejbgen.generators;

import org.apache.xmlbeans.impl.jam.JClass;
import com.bea.wls.ejbgen.Bean;

public abstract class MultipleBeanGeneratorImpl extends BeanGeneratorImpl implements IMultipleBeanGenerator
{
  protected Bean getBean(JClass clazz)
  {    
    return getEJBGenContext().getBean(clazz);
  }
}
