/*
 * Holds one side of a container-managed relationship between beans: the owning bean, the relation
 * name, the target bean, an optional CMR field, the multiplicity and the mapping details. The
 * constructor fills in a target name and a role name when none is given, and splits the column
 * mapping into a list. After that the object is read-only except for the group name. Relations
 * later pairs two roles that share a relation name.
 */
package com.bea.wls.ejbgen;

import java.util.Collection;
import java.util.LinkedList;
import java.util.StringTokenizer;

public class RelationRole
{
  private Bean m_bean =null; 

  // <relation>
  private String m_relationName=null;

  // role name, generated from the multiplicity and the bean names if none is given
  private String m_roleName=null;

  // name of the target EJB, generated if none is given
  private String m_targetEJBName=null;

  // CMR field of this role, can be null
  private CMRField m_cmrField = null;

  // <multiplicity>
  private String m_multiplicity=null;

  // list of String columns from ejbgen:relationRole column-map="..."
  private Collection m_pkColumns = new LinkedList();

  // from ejbgen:relationRole join-table="..."
  private String m_joinTable = null;

  // from ejbgen:relationRole cascade-delete="..."
  private boolean m_cascadeDelete = false;

  // ejbgen:relationRole db-cascade-delete="..."
  private boolean m_dbCascadeDelete = false;
  // from ejbgen:relationRole foreign-key-table="..." --- could be null
  private String m_foreignKeyTable=null;
  
  // from ejbgen:relationRole primary-key-table="..." --- could be null
  private String m_primaryKeyTable=null;

  // WLS group (optional)
  private String groupName;

  /**
   * multiplicity must not be null, because its length is read directly, while mapping, targetEJB,
   * roleName and cmrField may be null.
   */
  public RelationRole(Bean bean, String relationName, String targetEJB, CMRField cmrField, String multiplicity, String mapping, String joinTable, boolean cascadeDelete, 
                      String roleName, boolean dbCascadeDelete, String pkTable, String fkTable)
  {
    m_bean = bean;
    m_relationName=relationName;
    m_roleName=roleName;

    // if the targetEJB is null, then we have to generate a target name
    m_targetEJBName=(null!=targetEJB?targetEJB:generateTargetName(bean, cmrField));
    m_cmrField = cmrField;

    // When multiplicity is empty the field stays null, and getMultiplicity then receives null.
    if (multiplicity.length() > 0)
    {
      m_multiplicity = multiplicity.replace(multiplicity.charAt(0), Character.toUpperCase(multiplicity.charAt(0)));
    }

    // optional
    m_joinTable=joinTable;

    // can be null
    if (null!=mapping)
    {
      // Without a mapping the empty list from the field initializer is kept, so getPKColumns never
      // returns null.
      m_pkColumns = parseColumns(mapping);
    }

    m_cascadeDelete = cascadeDelete;
    m_dbCascadeDelete = dbCascadeDelete;
    m_foreignKeyTable=fkTable;
    m_primaryKeyTable=pkTable;

		// set a default value if none is present
		if (null == m_roleName)
		  m_roleName = makeRoleName("");
  }

  /**
   * For bean "Order" with CMR field "items" the result is "Order-items", and with no field it is
   * just "Order".
   */
  private String generateTargetName(Bean bean, CMRField cmrField)
  {
    if (null != cmrField)
      return bean.getEJBName() + "-" + cmrField.getName();
    return bean.getEJBName();
  }

  /**
   * Joins the prefix, multiplicity, source bean, optional CMR field and target. For example,
   * multiplicity "One", bean "Order", field "items" and target "Item" give
   * "One-Order@items-Has-Item", and "Many" gives "Many-Order-Have-Item".
   */
  private String makeRoleName(String pre)
  {
    String ejbName = getBean().getEJBName();
    String target = getTargetEJBName();
    String source = pre + getMultiplicity() + "-" + ejbName;
    if (null != getCMRField())
    {
      source += ("@" + getCMRField().getName());
    }

    String have = "-Has-";
    if ("many".equalsIgnoreCase(getMultiplicity()))
      have = "-Have-";

    Debug.assertion(null != ejbName);
    Debug.assertion(null != target);

    return source + have + target;
  }

  public String getTargetEJBName()
  {
    return m_targetEJBName;
  }

  public Bean getBean()
  {
    return m_bean;
  }

  public String getRelationName()
	{
    return m_relationName;
  }

  public String getRoleName()
  {
    return m_roleName;
  }

  public String getGroupName()
  {
    return groupName;
  }

  public void setGroupName(String groupName)
  {
    this.groupName = groupName;
  }

  public String getSourceEJBName()
  {
    return m_bean.getEJBName();
  }

  public String getMultiplicity()
  {
    // Capitalization is applied on every read, so callers see the same form whatever case was
    // stored.
    return Utils.capitalizeOnlyFirstLetter(m_multiplicity);
  }

  public boolean isMany()
  {
    // The comparison ignores case because the multiplicity is lowercased first.
    return "many".equals(getMultiplicity().toLowerCase());
  }

  public CMRField getCMRField()
  {
    return m_cmrField;
  }

  public Collection getPKColumns()
  {
    return m_pkColumns;
  }

  public boolean getCascadeDelete()
  {
    return m_cascadeDelete;
  }

  public boolean getDBCascadeDelete()
  {
    return m_dbCascadeDelete;
  }

  /**
   * StringTokenizer skips empty tokens and does not trim, so "a,,b" gives [a, b] and "a, b" keeps
   * the leading space in " b".
   */
  private Collection parseColumns(String mapping)
  {
    Collection result = new LinkedList();
    StringTokenizer st = new StringTokenizer(mapping, ",");
    while (st.hasMoreTokens())
    {
      String col = st.nextToken();
      result.add(col);
    }
    return result;
  }

  public String getJoinTable()
  {
    return m_joinTable;
  }

  public String toString()
  {
    return "[RelationRole " + getRoleName() + " rel:" + getRelationName() + " to:" + getTargetEJBName() + "]";
  }

  public String getForeignKeyTable()
  {
    return m_foreignKeyTable;
  }

  public String getPrimaryKeyTable()
  {
    return m_primaryKeyTable;
  }
}
