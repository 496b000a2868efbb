/*
 * Singleton that picks, when the class loads, the tag parser behind each new EJBNameInitializer:
 * JSR-175 annotations read through "ejbName" by default, or javadoc-style tags read through
 * "ejb-name".
 */
package com.bea.wls.ejbgen;

import com.bea.wls.ejbgen.parser.TagParserHelperJSR175Impl;
import com.bea.wls.ejbgen.parser.TagParserHelperJavadocImpl;

public final class EJBNameInitializerFactory {
  private static final EJBNameInitializerFactory INSTANCE = new EJBNameInitializerFactory();
  private boolean isAnnotatedByEJBGen = true;

  private EJBNameInitializerFactory() {
    // Checked only once, so Options must be set before this class is first used; without an
    // instance the JSR-175 default stays.
    if (Options.getInstance()!= null && ! Options.getInstance().isAnnotatedByEJBGen()) {
      this.isAnnotatedByEJBGen = false;
    }
  }

  public static EJBNameInitializerFactory getInstance() {
    return INSTANCE;
  }

  public EJBNameInitializer newInstance() {
    return isAnnotatedByEJBGen ?
      new EJBNameInitializerImpl(new TagParserHelperJSR175Impl(), "ejbName") :
        new EJBNameInitializerImpl(new TagParserHelperJavadocImpl(), "ejb-name");
  }
}
