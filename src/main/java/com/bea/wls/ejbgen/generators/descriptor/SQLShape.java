/*
 * The shape of the rows an SQL query returns (sql-shape): the tables, the extra columns and the
 * relations whose beans the rows also hold.
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;
import com.bea.wls.ejbgen.Utils;
import com.bea.wls.ejbgen.XTag;
import org.apache.xmlbeans.impl.jam.JAnnotation;

import java.util.Properties;

public class SQLShape implements CMPXMLElementGenerator
{
  private final Properties m_properties;

  /**
   * The tag's attributes are read once, here, into properties; generateCMPDD only reads them
   * afterwards.
   */
  public SQLShape(JAnnotation annotation)
  {
    m_properties = new XTag(annotation, null).getProperties();
  }

  public void generateCMPDD(XMLStringBuffer xsb)
  {
    xsb.push("sql-shape");
    xsb.addRequired("sql-shape-name", m_properties.getProperty("name"));
    // The tables attribute is split on commas and spaces into one table element each, so "A, B"
    // gives table-name A and then table-name B; an absent attribute falls back to the empty array
    // and writes none.
    String[] tables = Utils.parseMultiValueString(m_properties.getProperty("tables"), ", ", new String[0]);
    for (int i = 0; i < tables.length; i++) {
      xsb.push("table");
      xsb.addRequired("table-name", tables[i]);
      xsb.pop("table");
    }
    // The pass-through columns stay one string, while the relation names are split like the tables
    // into one ejb-relation-name each.
    xsb.addOptional("pass-through-columns", m_properties.getProperty("pass-through-columns"));
    String[] relations = Utils.parseMultiValueString(m_properties.getProperty("relation-names"), ", ", new String[0]);
    for (int i = 0; i < relations.length; i++) {
      xsb.addRequired("ejb-relation-name", relations[i]);
    }
    xsb.pop("sql-shape");
  }
}
