/*
 * The query of a finder written in SQL (sql-finder tag). It is written as a weblogic-query of the
 * CMP descriptor, named by the method of its signature.
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;
import com.bea.wls.ejbgen.Method;
import com.bea.wls.ejbgen.Parameter;
import com.bea.wls.ejbgen.Utils;
import com.bea.wls.ejbgen.XTag;
import org.apache.xmlbeans.impl.jam.JAnnotation;
import org.apache.xmlbeans.impl.jam.JAnnotationValue;

import java.util.Properties;

public class SQLFinder implements CMPXMLElementGenerator
{
  private final JAnnotation m_annotation;
  private final Properties m_properties;

  public SQLFinder(JAnnotation annotation)
  {
    m_annotation = annotation;
    m_properties = new XTag(annotation, null).getProperties();
  }

  /**
   * @return the constant of SqlFinder.GenerateOn as written (LOCAL, REMOTE or UNSPECIFIED), or
   * null when the tag does not say
   */
  public String getGenerateOn()
  {
    JAnnotationValue v = m_annotation.getValue("generateOn");
    return null == v ? null : v.asString();
  }

  public String getTransactionAttribute()
  {
    return m_properties.getProperty("transaction-attribute");
  }

  public String getIsolationLevel()
  {
    return m_properties.getProperty("isolation-level");
  }

  public void generateCMPDD(XMLStringBuffer xsb)
  {
    Method method = Utils.parseMethodSignature(m_properties.getProperty("signature"));
    xsb.push("weblogic-query");
    xsb.push("query-method");
    xsb.addRequired("method-name", method.getName());
    xsb.push("method-params");
    Parameter[] params = method.getParams();
    for (int i = 0; i < params.length; i++) {
      xsb.addRequired("method-param", params[i].getType());
    }
    xsb.pop("method-params");
    xsb.pop("query-method");
    xsb.push("sql-query");
    xsb.addOptional("sql-shape-name", m_properties.getProperty("sql-shape-name"));
    xsb.addRequired("sql", m_properties.getProperty("sql"));
    xsb.pop("sql-query");
    xsb.addOptional("max-elements", m_properties.getProperty("max-elements"));
    xsb.addOptional("include-updates", m_properties.getProperty("include-updates"));
    xsb.pop("weblogic-query");
  }

  public String toString()
  {
    return m_properties.getProperty("sql");
  }
}
