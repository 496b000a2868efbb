/*
 * Generates the remote home interface source for a bean. The constructor names the
 * "remote-home.tmpl" template and its context key, doMustGenerate filters beans, and
 * doGenerateCode resolves the extends clause and passes everything to the inherited
 * generateHomeTemplate.
 */
package com.bea.wls.ejbgen.generators.ejb;

import org.apache.xmlbeans.impl.jam.JClass;
import com.bea.wls.ejbgen.Bean;
import com.bea.wls.ejbgen.I18N;
import com.bea.wls.ejbgen.MessageDrivenBean;
import com.bea.wls.ejbgen.Utils;
import com.bea.wls.ejbgen.generators.JavaTemplateGenerator;

import java.io.IOException;

public class HomeGenerator
    extends JavaTemplateGenerator
{
  private static final String NAME = "Remote home interface";
  private static final I18N m_res = I18N.getInstance("generators.ejbgen");

  public HomeGenerator() {
    super(NAME, "remote-home.tmpl", "remoteHomeClassName");
  }

  protected String doGetGeneratedFileBaseName(Bean bean)
  {
    return bean.getRemoteHomeName();
  }

  /**
   * Message-driven beans are skipped even when the bean asks for a remote home class.
   */
  protected boolean doMustGenerate(Bean bean) {
    return bean.mustGenerateRemoteHomeClass() &&
        !(bean instanceof MessageDrivenBean);
  }

  public void doGenerateCode(JClass jClass) throws IOException
  {
    Bean bean = getBean(jClass);
    // Utils.getExtends decides between the bean properties, the "home.baseClass" key, the
    // configured home base class and the literal "extends EJBHome".
    String extend = Utils.getExtends(bean.getEJBName(),
        "home.baseClass",
        getEJBGenOptions().getHomeBaseClass(),
        "extends EJBHome",
        bean.getBeanProperties());
    // Like the local home generator, and unlike the remote and local interface generators, this
    // goes through generateHomeTemplate rather than generateTemplate.
    generateHomeTemplate(bean, 3, bean.getRemoteHomePackage(),
        bean.getRemoteHomeName(),
        m_res.format("home-description", bean.getEJBName()),
        extend);
  }
}
