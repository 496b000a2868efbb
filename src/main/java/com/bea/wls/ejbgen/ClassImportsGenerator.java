package com.bea.wls.ejbgen;

import org.apache.xmlbeans.impl.jam.JClass;

/**
 * Gives the import lines that a class generated from a bean class needs.
 */
public interface ClassImportsGenerator {
  /**
   * @param cls the bean class
   * @param genPackage the package of the generated class
   * @return the import lines
   */
  public String[] generate(JClass cls, String genPackage);
}
