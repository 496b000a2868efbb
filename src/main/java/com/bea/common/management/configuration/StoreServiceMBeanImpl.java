/*
 * Holds three java.util.Properties settings of a CSS store service as a descriptor bean: store,
 * connection and notification properties. Each has a fixed index (0, 1 and 2), and the setters,
 * set-flag checks, nested Helper and both schema helpers all use that same numbering. Each setter
 * stores the new value and then reports the old and new values to _postSet under its index. _unSet
 * uses _initializeProperty to put a value back to null and clear its set flag. The Helper
 * compares, copies and applies updates by property name. SchemaHelper and SchemaHelper2 map XML
 * element names such as store-properties to the same indexes. Any index or name not handled here
 * is passed to the CSSMBeanImpl parent.
 */
package com.bea.common.management.configuration;

import java.io.Serializable;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.beangen.StringHelper;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.Munger;
import weblogic.utils.collections.CombinedIterator;

public class StoreServiceMBeanImpl extends CSSMBeanImpl implements StoreServiceMBean, Serializable {
   /**
    * Index 1. _NotificationProperties is index 2 and _StoreProperties is index 0, which is the
    * numbering every switch below relies on.
    */
   private Properties _ConnectionProperties;
   private Properties _NotificationProperties;
   private Properties _StoreProperties;

   /**
    * _initializeProperty(-1) nulls all three fields, so a new instance starts with no properties.
    */
   public StoreServiceMBeanImpl() {
      this._initializeProperty(-1);
   }

   /**
    * Passes the parent bean and the transient property count to CSSMBeanImpl, then resets the
    * three fields just as the no-argument constructor does.
    */
   public StoreServiceMBeanImpl(DescriptorBean parent, int initialTransientProperties) {
      super(parent, initialTransientProperties);
      this._initializeProperty(-1);
   }

   public Properties getStoreProperties() {
      return this._StoreProperties;
   }

   /**
    * Serializes with StringHelper.objectToString; setStorePropertiesAsString is the reverse
    * direction.
    */
   public String getStorePropertiesAsString() {
      return StringHelper.objectToString(this.getStoreProperties());
   }

   /**
    * Asks the base class for the flag of index 0; the field itself is not inspected.
    */
   public boolean isStorePropertiesSet() {
      return this._isSet(0);
   }

   /**
    * Parses the text with StringHelper.stringToProperties and hands the result to
    * setStoreProperties. Runtime exceptions pass through unchanged, but checked ones are wrapped
    * in UndeclaredThrowableException because this method declares none.
    */
   public void setStorePropertiesAsString(String value) {
      try {
         this.setStoreProperties(StringHelper.stringToProperties(value));
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else {
            throw new UndeclaredThrowableException(e);
         }
      }
   }

   /**
    * The old value is captured before the assignment so that _postSet(0, old, new) can report the
    * change. The Properties object is kept by reference.
    */
   public void setStoreProperties(Properties param0) {
      Properties _oldVal = this._StoreProperties;
      this._StoreProperties = param0;
      this._postSet(0, _oldVal, param0);
   }

   public Properties getConnectionProperties() {
      return this._ConnectionProperties;
   }

   public String getConnectionPropertiesAsString() {
      return StringHelper.objectToString(this.getConnectionProperties());
   }

   public boolean isConnectionPropertiesSet() {
      return this._isSet(1);
   }

   /**
    * Same parsing and exception wrapping as setStorePropertiesAsString, applied to index 1.
    */
   public void setConnectionPropertiesAsString(String value) {
      try {
         this.setConnectionProperties(StringHelper.stringToProperties(value));
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else {
            throw new UndeclaredThrowableException(e);
         }
      }
   }

   /**
    * Index 1 here must match getPropertyName, getPropertyIndex, _initializeProperty and both
    * schema helpers.
    */
   public void setConnectionProperties(Properties param0) {
      Properties _oldVal = this._ConnectionProperties;
      this._ConnectionProperties = param0;
      this._postSet(1, _oldVal, param0);
   }

   public Properties getNotificationProperties() {
      return this._NotificationProperties;
   }

   public String getNotificationPropertiesAsString() {
      return StringHelper.objectToString(this.getNotificationProperties());
   }

   public boolean isNotificationPropertiesSet() {
      return this._isSet(2);
   }

   /**
    * Same parsing and exception wrapping as setStorePropertiesAsString, applied to index 2.
    */
   public void setNotificationPropertiesAsString(String value) {
      try {
         this.setNotificationProperties(StringHelper.stringToProperties(value));
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else {
            throw new UndeclaredThrowableException(e);
         }
      }
   }

   /**
    * Index 2 must stay consistent with the name and element tables below.
    */
   public void setNotificationProperties(Properties param0) {
      Properties _oldVal = this._NotificationProperties;
      this._NotificationProperties = param0;
      this._postSet(2, _oldVal, param0);
   }

   public Object _getKey() {
      return super._getKey();
   }

   public void _validate() throws IllegalArgumentException {
      super._validate();
   }

