/*
 * Holds the two string settings of an LDAP SSL socket factory lookup configuration bean and plugs
 * them into the inherited descriptor-bean machinery by index. Protocol is index 0 and
 * TrustManagerClassName is index 1, and every switch in this class, Helper, SchemaHelper and
 * SchemaHelper2 must agree on that mapping. Setters trim the value and pass the old and new values
 * to _postSet under the property's index, and the is...Set methods query the same index through
 * _isSet. Helper diffs beans, applies updates to them and copies them using those indexes. The
 * schema helpers map XML element names to the same indexes and pass unknown names and indexes up
 * to the superclass.
 */
package com.bea.common.management.configuration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.Munger;
import weblogic.utils.collections.CombinedIterator;

public class LDAPSSLSocketFactoryLookupServiceMBeanImpl extends CSSMBeanImpl implements LDAPSSLSocketFactoryLookupServiceMBean, Serializable {
   /**
    * Both fields are null until set; the constructors and _unSet put them back to null through
    * _initializeProperty.
    */
   private String _Protocol;
   private String _TrustManagerClassName;

   /**
    * Passing -1 resets every property of this class, so both start at null.
    */
   public LDAPSSLSocketFactoryLookupServiceMBeanImpl() {
      this._initializeProperty(-1);
   }

   /**
    * Both arguments go to the superclass first, then both properties are reset to null.
    */
   public LDAPSSLSocketFactoryLookupServiceMBeanImpl(DescriptorBean descriptorBean, int i) {
      super(descriptorBean, i);
      this._initializeProperty(-1);
   }

   public String getProtocol() {
      return this._Protocol;
   }

   /**
    * Reads the set flag at index 0, the same index setProtocol passes to _postSet.
    */
   public boolean isProtocolSet() {
      return this._isSet(0);
   }

   public void setProtocol(String protocol) {
      // Surrounding whitespace is trimmed, so "  abc " is stored as "abc"; null is stored as null
      // rather than rejected.
      protocol = protocol == null ? null : protocol.trim();
      String old = this._Protocol;
      this._Protocol = protocol;
      // Index 0 must match Helper.getPropertyIndex("Protocol") and the index isProtocolSet reads.
      this._postSet(0, old, protocol);
   }

   public String getTrustManagerClassName() {
      return this._TrustManagerClassName;
   }

   public boolean isTrustManagerClassNameSet() {
      return this._isSet(1);
   }

   public void setTrustManagerClassName(String trustManagerClassName) {
      // Trimmed the same way as the protocol; the change is reported under index 1.
      trustManagerClassName = trustManagerClassName == null ? null : trustManagerClassName.trim();
      String old = this._TrustManagerClassName;
      this._TrustManagerClassName = trustManagerClassName;
      this._postSet(1, old, trustManagerClassName);
   }

   public Object _getKey() {
      return super._getKey();
   }

   public void _validate() throws IllegalArgumentException {
      super._validate();
   }

   /**
    * Resets a property of this class to its default and clears its set flag; for any other index
    * _initializeProperty returns false and the superclass handles it. Example: _unSet(1) nulls
    * _TrustManagerClassName and calls _markSet(1, false), while _unSet(7) goes to super._unSet(7).
    */
   protected void _unSet(int idx) {
      if (!this._initializeProperty(idx)) {
         super._unSet(idx);
      } else {
         this._markSet(idx, false);
      }

   }

   /**
    * The Helper below extends the parent's helper with this class's two properties.
    */
   protected AbstractDescriptorBeanHelper _createHelper() {
      return new Helper(this);
   }

   public boolean _isAnythingSet() {
      return super._isAnythingSet();
   }

