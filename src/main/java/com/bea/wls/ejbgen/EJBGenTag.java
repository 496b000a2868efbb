/*
 * One tag of the tag database (Tags): its name, how often it may appear, where, on which kinds of
 * bean, and its attributes. The flags are bits: frequency MULTIPLE or SINGLE, place METHOD or
 * CLASS, and any of ENTITY, SESSION and MESSAGE_DRIVEN (448 is all three). Key attributes tell
 * repeated tags apart; inheritance-required attributes must be given for a tag that a subclass
 * inherits. Both are given as one space-separated string.
 */
package com.bea.wls.ejbgen;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * An ejbgen tag. Its name is the Javadoc tag ("ejbgen:entity"); when the sources are annotated
 * (Options.isAnnotatedByEJBGen), getName gives the annotation type instead
 * ("weblogic.ejbgen.Entity").
 */
public class EJBGenTag
{
  private static final int SINGLE = 4;
  private static final int METHOD = 8;
  private static final int CLASS = 16;
  private static final int ENTITY = 64;
  private static final int SESSION = 128;
  private static final int MESSAGE_DRIVEN = 256;

  private String m_name;
  private final int m_frequency;
  private final int m_where;
  private final int m_beanTypes;
  private final String[] m_keyAttributes;
  private final String[] m_inheritanceRequiredAttributes;
  private final Map<String, EJBGenAttribute> m_attributes = new LinkedHashMap<String, EJBGenAttribute>();

  public EJBGenTag(String name, int frequency, int where, int beanTypes)
  {
    this(name, frequency, where, beanTypes, null, null);
  }

  public EJBGenTag(String name, int frequency, int where, int beanTypes, String keyAttributes)
  {
    this(name, frequency, where, beanTypes, keyAttributes, null);
  }

  public EJBGenTag(String name, int frequency, int where, int beanTypes, String keyAttributes,
                   String inheritanceRequiredAttributes)
  {
    m_name = name;
    m_frequency = frequency;
    m_where = where;
    m_beanTypes = beanTypes;
    m_keyAttributes = Utils.parseMultiValueString(keyAttributes, " ");
    m_inheritanceRequiredAttributes = Utils.parseMultiValueString(inheritanceRequiredAttributes, " ");
  }

  public EJBGenTag add(EJBGenAttribute attribute)
  {
    m_attributes.put(attribute.getName(), attribute);
    return this;
  }

  public String getName()
  {
    Options options = Options.getInstance();
    if (null != options && options.isAnnotatedByEJBGen() && m_name.startsWith(Tags.EJBGEN_NS)) {
      return Utils15.convertToAnnotationType(m_name);
    }
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public int getFrequency()
  {
    return m_frequency;
  }

  public boolean isSingleValue()
  {
    return SINGLE == m_frequency;
  }

  public boolean isClass()
  {
    return 0 != (m_where & CLASS);
  }

  public boolean isMethod()
  {
    return 0 != (m_where & METHOD);
  }

  public boolean isEntity()
  {
    return 0 != (m_beanTypes & ENTITY);
  }

  public boolean isSession()
  {
    return 0 != (m_beanTypes & SESSION);
  }

  public boolean isMessageDriven()
  {
    return 0 != (m_beanTypes & MESSAGE_DRIVEN);
  }

  /**
   * Every tag applies to the subclasses and implementations of the class or the method that
   * carries it.
   */
  public boolean isInheritable()
  {
    return true;
  }

  /**
   * Every tag of the database is documented.
   */
  public boolean doNotDisplay()
  {
    return false;
  }

  /**
   * @return the attributes by name, in the order they were added
   */
  public Map<String, EJBGenAttribute> getAllAttributes()
  {
    return m_attributes;
  }

  /**
   * @return the names of the attributes that must be given, each mapped to itself
   */
  public Map<String, String> getMandatoryAttributes()
  {
    return getAttributeNames(false);
  }

  /**
   * @return the names of the attributes that may be left out, each mapped to itself
   */
  public Map<String, String> getOptionalAttributes()
  {
    return getAttributeNames(true);
  }

  public Iterator<String> getSortedMandatoryAttributes()
  {
    return new TreeSet<String>(getMandatoryAttributes().values()).iterator();
  }

  public Iterator<String> getSortedOptionalAttributes()
  {
    return new TreeSet<String>(getOptionalAttributes().values()).iterator();
  }

  /**
   * @return the text of the attribute, or null for an attribute the tag does not have
   */
  public String getDocumentation(String attribute)
  {
    EJBGenAttribute a = m_attributes.get(attribute);
    return null == a ? null : a.getDocumentation();
  }

  /** @return the key attributes, or null when the tag has none */
  public String[] getKeyAttributes()
  {
    return m_keyAttributes;
  }

  /** @return the attributes an inherited tag must give, or null when there are none */
  public String[] getInheritanceRequiredAttributes()
  {
    return m_inheritanceRequiredAttributes;
  }

  public String toString()
  {
    return getName();
  }

  private Map<String, String> getAttributeNames(boolean optional)
  {
    Map<String, String> result = new LinkedHashMap<String, String>();
    for (EJBGenAttribute each : m_attributes.values()) {
      if (optional == each.isOptional()) {
        result.put(each.getName(), each.getName());
      }
    }
    return result;
  }
}
