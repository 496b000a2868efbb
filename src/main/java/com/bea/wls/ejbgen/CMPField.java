/*
 * A CMField for container-managed persistence that maps the field to one column in each of its
 * tables. It builds one FieldMap per table from the parallel column and table arrays, keyed by
 * table name, and passes along the column type and default DBMS. When no tables are given, the
 * mapping is built lazily on the first getTables or getFieldMap call, using the bean's
 * "table-name" attribute as the only table.
 */
package com.bea.wls.ejbgen;

import com.bea.wls.ejbgen.generators.descriptor.FieldMap;

import java.util.HashMap;

public class CMPField
  extends CMField
{
  private static final I18N m_res = I18N.getInstance();
  private HashMap m_mappings = new HashMap();
  private String[] m_tables = null;
  private String[] m_columns = null;
  /**
   * Typed as EntityBean, the same object passed to super, so init can read bean attributes.
   */
  private EntityBean m_ejb = null;

    // set to true if the cmpfield is part of the primkey
  boolean m_primkeyField = false;
  private String m_defaultDbms;

  /**
   * Creates a cmp field for the specified bean ejb.
   */
  public CMPField(EntityBean ejb, String name, String type, String[] col,
                  String columnType, String orderingNumber, String[] groupNames, String[] tables,
                  boolean excludeFromValueObject , boolean readOnly,
                  String sourcePosition, String defaultDbms)
  {
    super(ejb, name, type, columnType, orderingNumber, groupNames, excludeFromValueObject, readOnly, sourcePosition);
	m_ejb = ejb;
    m_columns = col;
    m_tables = tables;
    m_defaultDbms = defaultDbms;
    // With null tables the mapping is deferred to the first getTables or getFieldMap call.
    if(null != tables) init();
  }

  private void init()
  {
    // Example: one column "ID" and no tables gives a one-element table array holding the bean's
    // table-name, and so one FieldMap.
    if (null == m_tables) m_tables = new String[] { m_ejb.getBeanAttribute("table-name") };
    // Column i belongs to table i; on a length mismatch, Utils.error is called with both counts
    // and no FieldMap is built.
    if (m_columns.length != m_tables.length)
      Utils.error(m_ejb.getEJBName(), getSourcePosition(),
                  m_res.format("cmp-mismatch", getName(),
                               Integer.toString(m_columns.length),
                               Integer.toString(m_tables.length)));
    else
    {
      for (int i = 0; i < m_tables.length; i++)
      {
        // A repeated table name overwrites the earlier FieldMap.
        m_mappings.put(m_tables[i], new FieldMap(m_tables[i], m_columns[i], getColumnType(), m_defaultDbms));
      }
    }
  }

  public String[] getTables()
  {
    if (null == m_tables) init();
    return m_tables;
  }

  public FieldMap getFieldMap(String tableName)
  {
    if (null == m_tables) init();
    // Returns null for a table this field is not mapped to.
    return (FieldMap)m_mappings.get(tableName);
  }

  public HashMap getFieldMaps()
  {
    return m_mappings;
  }

  public boolean isPrimkeyField()
  {
    return m_primkeyField;
  }

    public void setPrimkeyField(boolean primkeyField)
  {
    m_primkeyField = primkeyField;
  }
}
