/*
 * Generates the local interface source for a bean. The constructor names the "local.tmpl" template
 * and its context key, doMustGenerate filters beans, and doGenerateCode builds the extends clause
 * and hands the bean to the inherited generateTemplate.
 */
package com.bea.wls.ejbgen.generators.ejb;

import org.apache.xmlbeans.impl.jam.JClass;
import com.bea.wls.ejbgen.Bean;
import com.bea.wls.ejbgen.I18N;
import com.bea.wls.ejbgen.MessageDrivenBean;
import com.bea.wls.ejbgen.Utils;
import com.bea.wls.ejbgen.generators.JavaTemplateGenerator;

import java.io.IOException;

public class LocalGenerator
    extends JavaTemplateGenerator
{
  private static final String NAME = "Local bean interface";
  private static final I18N m_res = I18N.getInstance("generators.ejbgen");

  public LocalGenerator() {
    super(NAME, "local.tmpl", "localClassName");
  }

  protected String doGetGeneratedFileBaseName(Bean bean)
  {
    return bean.getLocalName();
  }

  protected boolean doMustGenerate(Bean bean) {
    // A message-driven bean never gets a local interface, whatever mustGenerateLocalClass reports.
    return bean.mustGenerateLocalClass() &&
        !(bean instanceof  MessageDrivenBean);
  }

  public void doGenerateCode(JClass jClass) throws IOException
  {
    Bean bean = getBean(jClass);
    // The extends text is chosen by Utils.getExtends from the bean properties, the
    // "local.baseClass" key, the configured local base class and the literal "extends
    // EJBLocalObject".
    String extend = Utils.getExtends(bean.getEJBName(),
        "local.baseClass",
        getEJBGenOptions().getLocalBaseClass(),
        "extends EJBLocalObject",
        bean.getBeanProperties());
    // This uses plain generateTemplate, as the remote interface generator does, not the home
    // variant.
    generateTemplate(bean, 2, bean.getLocalPackage(), bean.getLocalName(),
        m_res.format("local-description", bean.getEJBName()),
        extend);
  }
}
