/*
 * What every EJBGen generator has, whether it writes one file per bean or one file for all beans:
 * a name, the context it runs in, and the calls made before and after generating.
 */
package com.bea.wls.ejbgen.generators;

import com.bea.sgen.ISGenContext;
import org.apache.xmlbeans.impl.jam.JClass;

public interface IGenerator
{
  public String getName();

  public void setContext(ISGenContext context);

  public void beforeGenerateCode();

  public void afterGenerateCode();

  /** @return whether the files made from the class are to be written again */
  public boolean mustRegenerate(JClass clazz);
}