   // Resets one property to its default, or all of them when idx is -1.
   private boolean _initializeProperty(int idx) {
      // verbose is true for a single index; with -1 the switch starts at case 0 and falls through
      // case 1, resetting both fields.
      boolean verbose = idx > -1;
      if (!verbose) {
         idx = 0;
      }

      try {
         switch (idx) {
            case 0:
               this._Protocol = null;
               if (verbose) {
                  // A single-index reset returns here so the fall-through does not also reset the
                  // next property.
                  return true;
               }
            case 1:
               this._TrustManagerClassName = null;
               if (verbose) {
                  return true;
               }
               break;
            default:
               break;
         }

         // Reached with -1, returning true after both resets, or with an index not handled here,
         // returning false so _unSet defers to the superclass; for example 2 gives false.
         return !verbose;
      } catch (RuntimeException e) {
         throw e;
      } catch (Exception e) {
         // Any checked exception from the switch would surface as an AssertionError carrying it as
         // the cause.
         throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
      }
   }

   /**
    * Helper bound to one bean instance, which it reads when diffing, applying updates and copying.
    */
   protected static class Helper extends CSSMBeanImpl.Helper {
      private LDAPSSLSocketFactoryLookupServiceMBeanImpl bean;

      protected Helper(LDAPSSLSocketFactoryLookupServiceMBeanImpl bean) {
         super(bean);
         this.bean = bean;
      }

      public String getPropertyName(int propIndex) {
         switch (propIndex) {
            case 0:
               return "Protocol";
            case 1:
               return "TrustManagerClassName";
            default:
               return super.getPropertyName(propIndex);
         }
      }

      /**
       * Names are compared with equals, so lower-case "protocol" is not found here and goes to the
       * superclass.
       */
      public int getPropertyIndex(String propName) {
         if (propName.equals("Protocol")) {
            return 0;
         } else {
            return propName.equals("TrustManagerClassName") ? 1 : super.getPropertyIndex(propName);
         }
      }

      /**
       * Reports no children, because the combined iterator wraps an empty list.
       */
      public Iterator getChildren() {
         List iterators = new ArrayList();
         return new CombinedIterator(iterators);
      }

      /**
       * The superclass compares its properties first, then each string property of the current
       * bean is compared with the proposed one. If o is not this class, the ClassCastException is
       * caught by the Exception handler and rethrown as an AssertionError.
       */
      protected void computeDiff(AbstractDescriptorBean o) {
         try {
            super.computeDiff(o);
            LDAPSSLSocketFactoryLookupServiceMBeanImpl proposedBean = (LDAPSSLSocketFactoryLookupServiceMBeanImpl)o;
            this.computeDiff("Protocol", this.bean.getProtocol(), proposedBean.getProtocol(), false);
            this.computeDiff("TrustManagerClassName", this.bean.getTrustManagerClassName(), proposedBean.getTrustManagerClassName(), false);
         } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
         }
      }

      protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
         try {
            LDAPSSLSocketFactoryLookupServiceMBeanImpl original = (LDAPSSLSocketFactoryLookupServiceMBeanImpl)event.getSourceBean();
            LDAPSSLSocketFactoryLookupServiceMBeanImpl proposed = (LDAPSSLSocketFactoryLookupServiceMBeanImpl)event.getProposedBean();
            String prop = update.getPropertyName();
            update.getUpdateType();
            // Only non-derived updates are applied; a derived update changes nothing here.
            if (!update.isDerivedUpdate()) {
               if (prop.equals("Protocol")) {
                  original.setProtocol(proposed.getProtocol());
                  // The setter runs before _conditionalUnset, which is given whether the update is
                  // an unset together with index 0.
                  original._conditionalUnset(update.isUnsetUpdate(), 0);
               } else if (prop.equals("TrustManagerClassName")) {
                  original.setTrustManagerClassName(proposed.getTrustManagerClassName());
                  original._conditionalUnset(update.isUnsetUpdate(), 1);
               } else {
                  // Names that do not belong to this class are applied by the superclass.
                  super.applyPropertyUpdate(event, update);
               }

            }
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
         }
      }

      /**
       * After the superclass copies its own properties, only properties that are explicitly set
       * and not named in excludeProps are copied (null excludes nothing). Properties that are not
       * set keep whatever the copy already holds.
       */
      protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps) {
         try {
            LDAPSSLSocketFactoryLookupServiceMBeanImpl copy = (LDAPSSLSocketFactoryLookupServiceMBeanImpl)initialCopy;
            super.finishCopy(copy, includeObsolete, excludeProps);
            if ((excludeProps == null || !excludeProps.contains("Protocol")) && this.bean.isProtocolSet()) {
               copy.setProtocol(this.bean.getProtocol());
            }

            if ((excludeProps == null || !excludeProps.contains("TrustManagerClassName")) && this.bean.isTrustManagerClassNameSet()) {
               copy.setTrustManagerClassName(this.bean.getTrustManagerClassName());
            }

            return copy;
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
         }
      }

      protected void inferSubTree(Class clazz, Object annotation) {
         super.inferSubTree(clazz, annotation);
         Object currentAnnotation = null;
      }
   }

   /**
    * Returns a new SchemaHelper on every call, while _getSchemaHelper2 returns one shared static
    * instance.
    */
   public Munger.SchemaHelper _getSchemaHelper() {
      return new SchemaHelper();
   }

   /**
    * Element names here must match those in SchemaHelper and SchemaHelper2 for the same indexes.
    */
   public String _getElementName(int propIndex) {
      switch (propIndex) {
         case 0:
            return "protocol";
         case 1:
            return "trust-manager-class-name";
         default:
            return super._getElementName(propIndex);
      }
   }

   /**
    * Schema location and target namespace used for this bean's XML form.
    */
   protected String getSchemaLocation() {
      return "http://www.bea.com/ns/css/100/css.xsd";
   }

   protected String getTargetNamespace() {
      return "http://www.bea.com/ns/css/100/css";
   }

   /**
    * Maps XML element names to property indexes for this bean and delegates unknown names and
    * indexes to the parent schema helper.
    */
   public static class SchemaHelper extends CSSMBeanImpl.SchemaHelper implements Munger.SchemaHelper {
      public int getPropertyIndex(String elementName) {
         // Switching on length first means equals runs only against a name of the same length:
         // "protocol" has 8 characters and "trust-manager-class-name" has 24. A name such as
         // "protocols" (9) matches neither case and goes to the superclass.
         switch (elementName.length()) {
            case 8:
               if (elementName.equals("protocol")) {
                  return 0;
               }
               break;
            case 24:
               if (elementName.equals("trust-manager-class-name")) {
                  return 1;
               }
         }

         return super.getPropertyIndex(elementName);
      }

      /**
       * Both properties are single values, not arrays.
       */
      public boolean isArray(int propIndex) {
         switch (propIndex) {
            case 0:
            case 1:
               return false;
            default:
               return super.isArray(propIndex);
         }
      }

      /**
       * No property here is a nested bean, so every index is answered by the superclass.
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
    * A single instance shared by all beans of this class; SchemaHelper2 has no fields of its own.
    */
   private static SchemaHelper2 _schemaHelper = new SchemaHelper2();

   public weblogic.descriptor.internal.SchemaHelper _getSchemaHelper2() {
      return _schemaHelper;
   }

   /**
    * Same element-name mapping as SchemaHelper, plus the reverse lookup from index to name; both
    * directions must stay in step with _getElementName.
    */
   public static class SchemaHelper2 extends CSSMBeanImpl.SchemaHelper2 implements weblogic.descriptor.internal.SchemaHelper {
      public int getPropertyIndex(String elementName) {
         switch (elementName.length()) {
            case 8:
               if (elementName.equals("protocol")) {
                  return 0;
               }
               break;
            case 24:
               if (elementName.equals("trust-manager-class-name")) {
                  return 1;
               }
         }

         return super.getPropertyIndex(elementName);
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
               return "protocol";
            case 1:
               return "trust-manager-class-name";
            default:
               return super.getElementName(propIndex);
         }
      }
   }
}
