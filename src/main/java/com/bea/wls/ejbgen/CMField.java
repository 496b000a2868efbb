/*
 * Holds the descriptor data for one container-managed field of a bean: owning bean, Java type,
 * column type, ordering number, group names and value-object flags. Both constructors go through
 * init, which lowers the first letter of the name, while the other members are plain accessors and
 * type checks that hand the stored Java type to Utils. COMPARATOR sorts fields by their numeric
 * ordering number when both fields have one, and by name otherwise.
 */
package com.bea.wls.ejbgen;

import java.util.Comparator;

/**
 * This is a container class. It contains information about a field
 * (i.e. cmp, cmr, local) such as the name of the field, its type, etc.
 */
public class CMField
{
  private Bean m_ejb;
  private String m_name;
  private String m_type;
  private String m_valuePackage;
  private String m_columnType;
  /**
   * Kept as the raw string; COMPARATOR parses it, counting unparseable text as 0 and treating -1
   * as "order by name".
   */
  private String m_orderingNumber;
  private String[] m_groupNames;
  private boolean m_excludeFromValueObject = false;
  private boolean m_readOnlyInValueObject = false;
  private String m_sourcePosition = null;

  /**
   * Creates a cm field for the specified bean ejb.
   */
  public CMField(Bean ejb, String name, String type, String columnType, String order,
                 String sourcePosition)
  {
    // This form has no group names, and both value-object flags are false.
    init(ejb, name, type, columnType, order, null, false, false, sourcePosition);
  }

  /**
   * Creates a cm field for the specified bean ejb.
   *
   */
  public CMField(Bean ejb, String name, String type, String columnType, String order, String[] groupNames,
                 boolean excludeFromValueObject, boolean readOnly , String sourcePosition)
  {
    init(ejb, name, type, columnType, order, groupNames, excludeFromValueObject, readOnly, sourcePosition);
  }


    private void init(Bean ejb, String name, String type, String columnType, String order, String[] groupNames,
                      boolean excludeFromValueObject, boolean readOnly , String sourcePosition)
    {
        m_ejb = ejb;
        m_name = name;
        // the field name always starts with a lower case letter
        if ((null != m_name)
            && (m_name.length() > 0))
        {
            // Only the first character changes, so "Name" becomes "name", "X" becomes "x" and
            // "URL" becomes "uRL"; a null or empty name is stored unchanged.
            Character first = new Character(Character.toLowerCase(m_name.charAt(0)));
            if (m_name.length() > 1)
                m_name = first + m_name.substring(1);
            else
                m_name = first.toString();
        }
    m_type = type;
    // Always starts null here; only setValuePackage gives it a value.
    m_valuePackage = null;
    m_columnType = columnType;
    m_orderingNumber = order;
    m_groupNames = groupNames;
    m_excludeFromValueObject = excludeFromValueObject;
    m_readOnlyInValueObject = readOnly;
    m_sourcePosition = sourcePosition;
    }


  /**
   * Returns the name of the field
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * Sets the name of the field
   */
  public void setName(String name)
  {
    // Unlike the constructors, stores the name exactly as given, with no lower-casing of the first
    // letter.
    m_name = name;
  }

  /**
   * Returns the column type of the field.
   */
  public String getColumnType()
  {
    return m_columnType;
  }

  /**
   * Sets the column type of the field.
   */
  public void setColumnType(String columnType)
  {
    m_columnType = columnType;
  }

  /**
   * Gets the java type of the field. Valid types: String, int, long, etc.
   */
  public String getType()
  {
    return m_type;
  }

  /**
   * Sets the java type of the field. Valid types: String, int, long, etc.
   */
  public void setType(String type)
  {
    m_type = type;
  }
  
  public String getValuePackage()
  {
    return m_valuePackage;
  }
  
  /**
   * Sets the package name for the value type of the field; null is ignored.
   * 
   * @param valuePackage  the package name
   */
  public void setValuePackage(String valuePackage)
  {
    // A null argument keeps the previous package, so once set the package cannot be reset to null
    // through this method.
    if (null != valuePackage)
    {
      m_valuePackage = valuePackage;
    }
  }
  
  public boolean getExcludeFromValueObject()
  {
    return m_excludeFromValueObject;
  }

  /**
   * For debugging purposes.
   */
  @Override
  public String toString()
  {
    return "[CMField name:" + m_name + " type:" + m_type + "]";
  }

  public String getOrderingNumber()
  {
    return m_orderingNumber;
  }

  /** Comparator which compares two CMFields based on their ordering number, or on their name. */
  public static final Comparator<CMField> COMPARATOR = new Comparator<CMField>()
  {
    @Override
    public int compare(CMField c1, CMField c2)
    {
      // The name comparison is what every non-numeric path returns, so both names must be non-null
      // here.
      int result = c1.getName().compareTo(c2.getName());
      // Example: orders "2" and "5" give 2 - 5 = -3, so the first field sorts earlier; "2" and
      // "-1" fall back to the name order, and so does a null order on either field.
      if ((null != c1.getOrderingNumber())
          && (null != c2.getOrderingNumber()))
      {
        int n1;

        // An unparseable order such as "abc" counts as 0, so it sorts together with "0".
        try { n1 = Integer.parseInt(c1.getOrderingNumber()); }
        catch (NumberFormatException nfe) { n1 = 0; }

        int n2;

        try { n2 = Integer.parseInt(c2.getOrderingNumber()); }
        catch (NumberFormatException nfe) { n2 = 0; }

        // If either ordering number is -1, the name dictates the order.
        if ((n1 == -1) || (n2 == -1))
          return result;
        else
          return n1 - n2;
      } else
      {
        return result;
      }

    }
  };

  public String[] getGroupNames()
  {
    return m_groupNames;
  }

  /**
   * Replaces the whole array with the caller's reference.
   */
  public void setGroupName(String[] groupNames)
  {
    m_groupNames = groupNames;
  }

  public String getSourcePosition()
  {
    return m_sourcePosition;
  }

  public Bean getEJB()
  {
    return m_ejb;
  }
  
  public boolean isReadOnlyInValueObject()
  {
    return m_readOnlyInValueObject;
  }
  
  /**
   * All three type checks pass the current getType() value to Utils, so they follow any later
   * setType call.
   */
  public boolean isPrimitive()
  {
    return Utils.isPrimitive(getType());
  }
  
  public boolean isBoolean()
  {
    return Utils.isBoolean(getType());
  }
  
  public boolean isArray()
  {
    return Utils.isArray(getType());
  }
}
