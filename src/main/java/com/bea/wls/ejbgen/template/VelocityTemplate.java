/*
 * Renders a named template into a writer with the Velocity engine. When a template directory is
 * set, merge first configures Velocity to load from files and then from the classpath. It then
 * asks for the template by name and retries under com/bea/wls/ejbgen/templates if it is not found.
 */
package com.bea.wls.ejbgen.template;

import com.bea.wls.ejbgen.Utils;

import java.io.Writer;

import org.apache.velocity.app.Velocity;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;

/**	
 * Template engine based on Velocity.
 * If the template name cannot be found in the template directories specified for Velocity,
 * it is searched as resource in the classpath.
 */
public class VelocityTemplate implements ITemplate {
  private String m_templateName;
  private String m_templateDir;

  /**	
  * create a new template with template name
  * @param templateName name of template (without directory)
  */
  public VelocityTemplate(String templateName)  {
    m_templateName = templateName;
  }
	
  /**	
  * set template directory
  * @param templateDir template directory for loading templates from file
  */
  @Override
  public void setTemplateDir(String templateDir) {
    m_templateDir = templateDir;
  }
	
  /**	
  * initialize Velocity
  */
  private void initializeTemplate() {
    // Velocity.setProperty changes the engine's static configuration, which is read when the
    // first template is loaded: the bundled templates come from the class path, and messages go
    // to VelocityLogSystem.
    Velocity.setProperty(Velocity.RUNTIME_LOG_LOGSYSTEM, new VelocityLogSystem());
    Velocity.setProperty("class.resource.loader.class", ClasspathResourceLoader.class.getName());
    Velocity.setProperty("resource.loader","class");
    if (null != m_templateDir) {
      // Loaders are tried in the listed order, so the directory is searched before the class
      // loader.
      Velocity.setProperty("resource.loader","file,class");
      Velocity.setProperty("file.resource.loader.path",m_templateDir);
    }
	}

  /**
   * merge a Velocity context with template, producing the output the writer
   *
   * @param	context context for Velocity.merge()
   * @param	pw output writer
   */
  @Override
  public void merge(Object context, Writer pw) {
    initializeTemplate();
    // The context must be a Velocity context, such as one built by Template.createVelocityContext;
    // anything else throws ClassCastException here, outside the try.
    org.apache.velocity.context.Context vc = (org.apache.velocity.context.Context) context;
    try { 
      org.apache.velocity.Template template = Velocity.getTemplate(m_templateName);
      template.merge( vc, pw );
    } catch(ResourceNotFoundException rnfe) { 
      // if cant be found in file system search in class loader system 
      try {
        org.apache.velocity.Template template = Velocity.getTemplate("com/bea/wls/ejbgen/templates/"+m_templateName);
        template.merge(vc, pw );
      } catch(ResourceNotFoundException e)  { 
        Utils.error(e.toString());
      } catch(ParseErrorException e) { 
        Utils.error(e.toString());
      } catch( MethodInvocationException e ) { 
        Utils.error(e.toString());
      } catch ( Exception e ) { 
        Utils.error(e.toString());
      }
    } catch(ParseErrorException pee) { 
      // Apart from the first not-found case, errors go to Utils.error, which throws EJBGenException
      // or exits under -exitOnError, so the caller sees the failure instead of a normal return.
      Utils.error(pee.toString());
    }  catch(MethodInvocationException mie) { 
      Utils.error(mie.toString());
    } catch ( Exception e ) { 
      Utils.error(e.toString());
    }
  }
}
