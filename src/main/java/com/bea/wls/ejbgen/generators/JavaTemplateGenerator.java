/*
 * Base for generators that render Java files through Velocity templates, built with a template
 * name and a context variable name. Both render paths take the bean's template Context, register
 * the generated type with EJBGenContext, and set the "package" and "implements" properties. They
 * then open a writer for the path derived from the bean, merge the template into it and close it.
 * The home variant also stores the home interface name under the configured variable. Templates
 * are loaded from the template directory given by Options.
 */
package com.bea.wls.ejbgen.generators;

import com.bea.wls.ejbgen.Bean;
import com.bea.wls.ejbgen.EJBGenContext;
import com.bea.wls.ejbgen.Utils;
import com.bea.wls.ejbgen.template.Context;
import com.bea.wls.ejbgen.template.ITemplate;
import com.bea.wls.ejbgen.template.Template;
import com.bea.wls.ejbgen.template.VelocityTemplate;

import java.io.IOException;
import java.io.Writer;

import org.apache.velocity.VelocityContext;

public abstract class JavaTemplateGenerator extends JavaGenerator
{  
  /**
   * Property key under which generateHomeTemplate stores the home interface name.
   */
  private String m_variable = null;
  private String m_templateName = null;

  /**
   * File identifiers that callers pass as fileId to getPrintWriter.
   */
  public static final int REMOTE_BEAN = 1;
  public static final int LOCAL_BEAN = 2;
  public static final int REMOTE_HOME = 3;
  public static final int LOCAL_HOME = 4;
  public static final int PK = 5;
  public static final int EJB_JAR = 6;
  public static final int WEBLOGIC_EJB_JAR = 7;
  public static final int CMP_EJB_JAR = 8;
  public static final int ANT = 9;
  public static final int VALUE = 10;
  public static final int JSP = 10;
  
  public JavaTemplateGenerator(String description, String templateName, String variable)
  {
    super(description);
    m_templateName = templateName;
    m_variable = variable;  
  }

  /**
   * Merges the named template given as an argument rather than m_templateName, then closes the
   * writer itself, so callers get back a closed writer. A failure on close is rethrown unchecked.
   */
  protected void generateTemplate(String templateName, Context templateContext, Writer pw) 
  {
    //Set all properties for template context
    VelocityContext vc = com.bea.wls.ejbgen.template.Template.createVelocityContext(templateContext);

    ITemplate template = new VelocityTemplate(templateName);
    template.setTemplateDir(getEJBGenOptions().getTemplateDir());

    try {
      template.merge(vc, pw);
    } finally {
      try {
        pw.close();
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

  }

  protected void generateTemplate(Bean bean, int fileId, String pkg, String name, String fileDescription, String extend) throws IOException 
  {

    // This is only a warning; generation continues even when the generated class name equals the
    // bean's name.
    if( bean.getName().equals(name) )
      Utils.warningNoLineNumber( bean.getName(), "The file being generated(" + getGeneratedFileName(pkg, bean) + ") has the same class name as the source bean" ); 
    
    Context templateContext = bean.getTemplateContext();

    //store generated type
    EJBGenContext.addType(pkg, name);
    
    // set the extend type properties
    templateContext.setProperty("implements", extend);
    // With a null package, no "package" property is set.
    if(null != pkg)
      templateContext.setProperty("package", "package " + pkg + ";");

    //open file

    String fileName = getGeneratedFileName(pkg, bean);

    // The path comes from doGetGeneratedFileBaseName(bean), not from the name argument, which is
    // only registered and compared.
    Writer pw = getEJBGenContext().getPrintWriter(fileName,
                                                  fileDescription,
                                                  fileId, bean.getJAMClassDoc());

    try {
      //Set all properties for template context
      VelocityContext vc = com.bea.wls.ejbgen.template.Template.createVelocityContext(templateContext);

      // The file uses the template given to the constructor, with the same template directory lookup
      // as generateTemplate.
      ITemplate template = new VelocityTemplate(m_templateName);
      template.setTemplateDir(getEJBGenOptions().getTemplateDir());

      template.merge(vc, pw);
    } finally {
      pw.close();
    }

 
  }

  /**
   * Generate template for remote and local home interface.
   *
   * @param fileId remote/local home fileID
   * @param pkg package name
   * @param homeName homeName: remote or local home interface name
   * @param fileDescription XXX Home for XXX Bean implementation
   * @param extend the type of extending interface(SessionBean, EntityBean,...)
   */
  protected void generateHomeTemplate(Bean bean, int fileId, String pkg, String homeName, String fileDescription, String extend) throws IOException
  {
    // Same check as in generateTemplate, applied to the home interface name.
    if( bean.getName().equals(homeName) )
      Utils.warningNoLineNumber( bean.getName(), "The Home being generated(" + getGeneratedFileName(pkg, bean) + ") has the same class name as the source bean" );

    Context templateContext = bean.getTemplateContext();

    //Store remoteHome in EJBGenContext
    EJBGenContext.addType(pkg, homeName);

    if (null != pkg)
      templateContext.setProperty("package", "package " + pkg + ";");

    //Set Home name as a value
    templateContext.setProperty(m_variable, homeName);
    templateContext.setProperty("implements", extend);

    //creaet Home file name and print writer
    String fileName = getGeneratedFileName(pkg, bean);

    Writer pw = getEJBGenContext().getPrintWriter(fileName, fileDescription, fileId, bean.getJAMClassDoc());

    //generate template
    generateTemplate( m_templateName, templateContext, pw);

    //close Writer
    pw.close();
  }
}