   /**
    * For indexes 0 to 2, _initializeProperty nulls the field and returns true, and then only the
    * set flag is cleared here. For any other index it returns false and the parent class performs
    * the unset. Example: _unSet(1) nulls _ConnectionProperties and marks index 1 unset.
    */
   protected void _unSet(int idx) {
      if (!this._initializeProperty(idx)) {
         super._unSet(idx);
      } else {
         this._markSet(idx, false);
      }

   }

   protected AbstractDescriptorBeanHelper _createHelper() {
      return new Helper(this);
   }

   public boolean _isAnythingSet() {
      return super._isAnythingSet();
   }

   // Resets one property (idx > -1) or all of them (idx == -1) to its default value.
   private boolean _initializeProperty(int idx) {
      // With idx -1 the switch enters at case 1 and falls through cases 2 and 0, nulling all three
      // fields, and default then returns true. With idx 0, 1 or 2 only that field is nulled and
      // the break reaches the final return true. Any other index drops from default into case 3
      // and returns false.
      boolean initOne = idx > -1;
      if (!initOne) {
         idx = 1;
      }

      try {
         switch (idx) {
            case 1:
               this._ConnectionProperties = null;
               if (initOne) {
                  break;
               }
            case 2:
               this._NotificationProperties = null;
               if (initOne) {
                  break;
               }
            case 0:
               this._StoreProperties = null;
               if (initOne) {
                  break;
               }
            default:
               if (!initOne) {
                  return true;
               }
            case 3:
               return false;
         }

         return true;
      } catch (RuntimeException e) {
         throw e;
      } catch (Exception e) {
         throw (Error)new AssertionError("Impossible Exception").initCause(e);
      }
   }

   /**
    * Keeps a typed reference to the bean so its property getters can be called without casting.
    */
   protected static class Helper extends CSSMBeanImpl.Helper {
      private StoreServiceMBeanImpl bean;

      protected Helper(StoreServiceMBeanImpl bean) {
         super(bean);
         this.bean = bean;
      }

      /**
       * Must be the exact inverse of getPropertyIndex. Unknown indexes are resolved by the parent
       * helper.
       */
      public String getPropertyName(int propIndex) {
         switch (propIndex) {
            case 0:
               return "StoreProperties";
            case 1:
               return "ConnectionProperties";
            case 2:
               return "NotificationProperties";
            default:
               return super.getPropertyName(propIndex);
         }
      }

      public int getPropertyIndex(String propName) {
         if (propName.equals("ConnectionProperties")) {
            return 1;
         } else if (propName.equals("NotificationProperties")) {
            return 2;
         } else if (propName.equals("StoreProperties")) {
            return 0;
         } else {
            return super.getPropertyIndex(propName);
         }
      }

      /**
       * Builds a combined iterator over an empty list, since none of the three properties is a
       * child bean.
       */
      public Iterator getChildren() {
         List iterators = new ArrayList();
         return new CombinedIterator(iterators);
      }

      /**
       * The parent's diff runs first, then each property is compared by name. If other is not a
       * StoreServiceMBeanImpl, the cast throws ClassCastException, which the catch turns into an
       * AssertionError.
       */
      protected void computeDiff(AbstractDescriptorBean other) {
         try {
            super.computeDiff(other);
            StoreServiceMBeanImpl otherTyped = (StoreServiceMBeanImpl)other;
            this.computeDiff("ConnectionProperties", this.bean.getConnectionProperties(), otherTyped.getConnectionProperties(), false);
            this.computeDiff("NotificationProperties", this.bean.getNotificationProperties(), otherTyped.getNotificationProperties(), false);
            this.computeDiff("StoreProperties", this.bean.getStoreProperties(), otherTyped.getStoreProperties(), false);
         } catch (Exception e) {
            throw (Error)new AssertionError("Impossible Exception").initCause(e);
         }
      }

      /**
       * Derived updates are ignored. For a direct update, the proposed value is cloned so the
       * original bean does not share the proposed bean's Properties object. The unset flag and the
       * index are then passed to _conditionalUnset. Names other than the three properties go to
       * the parent helper.
       */
      protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
         try {
            StoreServiceMBeanImpl original = (StoreServiceMBeanImpl)event.getSourceBean();
            StoreServiceMBeanImpl proposed = (StoreServiceMBeanImpl)event.getProposedBean();
            String prop = update.getPropertyName();
            update.getUpdateType();
            if (!update.isDerivedUpdate()) {
               if (prop.equals("ConnectionProperties")) {
                  original.setConnectionProperties(proposed.getConnectionProperties() == null ? null : (Properties)proposed.getConnectionProperties().clone());
                  original._conditionalUnset(update.isUnsetUpdate(), 1);
               } else if (prop.equals("NotificationProperties")) {
                  original.setNotificationProperties(proposed.getNotificationProperties() == null ? null : (Properties)proposed.getNotificationProperties().clone());
                  original._conditionalUnset(update.isUnsetUpdate(), 2);
               } else if (prop.equals("StoreProperties")) {
                  original.setStoreProperties(proposed.getStoreProperties() == null ? null : (Properties)proposed.getStoreProperties().clone());
                  original._conditionalUnset(update.isUnsetUpdate(), 0);
               } else {
                  super.applyPropertyUpdate(event, update);
               }

            }
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            throw (Error)new AssertionError("Impossible Exception").initCause(e);
         }
      }

