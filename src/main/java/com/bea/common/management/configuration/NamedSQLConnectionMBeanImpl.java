/*
 * Holds the settings of one named SQL connection as a descriptor bean: a primary and a backup JDBC
 * URL, connection properties, user logins and passwords, pool capacity and timeout, a retry
 * interval and a failover flag. Every setter stores its value and passes it to _postSet with a
 * fixed property index. The matching isXSet method reads the flag kept for that same index, so the
 * numbers must agree across setters, _initializeProperty, Helper and both schema helpers.
 * Passwords are kept only as encrypted byte arrays; the clear-text accessors encrypt on set and
 * decrypt on get. Helper diffs, updates and copies beans, while SchemaHelper and SchemaHelper2
 * translate between property indices and XML element names.
 */
package com.bea.common.management.configuration;

import java.io.Serializable;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.beangen.StringHelper;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.Munger;
import weblogic.utils.collections.CombinedIterator;

/**
 * Property indices 0 to 15 belong to this class; every switch and name lookup below passes any
 * other index or name up to CSSMBeanImpl.
 */
public class NamedSQLConnectionMBeanImpl
  extends CSSMBeanImpl
  implements NamedSQLConnectionMBean, Serializable
{
  /**
   * Raw storage for the properties, each tied to one index used by the setters, the reset switch
   * and the helpers. For example, _Name is 0, _JDBCConnectionURL is 6 and
   * _BackupDatabaseUserPasswordEncrypted is 15.
   */
  private boolean _AutomaticFailoverEnabled;
  private String _BackupDatabaseUserLogin;
  private String _BackupDatabaseUserPassword;
  /**
   * Only copies go in or out: the setter stores a clone of the incoming array and the getter
   * returns a clone, so outside code never holds this reference.
   */
  private byte[] _BackupDatabaseUserPasswordEncrypted;
  private Properties _BackupJDBCConnectionProperties;
  private String _BackupJDBCConnectionURL;
  private int _ConnectionPoolCapacity;
  private int _ConnectionPoolTimeout;
  private String _DatabaseUserLogin;
  private String _DatabaseUserPassword;
  /**
   * Same ownership rule as the backup array: the setter stores a clone and the getter returns one.
   */
  private byte[] _DatabaseUserPasswordEncrypted;
  private Properties _JDBCConnectionProperties;
  private String _JDBCConnectionURL;
  private String _JDBCDriverClassName;
  private String _Name;
  private int _PrimaryRetryInterval;
  
  /**
   * Puts every property at its default by running the full reset with idx -1.
   */
  public NamedSQLConnectionMBeanImpl()
  {
    _initializeProperty(-1);
  }
  
  /**
   * Attaches the bean to a parent at that parent's property index, then resets all of this class's
   * properties.
   */
  public NamedSQLConnectionMBeanImpl(DescriptorBean parent, int propIndex)
  {
    super(parent, propIndex);
    _initializeProperty(-1);
  }
  
  public String getName()
  {
    return _Name;
  }
  
  /**
   * Reads the flag kept for index 0, not the field value, so it does not depend on whether _Name
   * is null.
   */
  public boolean isNameSet()
  {
    return _isSet(0);
  }
  
  public void setName(String value)
  {
    // Leading and trailing blanks are dropped before storing, so "  db1 " is kept as "db1"; null
    // passes through unchanged.
    value = value == null ? null : value.trim();
    String oldValue = _Name;
    _Name = value;
    // Passes the old and the new value with index 0; that index must match the one read by
    // isNameSet.
    _postSet(0, oldValue, value);
  }
  
  public String getJDBCDriverClassName()
  {
    return _JDBCDriverClassName;
  }
  
  public boolean isJDBCDriverClassNameSet()
  {
    return _isSet(1);
  }
  
  public void setJDBCDriverClassName(String value)
  {
    // Trimmed like the name, so a class name with surrounding spaces is stored without them.
    value = value == null ? null : value.trim();
    String oldValue = _JDBCDriverClassName;
    _JDBCDriverClassName = value;
    _postSet(1, oldValue, value);
  }
  
  public int getConnectionPoolCapacity()
  {
    return _ConnectionPoolCapacity;
  }
  
  public boolean isConnectionPoolCapacitySet()
  {
    return _isSet(2);
  }
  
  /**
   * No range check is made here; any int, including 0 or a negative value, is stored as given.
   */
  public void setConnectionPoolCapacity(int value)
  {
    int oldValue = _ConnectionPoolCapacity;
    _ConnectionPoolCapacity = value;
    _postSet(2, oldValue, value);
  }
  
  public int getConnectionPoolTimeout()
  {
    return _ConnectionPoolTimeout;
  }
  
  public boolean isConnectionPoolTimeoutSet()
  {
    return _isSet(3);
  }
  
  public void setConnectionPoolTimeout(int value)
  {
    int oldValue = _ConnectionPoolTimeout;
    _ConnectionPoolTimeout = value;
    _postSet(3, oldValue, value);
  }
  
  public boolean isAutomaticFailoverEnabled()
  {
    return _AutomaticFailoverEnabled;
  }
  
  public boolean isAutomaticFailoverEnabledSet()
  {
    return _isSet(4);
  }
  
  /**
   * After a reset this is false, set by case 4 of _initializeProperty.
   */
  public void setAutomaticFailoverEnabled(boolean value)
  {
    boolean oldValue = _AutomaticFailoverEnabled;
    _AutomaticFailoverEnabled = value;
    _postSet(4, oldValue, value);
  }
  
  public int getPrimaryRetryInterval()
  {
    return _PrimaryRetryInterval;
  }
  
  public boolean isPrimaryRetryIntervalSet()
  {
    return _isSet(5);
  }
  
  /**
   * Stored without a check on its range, like the pool settings.
   */
  public void setPrimaryRetryInterval(int value)
  {
    int oldValue = _PrimaryRetryInterval;
    _PrimaryRetryInterval = value;
    _postSet(5, oldValue, value);
  }
  
  public String getJDBCConnectionURL()
  {
    return _JDBCConnectionURL;
  }
  
  public boolean isJDBCConnectionURLSet()
  {
    return _isSet(6);
  }
  
  public void setJDBCConnectionURL(String value)
  {
    value = value == null ? null : value.trim();
    String oldValue = _JDBCConnectionURL;
    _JDBCConnectionURL = value;
    _postSet(6, oldValue, value);
  }
  
  /**
   * Returns the stored Properties object itself, not a copy, so changes the caller makes to it go
   * straight into this bean without passing through _postSet.
   */
  public Properties getJDBCConnectionProperties()
  {
    return _JDBCConnectionProperties;
  }
  
  /**
   * The text form comes from StringHelper.objectToString and is read back by
   * setJDBCConnectionPropertiesAsString.
   */
  public String getJDBCConnectionPropertiesAsString()
  {
    return StringHelper.objectToString(getJDBCConnectionProperties());
  }
  
  public boolean isJDBCConnectionPropertiesSet()
  {
    return _isSet(7);
  }
  
  /**
   * Parses the text into Properties and hands the result to the regular setter, so index 7 is
   * recorded the same way. Checked exceptions are wrapped in UndeclaredThrowableException; runtime
   * exceptions pass through unchanged.
   */
  public void setJDBCConnectionPropertiesAsString(String value)
  {
    try
    {
      setJDBCConnectionProperties(StringHelper.stringToProperties(value));
    }
    catch (Exception e)
    {
      if ((e instanceof RuntimeException)) {
        throw ((RuntimeException)e);
      }
      throw new UndeclaredThrowableException(e);
    }
  }
  
  /**
   * Stores the reference as given; null is accepted and equals the default that
   * _initializeProperty sets.
   */
  public void setJDBCConnectionProperties(Properties value)
  {
    Properties oldValue = _JDBCConnectionProperties;
    _JDBCConnectionProperties = value;
    _postSet(7, oldValue, value);
  }
  
  public String getDatabaseUserLogin()
  {
    return _DatabaseUserLogin;
  }
  
  public boolean isDatabaseUserLoginSet()
  {
    return _isSet(8);
  }
  
  public void setDatabaseUserLogin(String value)
  {
    value = value == null ? null : value.trim();
    String oldValue = _DatabaseUserLogin;
    _DatabaseUserLogin = value;
    _postSet(8, oldValue, value);
  }
  
  /**
   * Decrypts the clone returned by the encrypted getter, keyed by the name DatabaseUserPassword.
   * When nothing is stored it returns null without calling _decrypt.
   */
  public String getDatabaseUserPassword()
  {
    byte[] encrypted = getDatabaseUserPasswordEncrypted();
    return encrypted == null ? null : _decrypt("DatabaseUserPassword", encrypted);
  }
  
  /**
   * Clear-text and encrypted forms share one stored array, so this answers from the flag of index
   * 10, not index 9.
   */
  public boolean isDatabaseUserPasswordSet()
  {
    return isDatabaseUserPasswordEncryptedSet();
  }
  
  /**
   * Trims the value, encrypts it with _encrypt and stores it through the encrypted setter, which
   * also runs the production-mode check; null clears the stored array. An
   * InvalidAttributeValueException from that setter is caught here and the call returns normally.
   */
  public void setDatabaseUserPassword(String value)
  {
    value = value == null ? null : value.trim();
    try
    {
      setDatabaseUserPasswordEncrypted(value == null ? null : _encrypt("DatabaseUserPassword", value));
    }
    catch (InvalidAttributeValueException e) {}
  }
  
  /**
   * The helper makes a copy, so callers cannot alter the stored bytes.
   */
  public byte[] getDatabaseUserPasswordEncrypted()
  {
    return _getHelper()._cloneArray(_DatabaseUserPasswordEncrypted);
  }
  
  /**
   * Converts the encrypted bytes with the platform default charset. The AsString setter reverses
   * this with getBytes, so both sides must use the same default charset for the bytes to come back
   * unchanged.
   */
  public String getDatabaseUserPasswordEncryptedAsString()
  {
    byte[] encrypted = getDatabaseUserPasswordEncrypted();
    return encrypted == null ? null : new String(encrypted);
  }
  
  public boolean isDatabaseUserPasswordEncryptedSet()
  {
    return _isSet(10);
  }
  
  /**
   * Runtime exceptions from the setter, such as the production-mode rejection, are rethrown as
   * they are; checked ones are wrapped in UndeclaredThrowableException.
   */
  public void setDatabaseUserPasswordEncryptedAsString(String value)
  {
    try
    {
      byte[] encrypted = value == null ? null : value.getBytes();
      setDatabaseUserPasswordEncrypted(encrypted);
    }
    catch (Exception e)
    {
      if ((e instanceof RuntimeException)) {
        throw ((RuntimeException)e);
      }
      throw new UndeclaredThrowableException(e);
    }
  }
  
  /**
   * The production-mode check runs before anything changes, so a rejected clear-text value leaves
   * the old array in place.
   */
  public void setDatabaseUserPasswordEncrypted(byte[] value)
    throws InvalidAttributeValueException
  {
    byte[] oldValue = _DatabaseUserPasswordEncrypted;
    // In production mode a non-null value must already pass _isEncrypted. Null is accepted in
    // every mode and clears the password.
    if ((_isProductionModeEnabled()) && (value != null) && (!_isEncrypted(value))) {
      throw new IllegalArgumentException("In production mode, it's not allowed to set a clear text value to the property: DatabaseUserPasswordEncrypted of NamedSQLConnectionMBean");
    }
    // The previous array goes to the helper's _clearArray before the field is replaced with a
    // clone of the new value.
    _getHelper()._clearArray(_DatabaseUserPasswordEncrypted);
    _DatabaseUserPasswordEncrypted = _getHelper()._cloneArray(value);
    // Index 10 is the flag that both isDatabaseUserPasswordEncryptedSet and
    // isDatabaseUserPasswordSet read.
    _postSet(10, oldValue, value);
  }
  
  public String getBackupJDBCConnectionURL()
  {
    return _BackupJDBCConnectionURL;
  }
  
  public boolean isBackupJDBCConnectionURLSet()
  {
    return _isSet(11);
  }
  
  public void setBackupJDBCConnectionURL(String value)
  {
    value = value == null ? null : value.trim();
    String oldValue = _BackupJDBCConnectionURL;
    _BackupJDBCConnectionURL = value;
    _postSet(11, oldValue, value);
  }
  
  /**
   * Returns the live Properties object, as the primary getter does.
   */
  public Properties getBackupJDBCConnectionProperties()
  {
    return _BackupJDBCConnectionProperties;
  }
  
  public String getBackupJDBCConnectionPropertiesAsString()
  {
    return StringHelper.objectToString(getBackupJDBCConnectionProperties());
  }
  
  public boolean isBackupJDBCConnectionPropertiesSet()
  {
    return _isSet(12);
  }
  
  /**
   * Same parse-then-set path as the primary properties, recorded under index 12.
   */
  public void setBackupJDBCConnectionPropertiesAsString(String value)
  {
    try
    {
      setBackupJDBCConnectionProperties(StringHelper.stringToProperties(value));
    }
    catch (Exception e)
    {
      if ((e instanceof RuntimeException)) {
        throw ((RuntimeException)e);
      }
      throw new UndeclaredThrowableException(e);
    }
  }
  
  public void setBackupJDBCConnectionProperties(Properties value)
  {
    Properties oldValue = _BackupJDBCConnectionProperties;
    _BackupJDBCConnectionProperties = value;
    _postSet(12, oldValue, value);
  }
  
  public String getBackupDatabaseUserLogin()
  {
    return _BackupDatabaseUserLogin;
  }
  
  public boolean isBackupDatabaseUserLoginSet()
  {
    return _isSet(13);
  }
  
  public void setBackupDatabaseUserLogin(String value)
  {
    value = value == null ? null : value.trim();
    String oldValue = _BackupDatabaseUserLogin;
    _BackupDatabaseUserLogin = value;
    _postSet(13, oldValue, value);
  }
  
  /**
   * Decrypts under the key name BackupDatabaseUserPassword, which differs from the primary one;
   * null is returned when no array is stored.
   */
  public String getBackupDatabaseUserPassword()
  {
    byte[] encrypted = getBackupDatabaseUserPasswordEncrypted();
    return encrypted == null ? null : _decrypt("BackupDatabaseUserPassword", encrypted);
  }
  
  /**
   * Reads the flag of index 15, where the encrypted backup array is recorded.
   */
  public boolean isBackupDatabaseUserPasswordSet()
  {
    return isBackupDatabaseUserPasswordEncryptedSet();
  }
  
  /**
   * Trims and encrypts, then stores through the encrypted setter. An
   * InvalidAttributeValueException is caught here, as for the primary password.
   */
  public void setBackupDatabaseUserPassword(String value)
  {
    value = value == null ? null : value.trim();
    try
    {
      setBackupDatabaseUserPasswordEncrypted(value == null ? null : _encrypt("BackupDatabaseUserPassword", value));
    }
    catch (InvalidAttributeValueException e) {}
  }
  
  public byte[] getBackupDatabaseUserPasswordEncrypted()
  {
    return _getHelper()._cloneArray(_BackupDatabaseUserPasswordEncrypted);
  }
  
  /**
   * Uses the platform default charset, as the primary form does.
   */
  public String getBackupDatabaseUserPasswordEncryptedAsString()
  {
    byte[] encrypted = getBackupDatabaseUserPasswordEncrypted();
    return encrypted == null ? null : new String(encrypted);
  }
  
  public boolean isBackupDatabaseUserPasswordEncryptedSet()
  {
    return _isSet(15);
  }
  
  public void setBackupDatabaseUserPasswordEncryptedAsString(String value)
  {
    try
    {
      byte[] encrypted = value == null ? null : value.getBytes();
      setBackupDatabaseUserPasswordEncrypted(encrypted);
    }
    catch (Exception e)
    {
      if ((e instanceof RuntimeException)) {
        throw ((RuntimeException)e);
      }
      throw new UndeclaredThrowableException(e);
    }
  }
  
  /**
   * Same steps as the primary encrypted setter: a production-mode check first, then clearing the
   * old array, storing a clone and recording the change under index 15.
   */
  public void setBackupDatabaseUserPasswordEncrypted(byte[] value)
    throws InvalidAttributeValueException
  {
    byte[] oldValue = _BackupDatabaseUserPasswordEncrypted;
    if ((_isProductionModeEnabled()) && (value != null) && (!_isEncrypted(value))) {
      throw new IllegalArgumentException("In production mode, it's not allowed to set a clear text value to the property: BackupDatabaseUserPasswordEncrypted of NamedSQLConnectionMBean");
    }
    _getHelper()._clearArray(_BackupDatabaseUserPasswordEncrypted);
    _BackupDatabaseUserPasswordEncrypted = _getHelper()._cloneArray(value);
    _postSet(15, oldValue, value);
  }
  
  public Object _getKey()
  {return super._getKey();}
  
  /**
   * Adds no checks for this class's properties; only the superclass rules apply.
   */
  public void _validate()
    throws IllegalArgumentException
  {
    super._validate();
  }
  
  /**
   * _initializeProperty returns true only for indices 0 to 15. For those, the field goes back to
   * its default and its set flag is cleared here; any other index belongs to the superclass.
   * Example: _unSet(3) sets _ConnectionPoolTimeout to 0 and marks index 3 unset.
   */
  protected void _unSet(int idx)
  {
    if (!_initializeProperty(idx))
    {
      super._unSet(idx);
      return;
    }
    
    _markSet(idx, false);
  }
  
  /**
   * Supplies the Helper below, which handles name lookup, diffs, updates and copies for this bean.
   */
  protected AbstractDescriptorBeanHelper _createHelper()
  {
    return new Helper(this);
  }
  
  public boolean _isAnythingSet()
  {
    return super._isAnythingSet();
  }
  
  // Resets one property to its default, or all of them when idx is -1 (cases fall through).
  private boolean _initializeProperty(int idx)
  {
    // With idx -1 the switch enters at case 13, and every case falls through to case 4, resetting
    // all sixteen fields. With a single index it stops after that one field; for example, idx 8
    // nulls _DatabaseUserLogin and returns true.
    boolean initOne = idx > -1;
    if (!initOne) {
      // Case 13 is the first label in the switch, so starting here reaches every field.
      idx = 13;
    }
    try
    {
      switch (idx)
      {
      case 13: 
        _BackupDatabaseUserLogin = null;
        if (initOne) {
          return true;
        }
      case 14: 
        _BackupDatabaseUserPassword = null;
        if (initOne) {
          return true;
        }
      case 15: 
        _BackupDatabaseUserPasswordEncrypted = null;
        if (initOne) {
          return true;
        }
      case 12: 
        _BackupJDBCConnectionProperties = null;
        if (initOne) {
          return true;
        }
      case 11: 
        _BackupJDBCConnectionURL = null;
        if (initOne) {
          return true;
        }
      case 2: 
        _ConnectionPoolCapacity = 0;
        if (initOne) {
          return true;
        }
      case 3: 
        _ConnectionPoolTimeout = 0;
        if (initOne) {
          return true;
        }
      case 8: 
        _DatabaseUserLogin = null;
        if (initOne) {
          return true;
        }
      case 9: 
        _DatabaseUserPassword = null;
        if (initOne) {
          return true;
        }
      case 10: 
        _DatabaseUserPasswordEncrypted = null;
        if (initOne) {
          return true;
        }
      case 7: 
        _JDBCConnectionProperties = null;
        if (initOne) {
          return true;
        }
      case 6: 
        _JDBCConnectionURL = null;
        if (initOne) {
          return true;
        }
      case 1: 
        _JDBCDriverClassName = null;
        if (initOne) {
          return true;
        }
      case 0: 
        _Name = null;
        if (initOne) {
          return true;
        }
      case 5: 
        _PrimaryRetryInterval = 0;
        if (initOne) {
          return true;
        }
      case 4: 
        _AutomaticFailoverEnabled = false;
        // Case 4 is the last label, so a full reset leaves the switch at this point.
        if (!initOne) {
          break;
        }
        return true;
      // An index outside 0 to 15 lands here, and the method returns false, which tells _unSet to
      // defer to the superclass.
      default: 
        break;
      }
      // Reached only by a full reset, which returns true, or by an unknown single index, which
      // returns false.
      if (!initOne) {
        return true;
      }
      return false;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // The plain assignments above throw no checked exception; any that appears is turned into an
      // AssertionError with its cause kept.
      throw ((Error)new AssertionError("Impossible Exception").initCause(e));
    }
  }
  
  /**
   * Per-bean helper that keeps a typed reference to the bean, so it can call the typed getters and
   * setters when it diffs, updates or copies.
   */
  protected static class Helper
    extends CSSMBeanImpl.Helper
  {
    private NamedSQLConnectionMBeanImpl bean;
    
    protected Helper(NamedSQLConnectionMBeanImpl bean)
    {
      super(bean);
      this.bean = bean;
    }
    
    /**
     * Maps an index to the property name that computeDiff, applyPropertyUpdate and finishCopy use;
     * it must stay consistent with getPropertyIndex.
     */
    public String getPropertyName(int propIndex)
    {
      switch (propIndex)
      {
      case 0: 
        return "Name";
      case 1: 
        return "JDBCDriverClassName";
      case 2: 
        return "ConnectionPoolCapacity";
      case 3: 
        return "ConnectionPoolTimeout";
      case 4: 
        return "AutomaticFailoverEnabled";
      case 5: 
        return "PrimaryRetryInterval";
      case 6: 
        return "JDBCConnectionURL";
      case 7: 
        return "JDBCConnectionProperties";
      case 8: 
        return "DatabaseUserLogin";
      case 9: 
        return "DatabaseUserPassword";
      case 10: 
        return "DatabaseUserPasswordEncrypted";
      case 11: 
        return "BackupJDBCConnectionURL";
      case 12: 
        return "BackupJDBCConnectionProperties";
      case 13: 
        return "BackupDatabaseUserLogin";
      case 14: 
        return "BackupDatabaseUserPassword";
      case 15: 
        return "BackupDatabaseUserPasswordEncrypted";
      }
      return super.getPropertyName(propIndex);
    }
    
    /**
     * Inverse of getPropertyName; for example, "JDBCConnectionURL" gives 6. Names not listed go to
     * the superclass.
     */
    public int getPropertyIndex(String propName)
    {
      if (propName.equals("BackupDatabaseUserLogin")) {
        return 13;
      }
      if (propName.equals("BackupDatabaseUserPassword")) {
        return 14;
      }
      if (propName.equals("BackupDatabaseUserPasswordEncrypted")) {
        return 15;
      }
      if (propName.equals("BackupJDBCConnectionProperties")) {
        return 12;
      }
      if (propName.equals("BackupJDBCConnectionURL")) {
        return 11;
      }
      if (propName.equals("ConnectionPoolCapacity")) {
        return 2;
      }
      if (propName.equals("ConnectionPoolTimeout")) {
        return 3;
      }
      if (propName.equals("DatabaseUserLogin")) {
        return 8;
      }
      if (propName.equals("DatabaseUserPassword")) {
        return 9;
      }
      if (propName.equals("DatabaseUserPasswordEncrypted")) {
        return 10;
      }
      if (propName.equals("JDBCConnectionProperties")) {
        return 7;
      }
      if (propName.equals("JDBCConnectionURL")) {
        return 6;
      }
      if (propName.equals("JDBCDriverClassName")) {
        return 1;
      }
      if (propName.equals("Name")) {
        return 0;
      }
      if (propName.equals("PrimaryRetryInterval")) {
        return 5;
      }
      if (propName.equals("AutomaticFailoverEnabled")) {
        return 4;
      }
      return super.getPropertyIndex(propName);
    }
    
    /**
     * No property here is a child bean, so the combined iterator is built over an empty list and
     * yields nothing.
     */
    public Iterator getChildren()
    {
      ArrayList iterators = new ArrayList();
      
      return new CombinedIterator(iterators);
    }
    
    /**
     * Compares this bean with another of the same type, one property at a time, after the
     * superclass fields. The clear-text passwords are not compared; their encrypted arrays are.
     * Because only Exception is caught, a ClassCastException from the cast also ends up inside an
     * AssertionError.
     */
    protected void computeDiff(AbstractDescriptorBean other)
    {
      try
      {
        super.computeDiff(other);
        NamedSQLConnectionMBeanImpl otherTyped = (NamedSQLConnectionMBeanImpl)other;
        
        computeDiff("BackupDatabaseUserLogin", bean.getBackupDatabaseUserLogin(), otherTyped.getBackupDatabaseUserLogin(), false);
        computeDiff("BackupDatabaseUserPasswordEncrypted", bean.getBackupDatabaseUserPasswordEncrypted(), otherTyped.getBackupDatabaseUserPasswordEncrypted(), false);
        
        computeDiff("BackupJDBCConnectionProperties", bean.getBackupJDBCConnectionProperties(), otherTyped.getBackupJDBCConnectionProperties(), false);
        
        computeDiff("BackupJDBCConnectionURL", bean.getBackupJDBCConnectionURL(), otherTyped.getBackupJDBCConnectionURL(), false);
        
        computeDiff("ConnectionPoolCapacity", bean.getConnectionPoolCapacity(), otherTyped.getConnectionPoolCapacity(), false);
        
        computeDiff("ConnectionPoolTimeout", bean.getConnectionPoolTimeout(), otherTyped.getConnectionPoolTimeout(), false);
        
        computeDiff("DatabaseUserLogin", bean.getDatabaseUserLogin(), otherTyped.getDatabaseUserLogin(), false);
        computeDiff("DatabaseUserPasswordEncrypted", bean.getDatabaseUserPasswordEncrypted(), otherTyped.getDatabaseUserPasswordEncrypted(), false);
        
        computeDiff("JDBCConnectionProperties", bean.getJDBCConnectionProperties(), otherTyped.getJDBCConnectionProperties(), false);
        
        computeDiff("JDBCConnectionURL", bean.getJDBCConnectionURL(), otherTyped.getJDBCConnectionURL(), false);
        
        computeDiff("JDBCDriverClassName", bean.getJDBCDriverClassName(), otherTyped.getJDBCDriverClassName(), false);
        
        computeDiff("Name", bean.getName(), otherTyped.getName(), false);
        
        computeDiff("PrimaryRetryInterval", bean.getPrimaryRetryInterval(), otherTyped.getPrimaryRetryInterval(), false);
        
        computeDiff("AutomaticFailoverEnabled", bean.isAutomaticFailoverEnabled(), otherTyped.isAutomaticFailoverEnabled(), false);
      }
      catch (Exception e)
      {
        throw ((Error)new AssertionError("Impossible Exception").initCause(e));
      }
    }
    
    /**
     * Copies one changed property from the proposed bean into the original. When the update is an
     * unset, it then clears the original's set flag for that index through _conditionalUnset.
     */
    protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update)
    {
      try
      {
        NamedSQLConnectionMBeanImpl original = (NamedSQLConnectionMBeanImpl)event.getSourceBean();
        NamedSQLConnectionMBeanImpl proposed = (NamedSQLConnectionMBeanImpl)event.getProposedBean();
        String prop = update.getPropertyName();
        update.getUpdateType();
        // Derived updates are skipped entirely; the original is left as it is.
        if (update.isDerivedUpdate()) {
          return;
        }
        
        if (prop.equals("BackupDatabaseUserLogin"))
        {
          original.setBackupDatabaseUserLogin(proposed.getBackupDatabaseUserLogin());
          original._conditionalUnset(update.isUnsetUpdate(), 13);
        }
        else if (prop.equals("BackupDatabaseUserPassword"))
        {
          // A clear-text password update changes nothing here; only the encrypted property takes
          // part in updates.
          return;
        }
        else if (prop.equals("BackupDatabaseUserPasswordEncrypted"))
        {
          // The encrypted value is copied from the proposed bean, then the unset flag of index 15
          // is handled.
          original.setBackupDatabaseUserPasswordEncrypted(proposed.getBackupDatabaseUserPasswordEncrypted());
          original._conditionalUnset(update.isUnsetUpdate(), 15);
        }
        else if (prop.equals("BackupJDBCConnectionProperties"))
        {
          // The proposed Properties are cloned before storing, so the two beans do not share one
          // object.
          original.setBackupJDBCConnectionProperties(proposed.getBackupJDBCConnectionProperties() == null ? null : (Properties)proposed.getBackupJDBCConnectionProperties().clone());
          
          original._conditionalUnset(update.isUnsetUpdate(), 12);
        }
        else if (prop.equals("BackupJDBCConnectionURL"))
        {
          original.setBackupJDBCConnectionURL(proposed.getBackupJDBCConnectionURL());
          original._conditionalUnset(update.isUnsetUpdate(), 11);
        }
        else if (prop.equals("ConnectionPoolCapacity"))
        {
          original.setConnectionPoolCapacity(proposed.getConnectionPoolCapacity());
          original._conditionalUnset(update.isUnsetUpdate(), 2);
        }
        else if (prop.equals("ConnectionPoolTimeout"))
        {
          original.setConnectionPoolTimeout(proposed.getConnectionPoolTimeout());
          original._conditionalUnset(update.isUnsetUpdate(), 3);
        }
        else if (prop.equals("DatabaseUserLogin"))
        {
          original.setDatabaseUserLogin(proposed.getDatabaseUserLogin());
          original._conditionalUnset(update.isUnsetUpdate(), 8);
        }
        else if (prop.equals("DatabaseUserPassword"))
        {
          return;
        }
        else if (prop.equals("DatabaseUserPasswordEncrypted"))
        {
          // As with the backup password, the encrypted value is copied and the unset flag of index
          // 10 is handled here.
          original.setDatabaseUserPasswordEncrypted(proposed.getDatabaseUserPasswordEncrypted());
          original._conditionalUnset(update.isUnsetUpdate(), 10);
        }
        else if (prop.equals("JDBCConnectionProperties"))
        {
          original.setJDBCConnectionProperties(proposed.getJDBCConnectionProperties() == null ? null : (Properties)proposed.getJDBCConnectionProperties().clone());
          
          original._conditionalUnset(update.isUnsetUpdate(), 7);
        }
        else if (prop.equals("JDBCConnectionURL"))
        {
          original.setJDBCConnectionURL(proposed.getJDBCConnectionURL());
          original._conditionalUnset(update.isUnsetUpdate(), 6);
        }
        else if (prop.equals("JDBCDriverClassName"))
        {
          original.setJDBCDriverClassName(proposed.getJDBCDriverClassName());
          original._conditionalUnset(update.isUnsetUpdate(), 1);
        }
        else if (prop.equals("Name"))
        {
          original.setName(proposed.getName());
          original._conditionalUnset(update.isUnsetUpdate(), 0);
        }
        else if (prop.equals("PrimaryRetryInterval"))
        {
          original.setPrimaryRetryInterval(proposed.getPrimaryRetryInterval());
          original._conditionalUnset(update.isUnsetUpdate(), 5);
        }
        else if (prop.equals("AutomaticFailoverEnabled"))
        {
          original.setAutomaticFailoverEnabled(proposed.isAutomaticFailoverEnabled());
          original._conditionalUnset(update.isUnsetUpdate(), 4);
        }
        else
        {
          // Names this class does not know are applied by the superclass.
          super.applyPropertyUpdate(event, update);
        }
      }
      catch (RuntimeException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        throw ((Error)new AssertionError("Impossible Exception").initCause(e));
      }
    }
    
    /**
     * Fills a copy that the superclass has started, taking each property of this class that is
     * marked set on the source and not named in excludeProps. Unset or excluded properties are
     * left as the copy already has them.
     */
    protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps)
    {
      try
      {
        NamedSQLConnectionMBeanImpl copy = (NamedSQLConnectionMBeanImpl)initialCopy;
        super.finishCopy(copy, includeObsolete, excludeProps);
        if (((excludeProps == null) || (!excludeProps.contains("BackupDatabaseUserLogin"))) && (bean.isBackupDatabaseUserLoginSet())) {
          copy.setBackupDatabaseUserLogin(bean.getBackupDatabaseUserLogin());
        }
        if (((excludeProps == null) || (!excludeProps.contains("BackupDatabaseUserPasswordEncrypted"))) && (bean.isBackupDatabaseUserPasswordEncryptedSet()))
        {
          // The getter already returns a clone; it is cloned again here, and the copy's setter,
          // which still applies the production-mode check, clones once more.
          Object encrypted = bean.getBackupDatabaseUserPasswordEncrypted();
          copy.setBackupDatabaseUserPasswordEncrypted(encrypted == null ? null : ((byte[])encrypted).clone());
        }
        if (((excludeProps == null) || (!excludeProps.contains("BackupJDBCConnectionProperties"))) && (bean.isBackupJDBCConnectionPropertiesSet()))
        {
          // The same Properties object is passed on, so source and copy refer to one instance,
          // unlike applyPropertyUpdate, which clones.
          copy.setBackupJDBCConnectionProperties(bean.getBackupJDBCConnectionProperties());
        }
        if (((excludeProps == null) || (!excludeProps.contains("BackupJDBCConnectionURL"))) && (bean.isBackupJDBCConnectionURLSet())) {
          copy.setBackupJDBCConnectionURL(bean.getBackupJDBCConnectionURL());
        }
        if (((excludeProps == null) || (!excludeProps.contains("ConnectionPoolCapacity"))) && (bean.isConnectionPoolCapacitySet())) {
          copy.setConnectionPoolCapacity(bean.getConnectionPoolCapacity());
        }
        if (((excludeProps == null) || (!excludeProps.contains("ConnectionPoolTimeout"))) && (bean.isConnectionPoolTimeoutSet())) {
          copy.setConnectionPoolTimeout(bean.getConnectionPoolTimeout());
        }
        if (((excludeProps == null) || (!excludeProps.contains("DatabaseUserLogin"))) && (bean.isDatabaseUserLoginSet())) {
          copy.setDatabaseUserLogin(bean.getDatabaseUserLogin());
        }
        if (((excludeProps == null) || (!excludeProps.contains("DatabaseUserPasswordEncrypted"))) && (bean.isDatabaseUserPasswordEncryptedSet()))
        {
          Object encrypted = bean.getDatabaseUserPasswordEncrypted();
          copy.setDatabaseUserPasswordEncrypted(encrypted == null ? null : ((byte[])encrypted).clone());
        }
        if (((excludeProps == null) || (!excludeProps.contains("JDBCConnectionProperties"))) && (bean.isJDBCConnectionPropertiesSet())) {
          copy.setJDBCConnectionProperties(bean.getJDBCConnectionProperties());
        }
        if (((excludeProps == null) || (!excludeProps.contains("JDBCConnectionURL"))) && (bean.isJDBCConnectionURLSet())) {
          copy.setJDBCConnectionURL(bean.getJDBCConnectionURL());
        }
        if (((excludeProps == null) || (!excludeProps.contains("JDBCDriverClassName"))) && (bean.isJDBCDriverClassNameSet())) {
          copy.setJDBCDriverClassName(bean.getJDBCDriverClassName());
        }
        if (((excludeProps == null) || (!excludeProps.contains("Name"))) && (bean.isNameSet())) {
          copy.setName(bean.getName());
        }
        if (((excludeProps == null) || (!excludeProps.contains("PrimaryRetryInterval"))) && (bean.isPrimaryRetryIntervalSet())) {
          copy.setPrimaryRetryInterval(bean.getPrimaryRetryInterval());
        }
        if (((excludeProps == null) || (!excludeProps.contains("AutomaticFailoverEnabled"))) && (bean.isAutomaticFailoverEnabledSet())) {
          copy.setAutomaticFailoverEnabled(bean.isAutomaticFailoverEnabled());
        }
        return copy;
      }
      catch (RuntimeException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        throw ((Error)new AssertionError("Impossible Exception").initCause(e));
      }
    }
    
    /**
     * Only the superclass step runs; this class adds no sub-tree inference of its own.
     */
    protected void inferSubTree(Class clazz, Object annotation)
    {
      super.inferSubTree(clazz, annotation);
      Object currentAnnotation = null;
    }
  }
  
  /**
   * Creates a new SchemaHelper on every call, while _getSchemaHelper2 returns one shared static
   * instance.
   */
  public Munger.SchemaHelper _getSchemaHelper()
  {
    return new SchemaHelper();
  }
  
  /**
   * Element names are the lower-case, hyphen-separated forms of the property names, under the same
   * indices; for example, index 12 gives backup-jdbc-connection-properties.
   */
  public String _getElementName(int propIndex)
  {
    switch (propIndex)
    {
    case 0: 
      return "name";
    case 1: 
      return "jdbc-driver-class-name";
    case 2: 
      return "connection-pool-capacity";
    case 3: 
      return "connection-pool-timeout";
    case 4: 
      return "automatic-failover-enabled";
    case 5: 
      return "primary-retry-interval";
    case 6: 
      return "jdbc-connection-url";
    case 7: 
      return "jdbc-connection-properties";
    case 8: 
      return "database-user-login";
    case 9: 
      return "database-user-password";
    case 10: 
      return "database-user-password-encrypted";
    case 11: 
      return "backup-jdbc-connection-url";
    case 12: 
      return "backup-jdbc-connection-properties";
    case 13: 
      return "backup-database-user-login";
    case 14: 
      return "backup-database-user-password";
    case 15: 
      return "backup-database-user-password-encrypted";
    }
    return super._getElementName(propIndex);
  }
  
  /**
   * Fixed schema location and target namespace that go with the element names above.
   */
  protected String getSchemaLocation()
  {
    return "http://www.bea.com/ns/css/100/css.xsd";
  }
  
  protected String getTargetNamespace()
  {
    return "http://www.bea.com/ns/css/100/css";
  }
  
  /**
   * Maps element names back to indices and describes the shape of each property when it is read
   * from or written to XML.
   */
  public static class SchemaHelper
    extends CSSMBeanImpl.SchemaHelper
    implements Munger.SchemaHelper
  {
    /**
     * Switches on the name's length first, so only names of that length are compared. Example:
     * "connection-pool-timeout" has 23 characters, hits case 23 and returns 3. Unknown names, and
     * known lengths with no match, go to the superclass.
     */
    public int getPropertyIndex(String elementName)
    {
      switch (elementName.length())
      {
      case 4: 
        if (elementName.equals("name")) {
          return 0;
        }
        break;
      case 19: 
        if (elementName.equals("database-user-login")) {
          return 8;
        }
        if (elementName.equals("jdbc-connection-url")) {
          return 6;
        }
        break;
      case 22: 
        if (elementName.equals("database-user-password")) {
          return 9;
        }
        if (elementName.equals("jdbc-driver-class-name")) {
          return 1;
        }
        if (elementName.equals("primary-retry-interval")) {
          return 5;
        }
        break;
      case 23: 
        if (elementName.equals("connection-pool-timeout")) {
          return 3;
        }
        break;
      case 24: 
        if (elementName.equals("connection-pool-capacity")) {
          return 2;
        }
        break;
      // Four names share length 26, so each is tested in turn.
      case 26: 
        if (elementName.equals("backup-database-user-login")) {
          return 13;
        }
        if (elementName.equals("backup-jdbc-connection-url")) {
          return 11;
        }
        if (elementName.equals("jdbc-connection-properties")) {
          return 7;
        }
        if (elementName.equals("automatic-failover-enabled")) {
          return 4;
        }
        break;
      case 29: 
        if (elementName.equals("backup-database-user-password")) {
          return 14;
        }
        break;
      case 32: 
        if (elementName.equals("database-user-password-encrypted")) {
          return 10;
        }
        break;
      case 33: 
        if (elementName.equals("backup-jdbc-connection-properties")) {
          return 12;
        }
        break;
      case 39: 
        if (elementName.equals("backup-database-user-password-encrypted")) {
          return 15;
        }
        break;
      }
      return super.getPropertyIndex(elementName);
    }
    
    /**
     * Only the two encrypted password properties, 10 and 15, are reported as arrays, matching
     * their byte[] storage.
     */
    public boolean isArray(int propIndex)
    {
      switch (propIndex)
      {
      case 0: 
        return false;
      case 1: 
        return false;
      case 2: 
        return false;
      case 3: 
        return false;
      case 4: 
        return false;
      case 5: 
        return false;
      case 6: 
        return false;
      case 7: 
        return false;
      case 8: 
        return false;
      case 9: 
        return false;
      case 10: 
        return true;
      case 11: 
        return false;
      case 12: 
        return false;
      case 13: 
        return false;
      case 14: 
        return false;
      case 15: 
        return true;
      }
      return super.isArray(propIndex);
    }
    
    /**
     * No index of this class is a bean, so the empty switch always defers to the superclass;
     * getSchemaHelper below works the same way.
     */
    public boolean isBean(int propIndex)
    {
      switch (propIndex)
      {
      }
      return super.isBean(propIndex);
    }
    
    public Munger.SchemaHelper getSchemaHelper(int propIndex)
    {
      switch (propIndex)
      {
      }
      return super.getSchemaHelper(propIndex);
    }
  }
  
  /**
   * SchemaHelper2 declares no fields of its own, so one static instance serves every bean of this
   * class.
   */
  private static SchemaHelper2 _schemaHelper = new SchemaHelper2();
  
  public weblogic.descriptor.internal.SchemaHelper _getSchemaHelper2()
  {
    return _schemaHelper;
  }
  
  /**
   * Second form of the schema helper, with the same name-to-index table as SchemaHelper plus
   * getElementName.
   */
  public static class SchemaHelper2
    extends CSSMBeanImpl.SchemaHelper2
    implements weblogic.descriptor.internal.SchemaHelper
  {
    /**
     * Same length-then-equals lookup as SchemaHelper.getPropertyIndex; both tables must change
     * together when a property is added or renamed.
     */
    public int getPropertyIndex(String elementName)
    {
      switch (elementName.length())
      {
      case 4: 
        if (elementName.equals("name")) {
          return 0;
        }
        break;
      case 19: 
        if (elementName.equals("database-user-login")) {
          return 8;
        }
        if (elementName.equals("jdbc-connection-url")) {
          return 6;
        }
        break;
      case 22: 
        if (elementName.equals("database-user-password")) {
          return 9;
        }
        if (elementName.equals("jdbc-driver-class-name")) {
          return 1;
        }
        if (elementName.equals("primary-retry-interval")) {
          return 5;
        }
        break;
      case 23: 
        if (elementName.equals("connection-pool-timeout")) {
          return 3;
        }
        break;
      case 24: 
        if (elementName.equals("connection-pool-capacity")) {
          return 2;
        }
        break;
      case 26: 
        if (elementName.equals("backup-database-user-login")) {
          return 13;
        }
        if (elementName.equals("backup-jdbc-connection-url")) {
          return 11;
        }
        if (elementName.equals("jdbc-connection-properties")) {
          return 7;
        }
        if (elementName.equals("automatic-failover-enabled")) {
          return 4;
        }
        break;
      case 29: 
        if (elementName.equals("backup-database-user-password")) {
          return 14;
        }
        break;
      case 32: 
        if (elementName.equals("database-user-password-encrypted")) {
          return 10;
        }
        break;
      case 33: 
        if (elementName.equals("backup-jdbc-connection-properties")) {
          return 12;
        }
        break;
      case 39: 
        if (elementName.equals("backup-database-user-password-encrypted")) {
          return 15;
        }
        break;
      }
      return super.getPropertyIndex(elementName);
    }
    
    public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex)
    {
      switch (propIndex)
      {
      }
      return super.getSchemaHelper(propIndex);
    }
    
    /**
     * Mirrors _getElementName on the bean, index for index.
     */
    public String getElementName(int propIndex)
    {
      switch (propIndex)
      {
      case 0: 
        return "name";
      case 1: 
        return "jdbc-driver-class-name";
      case 2: 
        return "connection-pool-capacity";
      case 3: 
        return "connection-pool-timeout";
      case 4: 
        return "automatic-failover-enabled";
      case 5: 
        return "primary-retry-interval";
      case 6: 
        return "jdbc-connection-url";
      case 7: 
        return "jdbc-connection-properties";
      case 8: 
        return "database-user-login";
      case 9: 
        return "database-user-password";
      case 10: 
        return "database-user-password-encrypted";
      case 11: 
        return "backup-jdbc-connection-url";
      case 12: 
        return "backup-jdbc-connection-properties";
      case 13: 
        return "backup-database-user-login";
      case 14: 
        return "backup-database-user-password";
      case 15: 
        return "backup-database-user-password-encrypted";
      }
      return super.getElementName(propIndex);
    }
    
    /**
     * Unlike SchemaHelper.isArray, this method handles no index itself, so even 10 and 15 are
     * answered by the superclass.
     */
    public boolean isArray(int propIndex)
    {
      switch (propIndex)
      {
      }
      return super.isArray(propIndex);
    }
  }
}
