/*
 * A tag found on a class or a method, with the class it was found on. It reads the tag's
 * attributes the same way for a Javadoc tag (ejbgen:entity ejb-name = Account) and for an
 * annotation (@Entity(ejbName = "Account")): attribute names in the Javadoc form (ejb-name), enum
 * values in the descriptor form (REQUIRES_NEW gives RequiresNew). An attribute set to UNSPECIFIED
 * counts as not given. ${name} in a value is replaced by the variable of the bean's properties,
 * once setSubsitutedValues has named them.
 */
package com.bea.wls.ejbgen;

import com.bea.wls.ejbgen.support.MessageTemplatePropertiesImpl;
import org.apache.xmlbeans.impl.jam.JAnnotation;
import org.apache.xmlbeans.impl.jam.JAnnotationValue;

import java.util.Properties;

public class XTag
{
  private static final String ANNOTATION_PACKAGE = "weblogic.ejbgen.";

  private final JAnnotation m_annotation;
  private final String m_className;
  private Properties m_variables = null;
  private String m_ejbName = null;

  public XTag(JAnnotation annotation, String className)
  {
    m_annotation = annotation;
    m_className = className;
  }

  /**
   * @return the Javadoc name of the tag: "ejbgen:remote-method" for both the Javadoc tag and the
   * annotation weblogic.ejbgen.RemoteMethod; other tags keep their own name
   */
  public String getName()
  {
    String result = m_annotation.getQualifiedName();
    if (result.startsWith(ANNOTATION_PACKAGE)) {
      result = Tags.EJBGEN_NS + Utils15.convertAttributeName(result.substring(ANNOTATION_PACKAGE.length()));
    }
    return result;
  }

  public String getClassName()
  {
    return m_className;
  }

  public JAnnotation getAnnotation()
  {
    return m_annotation;
  }

  /**
   * Names the variables that ${...} in the values refer to.
   * @param variables the bean's properties, looked up with the global ones of Options
   * @param ejbName the bean, whose "ejbName.variable" entries come before "variable"
   */
  public void setSubsitutedValues(Properties variables, String ejbName)
  {
    m_variables = variables;
    m_ejbName = ejbName;
  }

  /**
   * @return a new set of the attributes given, by their Javadoc names
   */
  public Properties getProperties()
  {
    Properties result = new Properties();
    JAnnotationValue[] values = m_annotation.getValues();
    for (int i = 0; i < values.length; i++) {
      String value = Utils15.convertAttributeValue(values[i]);
      if (!TypeInfo.UNSPECIFIED.equalsIgnoreCase(value)) {
        if (null != m_variables) {
          value = substituteValues(value, m_variables, m_ejbName);
        }
        result.setProperty(Utils15.convertAttributeName(values[i].getName()), value);
      }
    }
    return result;
  }

  /**
   * Replaces each ${name} of the value by the variable "ejbName.name", else "name", of the global
   * properties and the given ones; an unknown variable is left as it is.
   */
  public static String substituteValues(String value, Properties variables, String ejbName)
  {
    return new MessageTemplatePropertiesImpl(variables, ejbName).replace(value);
  }
}
