/*
 * One relationship-caching-element tag: the CMR fields whose beans a finder loads with the bean,
 * under a caching name. An element whose parent id is the id of another element of the same
 * caching name nests inside it.
 */
package com.bea.wls.ejbgen.generators.descriptor;

public class CachingElement
{
  private final String m_cachingName;
  private final String[] m_cmrFields;
  private final String m_groupName;
  private final String m_id;
  private final String m_parentId;

  public CachingElement(String cachingName, String[] cmrFields, String groupName, String id, String parentId)
  {
    m_cachingName = cachingName;
    m_cmrFields = null == cmrFields ? new String[0] : cmrFields;
    m_groupName = groupName;
    m_id = id;
    m_parentId = parentId;
  }

  String getCachingName()
  {
    return m_cachingName;
  }

  String[] getCMRFields()
  {
    return m_cmrFields;
  }

  String getGroupName()
  {
    return m_groupName;
  }

  String getId()
  {
    return m_id;
  }

  String getParentId()
  {
    return m_parentId;
  }
}
