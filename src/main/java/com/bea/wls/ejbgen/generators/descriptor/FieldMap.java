/*
 * Maps a CMP field to its column in one table (field-map).
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;

public class FieldMap implements CMPXMLElementGenerator
{
  private final String m_tableName;
  private final String m_columnName;
  private final String m_columnType;
  private final String m_defaultValue;
  private String m_fieldName;

  /**
   * @param columnType e.g. OracleClob, or null
   * @param defaultValue the default value of the column in the database, or null
   */
  public FieldMap(String tableName, String columnName, String columnType, String defaultValue)
  {
    m_tableName = tableName;
    m_columnName = columnName;
    m_columnType = columnType;
    m_defaultValue = defaultValue;
  }

  public String getColumnName()
  {
    return m_columnName;
  }

  public void setFieldName(String fieldName)
  {
    m_fieldName = fieldName;
  }

  public void generateCMPDD(XMLStringBuffer xsb)
  {
    xsb.push("field-map");
    xsb.addRequired("cmp-field", m_fieldName);
    xsb.addRequired("dbms-column", m_columnName);
    xsb.addOptional("dbms-column-type", m_columnType);
    xsb.addOptional("dbms-default-value", m_defaultValue);
    xsb.pop("field-map");
  }
}