      /**
       * The parent copies its own state first. A property is then copied only if it is set on this
       * bean and its name is not in excludeProps, where a null list excludes nothing. Unlike
       * applyPropertyUpdate, the copy shares the same Properties objects rather than clones.
       */
      protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps) {
         try {
            StoreServiceMBeanImpl copy = (StoreServiceMBeanImpl)initialCopy;
            super.finishCopy(copy, includeObsolete, excludeProps);
            if ((excludeProps == null || !excludeProps.contains("ConnectionProperties")) && this.bean.isConnectionPropertiesSet()) {
               copy.setConnectionProperties(this.bean.getConnectionProperties());
            }

            if ((excludeProps == null || !excludeProps.contains("NotificationProperties")) && this.bean.isNotificationPropertiesSet()) {
               copy.setNotificationProperties(this.bean.getNotificationProperties());
            }

            if ((excludeProps == null || !excludeProps.contains("StoreProperties")) && this.bean.isStorePropertiesSet()) {
               copy.setStoreProperties(this.bean.getStoreProperties());
            }

            return copy;
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            throw (Error)new AssertionError("Impossible Exception").initCause(e);
         }
      }

      protected void inferSubTree(Class clazz, Object annotation) {
         super.inferSubTree(clazz, annotation);
         Object currentAnnotation = null;
      }
   }

   /**
    * Returns a new SchemaHelper on each call, whereas _getSchemaHelper2 returns one shared static
    * instance.
    */
   public Munger.SchemaHelper _getSchemaHelper() {
      return new SchemaHelper();
   }

   public static class SchemaHelper extends CSSMBeanImpl.SchemaHelper implements Munger.SchemaHelper {
      public int getPropertyIndex(String propName) {
         // Checking the length first leaves at most one equals call per name. Example:
         // "store-properties" has 16 characters and maps to 0, while a different 16-character name
         // breaks out to the parent lookup.
         switch (propName.length()) {
            case 16:
               if (propName.equals("store-properties")) {
                  return 0;
               }
               break;
            case 21:
               if (propName.equals("connection-properties")) {
                  return 1;
               }
               break;
            case 23:
               if (propName.equals("notification-properties")) {
                  return 2;
               }
         }

         return super.getPropertyIndex(propName);
      }

      /**
       * Each of the three holds a single Properties value, so none is an array.
       */
      public boolean isArray(int propIndex) {
         switch (propIndex) {
            case 0:
               return false;
            case 1:
               return false;
            case 2:
               return false;
            default:
               return super.isArray(propIndex);
         }
      }

      /**
       * No property here is a bean, so every index goes to the parent.
       */
      public boolean isBean(int propIndex) {
         switch (propIndex) {
            default:
               return super.isBean(propIndex);
         }
      }

      public Munger.SchemaHelper getSchemaHelper(int propIndex) {
         switch (propIndex) {
            default:
               return super.getSchemaHelper(propIndex);
         }
      }
   }

   /**
    * One instance is shared by every bean of this class; it holds no per-bean state.
    */
   private static StoreServiceMBeanImpl.SchemaHelper2 _schemaHelper = new StoreServiceMBeanImpl.SchemaHelper2();

   public weblogic.descriptor.internal.SchemaHelper _getSchemaHelper2() {
      return _schemaHelper;
   }

   /**
    * Must agree with SchemaHelper2.getElementName and with the names both getPropertyIndex methods
    * accept.
    */
   public String _getElementName(int propIndex) {
      switch (propIndex) {
         case 0:
            return "store-properties";
         case 1:
            return "connection-properties";
         case 2:
            return "notification-properties";
         default:
            return super._getElementName(propIndex);
      }
   }

   protected String getSchemaLocation() {
      return "http://www.bea.com/ns/css/100/css.xsd";
   }

   protected String getTargetNamespace() {
      return "http://www.bea.com/ns/css/100/css";
   }

   /**
    * Same name-to-index mapping as SchemaHelper, for the weblogic.descriptor.internal.SchemaHelper
    * interface.
    */
   public static class SchemaHelper2 extends CSSMBeanImpl.SchemaHelper2 implements weblogic.descriptor.internal.SchemaHelper {
      public int getPropertyIndex(String propName) {
         switch (propName.length()) {
            case 16:
               if (propName.equals("store-properties")) {
                  return 0;
               }
               break;
            case 21:
               if (propName.equals("connection-properties")) {
                  return 1;
               }
               break;
            case 23:
               if (propName.equals("notification-properties")) {
                  return 2;
               }
         }

         return super.getPropertyIndex(propName);
      }

      public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex) {
         switch (propIndex) {
            default:
               return super.getSchemaHelper(propIndex);
         }
      }

      public String getElementName(int propIndex) {
         switch (propIndex) {
            case 0:
               return "store-properties";
            case 1:
               return "connection-properties";
            case 2:
               return "notification-properties";
            default:
               return super.getElementName(propIndex);
         }
      }
   }
}
