/*
 * Template-method base for generators that emit one Java source file per bean. The final
 * generateCode looks up the bean, asks the subclass whether to generate, then calls
 * doGenerateCode. Subclasses name the output through doGetGeneratedFileBaseName, which
 * getGeneratedFileName joins with the package path and ".java".
 */
package com.bea.wls.ejbgen.generators;

import org.apache.xmlbeans.impl.jam.JClass;
import com.bea.wls.ejbgen.Bean;
import com.bea.wls.ejbgen.Utils;

import java.io.IOException;

public abstract class JavaGenerator extends SingleBeanGeneratorImpl
{
  private final String m_name;

  public JavaGenerator(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  /**
   * Always true here, so every eligible bean is rewritten unless a subclass overrides this.
   */
  public boolean mustRegenerate(JClass clazz)
  {
    return true;
  }

  public void beforeGenerateCode()
  {
  }

  public void afterGenerateCode()
  {
  }

  public final void generateCode(JClass clazz) throws IOException
  {
    Bean bean = getBean(clazz);

    // Classes with no registered bean are skipped without any message.
    if (null == bean)
      return;

    if (!doMustGenerate(bean))
      return;

    if (mustRegenerate(clazz)) {
      doGenerateCode(clazz);
    }
  }

  protected abstract String doGetGeneratedFileBaseName(Bean bean);
  protected abstract boolean doMustGenerate(Bean bean);
  protected abstract void doGenerateCode(JClass clazz) throws IOException;

  protected String getGeneratedFileName(String pkg, Bean bean)
  {
    return getEJBGenContext().createFilePath(Utils.classToPath(pkg),
                                             doGetGeneratedFileBaseName(bean) + ".java", false);
  }
}
