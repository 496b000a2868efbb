/*
 * The relationship caching of an entity bean: one relationship-caching element per caching name,
 * holding a caching-element per CMR field, nested by the elements' ids and parent ids.
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CachingElements implements CMPXMLElementGenerator
{
  private final List<CachingElement> m_elements = new ArrayList<CachingElement>();

  public void addCachingElement(CachingElement element)
  {
    m_elements.add(element);
  }

  public int getSize()
  {
    return m_elements.size();
  }

  public void generateCMPDD(XMLStringBuffer xsb)
  {
    Set<String> cachingNames = new LinkedHashSet<String>();
    for (CachingElement each : m_elements) {
      cachingNames.add(each.getCachingName());
    }
    for (String cachingName : cachingNames) {
      xsb.push("relationship-caching");
      xsb.addRequired("caching-name", cachingName);
      generateChildren(xsb, cachingName, null);
      xsb.pop("relationship-caching");
    }
  }

  /**
   * Writes the elements of the caching name whose parent id is the given one (null for the top
   * level), each with its own children.
   */
  private void generateChildren(XMLStringBuffer xsb, String cachingName, String parentId)
  {
    for (CachingElement each : m_elements) {
      String p = each.getParentId();
      if (cachingName.equals(each.getCachingName())
          && (null == parentId ? null == p : parentId.equals(p))) {
        String[] cmrFields = each.getCMRFields();
        for (int i = 0; i < cmrFields.length; i++) {
          xsb.push("caching-element");
          xsb.addRequired("cmr-field", cmrFields[i]);
          xsb.addOptional("group-name", each.getGroupName());
          if (null != each.getId()) {
            generateChildren(xsb, cachingName, each.getId());
          }
          xsb.pop("caching-element");
        }
      }
    }
  }
}
