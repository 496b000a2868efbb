/*
 * Collects relationship roles from all beans and pairs them into descriptions by relation name.
 * Roles are added one at a time, and createDescriptions consumes the list: each role is matched
 * with another role that has the same relation name. A role left without a partner is reported as
 * an error.
 */
package com.bea.wls.ejbgen;

import com.bea.wls.ejbgen.generators.descriptor.RelationDescription;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Relations
{
  private final static I18N m_res = I18N.getInstance();

  // RelationRole instances
  private List m_relationRoles = new LinkedList();

  public Relations()
  {
  }

  public void add(RelationRole r)
  {
    m_relationRoles.add(r);
  }

  /**
   * Returns the first role in insertion order whose relation name matches, or null.
   */
  private RelationRole findByRelationName(String name)
  {
    for (Iterator it=m_relationRoles.iterator(); it.hasNext();)
    {
      RelationRole r = (RelationRole) it.next();
      if (r.getRelationName().equals(name))
        return r;
    }

    return null;
  }

  /**
   * Matches on both relation name and role name and removes only the first match. Returns the
   * argument rather than the stored element, or null if nothing matched. The loop breaks right
   * after removal, so the iterator is never advanced over a changed list.
   */
  public RelationRole removeRoleByRoleName(RelationRole rel)
  {
    RelationRole result = null;
    for (Iterator it=m_relationRoles.iterator(); it.hasNext();)
    {
      RelationRole r = (RelationRole) it.next();
      if (r.getRelationName().equals(rel.getRelationName()) &&
          r.getRoleName().equals(rel.getRoleName()))
      {
        boolean successRemoving = m_relationRoles.remove(r);
        Debug.assertion(successRemoving);
        result = rel;
        break;
      }
    }
    return result;
  }

  /**
   * Each round takes the head role, removes it, and looks for a partner with the same relation
   * name. The loop ends only when the list is empty. A third role with an already-used name
   * becomes unpaired and is reported.
   */
  public Collection createDescriptions()
  {
    Collection result = new LinkedList();

    // roles are removed from the list inside the loop, so a fresh iterator is taken each round
    for (Iterator it = m_relationRoles.iterator(); it.hasNext(); it = m_relationRoles.iterator())
    {
      RelationRole role1 = (RelationRole) it.next();
      RelationDescription rd = new RelationDescription();
      rd.setRelation1(role1);

      Object removed = removeRoleByRoleName(role1);
      Debug.assertion(null != removed);

      RelationRole role2 = findByRelationName(role1.getRelationName());
      if (null == role2)
      {
        Utils.error(role1.getSourceEJBName(), role1.getBean().getSourcePosition(),
          m_res.format("only-one-role", role1.getRelationName(), role1.getRoleName()));
      }
      else
      {
        rd.setRelation2(role2);
        removed = removeRoleByRoleName(role2);
        Debug.assertion(null != removed);
        result.add(rd);
      }

    }

    return result;
  }
}
