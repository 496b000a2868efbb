/*
 * Generates the local home interface source for a bean. The constructor names the
 * "local-home.tmpl" template and its context key, doMustGenerate filters beans, and doGenerateCode
 * builds the extends clause and passes the bean to the inherited generateHomeTemplate.
 */
package com.bea.wls.ejbgen.generators.ejb;

import org.apache.xmlbeans.impl.jam.JClass;
import com.bea.wls.ejbgen.Bean;
import com.bea.wls.ejbgen.I18N;
import com.bea.wls.ejbgen.MessageDrivenBean;
import com.bea.wls.ejbgen.Utils;
import com.bea.wls.ejbgen.generators.JavaTemplateGenerator;

import java.io.IOException;

public class LocalHomeGenerator
    extends JavaTemplateGenerator
{
  private static final String NAME = "Local home interface";
  private static final I18N m_res = I18N.getInstance("generators.ejbgen");

  public LocalHomeGenerator() {
    super(NAME, "local-home.tmpl", "localHomeClassName");
  }

  protected String doGetGeneratedFileBaseName(Bean bean)
  {
    return bean.getLocalHomeName();
  }

  protected boolean doMustGenerate(Bean bean) {
    // Both conditions must hold, so message-driven beans are excluded even if they request a local
    // home class.
    return bean.mustGenerateLocalHomeClass() && !(bean instanceof  MessageDrivenBean);
  }

  public void doGenerateCode(JClass jClass) throws IOException
  {
    Bean bean = getBean(jClass);
    // Utils.getExtends resolves the clause from the bean properties, the "localHome.baseClass"
    // key, the configured local home base class and the literal "extends EJBLocalHome".
    String extend = Utils.getExtends(bean.getEJBName(),
        "localHome.baseClass",
        getEJBGenOptions().getLocalHomeBaseClass(),
        "extends EJBLocalHome",
        bean.getBeanProperties());
    // This shares generateHomeTemplate with the remote home generator, not the plain
    // generateTemplate used for component interfaces.
    generateHomeTemplate(bean, 4, bean.getLocalHomePackage(),
        bean.getLocalHomeName(),
        m_res.format("local-home-description", bean.getEJBName()),
        extend);
  }
}
