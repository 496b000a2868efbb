/*
 * A CMField for a container-managed relationship that adds a relation name and a column. The
 * relation name is fixed at construction, while the column can be replaced later through
 * setColumn.
 */
package com.bea.wls.ejbgen;

/**
 * This is a container class. It contains information about a CMR field.
 */
public class CMRField
  extends CMField
{

  private String m_relationName = null;
  private String m_column       = null;

  public CMRField(Bean bean, String name, String type,
                  String column,
                  String columnType, String relationName,
                  String orderingNumber, String[] groupNames,
                  boolean excludeFromValueObject, boolean readOnly,
                  String sourcePosition)
  {
    super(bean, name, type, columnType, orderingNumber, groupNames, excludeFromValueObject, readOnly, sourcePosition);
    m_relationName = relationName;
    m_column = column;
  }

  public String getRelationName()
  {
    return m_relationName;
  }

  public String getColumn()
  {
    return m_column;
  }

  public void setColumn(String column)
  {
    m_column = column;
  }
}
