/*
 * Generates the remote interface source for a bean. The constructor names the "remote.tmpl"
 * template and its context key, doMustGenerate filters beans, and doGenerateCode builds the
 * extends clause and delegates to the inherited generateTemplate.
 */
package com.bea.wls.ejbgen.generators.ejb;

import org.apache.xmlbeans.impl.jam.JClass;
import com.bea.wls.ejbgen.Bean;
import com.bea.wls.ejbgen.I18N;
import com.bea.wls.ejbgen.MessageDrivenBean;
import com.bea.wls.ejbgen.Utils;
import com.bea.wls.ejbgen.generators.JavaTemplateGenerator;

import java.io.IOException;

public class RemoteGenerator
    extends JavaTemplateGenerator
{
  private static final String NAME = "Remote interface";
  private static final I18N m_res = I18N.getInstance("generators.ejbgen");

  public RemoteGenerator() {
    super(NAME, "remote.tmpl", "remoteClassName");
  }

  protected String doGetGeneratedFileBaseName(Bean bean)
  {
    return bean.getRemoteName();
  }

  protected boolean doMustGenerate(Bean bean) {
    // Message-driven beans are excluded even when mustGenerateRemoteClass reports true.
    return bean.mustGenerateRemoteClass() &&
        !(bean instanceof  MessageDrivenBean);
  }

  public void doGenerateCode(JClass jClass) throws IOException
  {
    Bean bean = getBean(jClass);
    // Utils.getExtends chooses the clause from the bean properties, the "remote.baseClass" key,
    // the configured remote base class and the literal "extends EJBObject".
    String extend = Utils.getExtends(bean.getEJBName(),
        "remote.baseClass",
        getEJBGenOptions().getRemoteBaseClass(),
        "extends EJBObject",
        bean.getBeanProperties());
    // This takes the plain generateTemplate path, as the local interface generator does.
    generateTemplate(bean, 1, bean.getRemotePackage(),
        bean.getRemoteName(),
        m_res.format("remote-description", bean.getEJBName()),
        extend);
  }
}
