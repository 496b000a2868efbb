/*
 * A relationship between two entity beans, made of its two roles: the ejb-relation of the standard
 * descriptor and the weblogic-rdbms-relation of the CMP descriptor. The role whose relation tag
 * names foreign-key columns holds them; they refer to the primary key of the other role's bean, or,
 * with a join table, to that of the role's own bean.
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;
import com.bea.wls.ejbgen.EntityBean;
import com.bea.wls.ejbgen.RelationRole;

import java.util.Iterator;

public class RelationDescription implements StdXMLElementGenerator, CMPXMLElementGenerator
{
  private RelationRole m_relation1 = null;
  private RelationRole m_relation2 = null;

  public void setRelation1(RelationRole relation1)
  {
    m_relation1 = relation1;
  }

  public void setRelation2(RelationRole relation2)
  {
    m_relation2 = relation2;
  }

  public void generateDD(XMLStringBuffer xsb)
  {
    xsb.push("ejb-relation");
    xsb.addRequired("ejb-relation-name", m_relation1.getRelationName());
    generateRole(xsb, m_relation1, m_relation2);
    generateRole(xsb, m_relation2, m_relation1);
    xsb.pop("ejb-relation");
  }

  private void generateRole(XMLStringBuffer xsb, RelationRole role, RelationRole other)
  {
    xsb.push("ejb-relationship-role");
    xsb.addRequired("ejb-relationship-role-name", role.getRoleName());
    xsb.addRequired("multiplicity", role.getMultiplicity());
    if (role.getCascadeDelete()) {
      xsb.addEmptyElement("cascade-delete");
    }
    xsb.push("relationship-role-source");
    xsb.addRequired("ejb-name", role.getSourceEJBName());
    xsb.pop("relationship-role-source");
    if (null != role.getCMRField()) {
      xsb.push("cmr-field");
      xsb.addRequired("cmr-field-name", role.getCMRField().getName());
      if (other.isMany()) {
        xsb.addRequired("cmr-field-type", role.getCMRField().getType());
      }
      xsb.pop("cmr-field");
    }
    xsb.pop("ejb-relationship-role");
  }

  public void generateCMPDD(XMLStringBuffer xsb)
  {
    String joinTable = null != m_relation1.getJoinTable() ? m_relation1.getJoinTable() : m_relation2.getJoinTable();
    xsb.push("weblogic-rdbms-relation");
    xsb.addRequired("relation-name", m_relation1.getRelationName());
    xsb.addOptional("table-name", joinTable);
    generateWeblogicRole(xsb, m_relation1, null != joinTable ? m_relation1 : m_relation2);
    generateWeblogicRole(xsb, m_relation2, null != joinTable ? m_relation2 : m_relation1);
    xsb.pop("weblogic-rdbms-relation");
  }

  /**
   * @param keyRole the role whose bean's primary-key columns the foreign-key columns refer to
   */
  private void generateWeblogicRole(XMLStringBuffer xsb, RelationRole role, RelationRole keyRole)
  {
    xsb.push("weblogic-relationship-role");
    xsb.addRequired("relationship-role-name", role.getRoleName());
    xsb.addOptional("group-name", role.getGroupName());
    if (!role.getPKColumns().isEmpty()) {
      EntityBean keyBean = (EntityBean) keyRole.getBean();
      Iterator keys = keyBean.getPKColumns(keyBean.getBeanAttribute("table-name")).iterator();
      xsb.push("relationship-role-map");
      xsb.addOptional("foreign-key-table", role.getForeignKeyTable());
      xsb.addOptional("primary-key-table", role.getPrimaryKeyTable());
      for (Iterator it = role.getPKColumns().iterator(); it.hasNext() && keys.hasNext();) {
        xsb.push("column-map");
        xsb.addRequired("foreign-key-column", (String) it.next());
        xsb.addRequired("key-column", (String) keys.next());
        xsb.pop("column-map");
      }
      xsb.pop("relationship-role-map");
    }
    if (role.getDBCascadeDelete()) {
      xsb.addEmptyElement("db-cascade-delete");
    }
    xsb.pop("weblogic-relationship-role");
  }
}
