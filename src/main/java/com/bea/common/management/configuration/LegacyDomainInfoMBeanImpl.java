/*
 * Holds a small set of domain settings (domain name, server name, root directory, two flags and a
 * credential) as a descriptor bean that records, by property index 0 to 6, which values were
 * explicitly set. Each setter stores its value and then reports the old and new values to _postSet
 * under the property's index. The nested Helper maps those indices to property names and uses them
 * for diffing, applying updates and copying. SchemaHelper and SchemaHelper2 map hyphenated XML
 * element names onto the same indices. The credential is stored only as encrypted bytes at index
 * 6, and the plain-text form at index 5 is produced by encrypting or decrypting those bytes.
 */
package com.bea.common.management.configuration;

import java.io.Serializable;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.Munger;
import weblogic.utils.collections.CombinedIterator;

public class LegacyDomainInfoMBeanImpl extends CSSMBeanImpl implements LegacyDomainInfoMBean, Serializable {
   /**
    * Only ever assigned null during reset; the plain credential is read and written through the
    * encrypted bytes instead.
    */
   private String _DomainCredential;
   private byte[] _DomainCredentialEncrypted;
   private String _DomainName;
   private boolean _ProductionModeEnabled;
   private String _RootDirectory;
   private String _ServerName;
   private boolean _WebAppFilesCaseInsensitive;

   public LegacyDomainInfoMBeanImpl() {
      // Passing -1 resets every property of this class to its default at construction time.
      this._initializeProperty(-1);
   }

   public LegacyDomainInfoMBeanImpl(DescriptorBean parent, int index) {
      super(parent, index);
      this._initializeProperty(-1);
   }

   public String getDomainName() {
      return this._DomainName;
   }

   public boolean isDomainNameSet() {
      return this._isSet(0);
   }

   public void setDomainName(String value) {
      // Trims surrounding whitespace, so " prod " is stored as "prod"; null stays null rather than
      // becoming an empty string.
      value = value == null ? null : value.trim();
      String oldValue = this._DomainName;
      this._DomainName = value;
      // Index 0 must match the index used by isDomainNameSet, _initializeProperty and the helpers,
      // or the set flag and the diff would track the wrong property.
      this._postSet(0, oldValue, value);
   }

   public String getServerName() {
      return this._ServerName;
   }

   public boolean isServerNameSet() {
      return this._isSet(1);
   }

   public void setServerName(String value) {
      value = value == null ? null : value.trim();
      String oldValue = this._ServerName;
      this._ServerName = value;
      this._postSet(1, oldValue, value);
   }

   public String getRootDirectory() {
      return this._RootDirectory;
   }

   public boolean isRootDirectorySet() {
      return this._isSet(2);
   }

   public void setRootDirectory(String value) {
      value = value == null ? null : value.trim();
      String oldValue = this._RootDirectory;
      this._RootDirectory = value;
      this._postSet(2, oldValue, value);
   }

   public boolean isProductionModeEnabled() {
      return this._ProductionModeEnabled;
   }

   public boolean isProductionModeEnabledSet() {
      return this._isSet(3);
   }

   public void setProductionModeEnabled(boolean value) {
      boolean oldValue = this._ProductionModeEnabled;
      this._ProductionModeEnabled = value;
      // A primitive, so there is no null case; unsetting restores false through
      // _initializeProperty.
      this._postSet(3, oldValue, value);
   }

   public boolean isWebAppFilesCaseInsensitive() {
      return this._WebAppFilesCaseInsensitive;
   }

   public boolean isWebAppFilesCaseInsensitiveSet() {
      return this._isSet(4);
   }

   public void setWebAppFilesCaseInsensitive(boolean value) {
      boolean oldValue = this._WebAppFilesCaseInsensitive;
      this._WebAppFilesCaseInsensitive = value;
      this._postSet(4, oldValue, value);
   }

   public String getDomainCredential() {
      // Decrypts on every call instead of caching, so the result always reflects the current
      // encrypted bytes; null bytes give null.
      byte[] encrypted = this.getDomainCredentialEncrypted();
      return encrypted == null ? null : this._decrypt("DomainCredential", encrypted);
   }

   public boolean isDomainCredentialSet() {
      // Index 5 has no set flag of its own here; whether the credential is set is the same as
      // whether the encrypted bytes at index 6 are set.
      return this.isDomainCredentialEncryptedSet();
   }

   public void setDomainCredential(String value) {
      // Whitespace is trimmed before encryption, so " secret " and "secret" encrypt the same plain
      // text.
      value = value == null ? null : value.trim();

      try {
         this.setDomainCredentialEncrypted(value == null ? null : this._encrypt("DomainCredential", value));
      } catch (InvalidAttributeValueException e) {
      }

   }

   public byte[] getDomainCredentialEncrypted() {
      // Callers receive the result of the helper's _cloneArray rather than the field itself, the
      // same treatment the setter gives incoming arrays.
      return this._getHelper()._cloneArray(this._DomainCredentialEncrypted);
   }

   public String getDomainCredentialEncryptedAsString() {
      byte[] encrypted = this.getDomainCredentialEncrypted();
      // Builds the string with the platform default charset, matching the getBytes call in
      // setDomainCredentialEncryptedAsString.
      return encrypted == null ? null : new String(encrypted);
   }

   public boolean isDomainCredentialEncryptedSet() {
      return this._isSet(6);
   }

   public void setDomainCredentialEncryptedAsString(String value) {
      try {
         // Uses the platform default charset; a null string stores null bytes.
         byte[] encryptedBytes = value == null ? null : value.getBytes();
         this.setDomainCredentialEncrypted(encryptedBytes);
      } catch (Exception e) {
         // Runtime exceptions, including the production-mode IllegalArgumentException from the
         // setter, pass through unchanged; only checked exceptions are wrapped in
         // UndeclaredThrowableException.
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else {
            throw new UndeclaredThrowableException(e);
         }
      }
   }

   public void setDomainCredentialEncrypted(byte[] value) throws InvalidAttributeValueException {
      byte[] oldValue = this._DomainCredentialEncrypted;
      // The check uses the inherited _isProductionModeEnabled(), not this bean's own
      // ProductionModeEnabled field. A null value is always accepted, so clearing the credential
      // works in either mode.
      if (this._isProductionModeEnabled() && value != null && !this._isEncrypted(value)) {
         throw new IllegalArgumentException("In production mode, it's not allowed to set a clear text value to the property: DomainCredentialEncrypted of LegacyDomainInfoMBean");
      } else {
         // The previous array goes through _clearArray before the field is replaced, while
         // oldValue still refers to it for the _postSet call below.
         this._getHelper()._clearArray(this._DomainCredentialEncrypted);
         this._DomainCredentialEncrypted = this._getHelper()._cloneArray(value);
         this._postSet(6, oldValue, value);
      }
   }

   public Object _getKey() {
      return super._getKey();
   }

   public void _validate() throws IllegalArgumentException {
      super._validate();
   }

   protected void _unSet(int idx) {
      // _initializeProperty returns true only for an index 0 to 6 that it reset. For example,
      // _unSet(2) nulls _RootDirectory and clears its set flag here, while an index it does not
      // handle, such as 9, goes to the parent class.
      if (!this._initializeProperty(idx)) {
         super._unSet(idx);
      } else {
         this._markSet(idx, false);
      }

   }

   protected AbstractDescriptorBeanHelper _createHelper() {
      return new LegacyDomainInfoMBeanImpl.Helper(this);
   }

   public boolean _isAnythingSet() {
      return super._isAnythingSet();
   }

   // Resets the given property to its default, or all properties when idx is -1.
   private boolean _initializeProperty(int idx) {
      // With idx -1 the switch starts at case 5, and because initOne is false no case returns, so
      // control falls through every case down to case 4, resetting all seven fields.
      boolean initOne = idx > -1;
      if (!initOne) {
         idx = 5;
      }

      try {
         switch (idx) {
            case 5:
               this._DomainCredential = null;
               if (initOne) {
                  return true;
               }
            case 6:
               this._DomainCredentialEncrypted = null;
               if (initOne) {
                  return true;
               }
            case 0:
               this._DomainName = null;
               if (initOne) {
                  return true;
               }
            case 2:
               this._RootDirectory = null;
               if (initOne) {
                  return true;
               }
            case 1:
               this._ServerName = null;
               if (initOne) {
                  return true;
               }
            case 3:
               this._ProductionModeEnabled = false;
               if (initOne) {
                  return true;
               }
            case 4:
               this._WebAppFilesCaseInsensitive = false;
               if (initOne) {
                  return true;
               }
               break;
            default:
               break;
         }

         // Whole reset returns true. A single index that matched has already returned true, so
         // reaching this line with initOne set means the index was not one of this class's
         // properties and the result is false.
         return !initOne;
      } catch (RuntimeException e) {
         throw e;
      } catch (Exception e) {
         // Only runtime exceptions are expected from the body; any checked exception is treated as
         // impossible and wrapped in an AssertionError with the original as cause.
         throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
      }
   }

   /**
    * Ties property indices to names and implements diffing, update application and copying for the
    * outer bean it was created with.
    */
   protected static class Helper extends CSSMBeanImpl.Helper {
      private LegacyDomainInfoMBeanImpl bean;

      protected Helper(LegacyDomainInfoMBeanImpl bean) {
         super(bean);
         this.bean = bean;
      }

      public String getPropertyName(int propIndex) {
         switch (propIndex) {
            case 0:
               return "DomainName";
            case 1:
               return "ServerName";
            case 2:
               return "RootDirectory";
            case 3:
               return "ProductionModeEnabled";
            case 4:
               return "WebAppFilesCaseInsensitive";
            case 5:
               return "DomainCredential";
            case 6:
               return "DomainCredentialEncrypted";
            default:
               return super.getPropertyName(propIndex);
         }
      }

      /**
       * Reverse of getPropertyName; a name this class does not define is looked up by the parent
       * helper.
       */
      public int getPropertyIndex(String propName) {
         if (propName.equals("DomainCredential")) {
            return 5;
         } else if (propName.equals("DomainCredentialEncrypted")) {
            return 6;
         } else if (propName.equals("DomainName")) {
            return 0;
         } else if (propName.equals("RootDirectory")) {
            return 2;
         } else if (propName.equals("ServerName")) {
            return 1;
         } else if (propName.equals("ProductionModeEnabled")) {
            return 3;
         } else {
            return propName.equals("WebAppFilesCaseInsensitive") ? 4 : super.getPropertyIndex(propName);
         }
      }

      public Iterator getChildren() {
         // The list is empty because none of this bean's properties are child beans, so the
         // combined iterator yields nothing.
         List iterators = new ArrayList();
         return new CombinedIterator(iterators);
      }

      protected void computeDiff(AbstractDescriptorBean other) {
         try {
            super.computeDiff(other);
            LegacyDomainInfoMBeanImpl otherTyped = (LegacyDomainInfoMBeanImpl)other;
            // Only the encrypted bytes are compared, so a credential change shows up as a
            // DomainCredentialEncrypted difference; DomainCredential at index 5 is never diffed
            // separately.
            this.computeDiff("DomainCredentialEncrypted", this.bean.getDomainCredentialEncrypted(), otherTyped.getDomainCredentialEncrypted(), false);
            this.computeDiff("DomainName", this.bean.getDomainName(), otherTyped.getDomainName(), false);
            this.computeDiff("RootDirectory", this.bean.getRootDirectory(), otherTyped.getRootDirectory(), false);
            this.computeDiff("ServerName", this.bean.getServerName(), otherTyped.getServerName(), false);
            this.computeDiff("ProductionModeEnabled", this.bean.isProductionModeEnabled(), otherTyped.isProductionModeEnabled(), false);
            this.computeDiff("WebAppFilesCaseInsensitive", this.bean.isWebAppFilesCaseInsensitive(), otherTyped.isWebAppFilesCaseInsensitive(), false);
         } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
         }
      }

      protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
         try {
            LegacyDomainInfoMBeanImpl original = (LegacyDomainInfoMBeanImpl)event.getSourceBean();
            LegacyDomainInfoMBeanImpl proposed = (LegacyDomainInfoMBeanImpl)event.getProposedBean();
            String prop = update.getPropertyName();
            update.getUpdateType();
            // Derived updates are skipped so that only direct property changes are applied to the
            // original bean.
            if (update.isDerivedUpdate()) {
               return;
            }

            // DomainCredential is derived from the encrypted bytes, so an update naming it is
            // ignored.
            if (prop.equals("DomainCredential")) {
               return;
            } else {
               if (prop.equals("DomainCredentialEncrypted")) {
                  original.setDomainCredentialEncrypted(proposed.getDomainCredentialEncrypted());
                  original._conditionalUnset(update.isUnsetUpdate(), 6);
               } else if (prop.equals("DomainName")) {
                  // The setter runs first and marks the property set; _conditionalUnset then runs
                  // with the update's unset flag, so an unset update gets the last word on that
                  // property.
                  original.setDomainName(proposed.getDomainName());
                  original._conditionalUnset(update.isUnsetUpdate(), 0);
               } else if (prop.equals("RootDirectory")) {
                  original.setRootDirectory(proposed.getRootDirectory());
                  original._conditionalUnset(update.isUnsetUpdate(), 2);
               } else if (prop.equals("ServerName")) {
                  original.setServerName(proposed.getServerName());
                  original._conditionalUnset(update.isUnsetUpdate(), 1);
               } else if (prop.equals("ProductionModeEnabled")) {
                  original.setProductionModeEnabled(proposed.isProductionModeEnabled());
                  original._conditionalUnset(update.isUnsetUpdate(), 3);
               } else if (prop.equals("WebAppFilesCaseInsensitive")) {
                  original.setWebAppFilesCaseInsensitive(proposed.isWebAppFilesCaseInsensitive());
                  original._conditionalUnset(update.isUnsetUpdate(), 4);
               } else {
                  super.applyPropertyUpdate(event, update);
               }

            }
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
         }
      }

      protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps) {
         try {
            LegacyDomainInfoMBeanImpl copy = (LegacyDomainInfoMBeanImpl)initialCopy;
            super.finishCopy(copy, includeObsolete, excludeProps);
            // A property is copied only if it is marked set on this bean and not excluded; a null
            // excludeProps means nothing is excluded, so unset properties keep their defaults in
            // the copy.
            if ((excludeProps == null || !excludeProps.contains("DomainCredentialEncrypted")) && this.bean.isDomainCredentialEncryptedSet()) {
               Object o = this.bean.getDomainCredentialEncrypted();
               // The bytes are cloned before being handed to the copy. In production mode the
               // copy's setter can still throw IllegalArgumentException, which the catch below
               // rethrows unchanged.
               copy.setDomainCredentialEncrypted(o == null ? null : ((byte[])o).clone());
            }

            if ((excludeProps == null || !excludeProps.contains("DomainName")) && this.bean.isDomainNameSet()) {
               copy.setDomainName(this.bean.getDomainName());
            }

            if ((excludeProps == null || !excludeProps.contains("RootDirectory")) && this.bean.isRootDirectorySet()) {
               copy.setRootDirectory(this.bean.getRootDirectory());
            }

            if ((excludeProps == null || !excludeProps.contains("ServerName")) && this.bean.isServerNameSet()) {
               copy.setServerName(this.bean.getServerName());
            }

            if ((excludeProps == null || !excludeProps.contains("ProductionModeEnabled")) && this.bean.isProductionModeEnabledSet()) {
               copy.setProductionModeEnabled(this.bean.isProductionModeEnabled());
            }

            if ((excludeProps == null || !excludeProps.contains("WebAppFilesCaseInsensitive")) && this.bean.isWebAppFilesCaseInsensitiveSet()) {
               copy.setWebAppFilesCaseInsensitive(this.bean.isWebAppFilesCaseInsensitive());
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
    * Maps XML element names to property indices for the Munger schema interface; names this class
    * does not define go to the parent schema helper.
    */
   public static class SchemaHelper extends CSSMBeanImpl.SchemaHelper implements Munger.SchemaHelper {
      public int getPropertyIndex(String s) {
         // Switches on length first so at most two equals checks run. "domain-name" and
         // "server-name" are both 11 characters long, which is why case 11 tests both.
         switch (s.length()) {
            case 11:
               if (s.equals("domain-name")) {
                  return 0;
               } else if (s.equals("server-name")) {
                  return 1;
               }
               break;
            case 14:
               if (s.equals("root-directory")) {
                  return 2;
               }
               break;
            case 17:
               if (s.equals("domain-credential")) {
                  return 5;
               }
               break;
            case 23:
               if (s.equals("production-mode-enabled")) {
                  return 3;
               }
               break;
            case 27:
               if (s.equals("domain-credential-encrypted")) {
                  return 6;
               }
               break;
            case 30:
               if (s.equals("web-app-files-case-insensitive")) {
                  return 4;
               }
         }

         return super.getPropertyIndex(s);
      }

      public boolean isArray(int propIndex) {
         switch (propIndex) {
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
               // Index 6 is the only array-valued property, since it holds the encrypted
               // credential bytes.
               return true;
            default:
               return super.isArray(propIndex);
         }
      }

      public boolean isBean(int propIndex) {
         // None of this class's properties are nested beans, so every index is decided by the
         // parent class.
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

   public Munger.SchemaHelper _getSchemaHelper() {
      // A new SchemaHelper is created on every call, unlike _getSchemaHelper2, which always
      // returns one shared instance.
      return new LegacyDomainInfoMBeanImpl.SchemaHelper();
   }

   /**
    * Must agree with both SchemaHelper.getPropertyIndex methods, so that reading an element back
    * by name yields the index it was written with.
    */
   public String _getElementName(int propIndex) {
      switch (propIndex) {
         case 0:
            return "domain-name";
         case 1:
            return "server-name";
         case 2:
            return "root-directory";
         case 3:
            return "production-mode-enabled";
         case 4:
            return "web-app-files-case-insensitive";
         case 5:
            return "domain-credential";
         case 6:
            return "domain-credential-encrypted";
         default:
            return super._getElementName(propIndex);
      }
   }

   /**
    * Constant schema location reported for this bean's XML form; it is not derived from any
    * property value.
    */
   protected String getSchemaLocation() {
      return "http://css.example/ns/css/100/css.xsd";
   }

   protected String getTargetNamespace() {
      return "http://css.example/ns/css/100/css";
   }

   /**
    * Provides the same name-to-index mapping as SchemaHelper, plus index-to-name lookup, for the
    * second schema-helper interface.
    */
   public static class SchemaHelper2 extends CSSMBeanImpl.SchemaHelper2 implements weblogic.descriptor.internal.SchemaHelper {
      public int getPropertyIndex(String s) {
         // Same length-then-equals lookup as SchemaHelper.getPropertyIndex; the two must stay in
         // step with _getElementName and getElementName below.
         switch (s.length()) {
            case 11:
               if (s.equals("domain-name")) {
                  return 0;
               } else if (s.equals("server-name")) {
                  return 1;
               }
               break;
            case 14:
               if (s.equals("root-directory")) {
                  return 2;
               }
               break;
            case 17:
               if (s.equals("domain-credential")) {
                  return 5;
               }
               break;
            case 23:
               if (s.equals("production-mode-enabled")) {
                  return 3;
               }
               break;
            case 27:
               if (s.equals("domain-credential-encrypted")) {
                  return 6;
               }
               break;
            case 30:
               if (s.equals("web-app-files-case-insensitive")) {
                  return 4;
               }
         }

         return super.getPropertyIndex(s);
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
               return "domain-name";
            case 1:
               return "server-name";
            case 2:
               return "root-directory";
            case 3:
               return "production-mode-enabled";
            case 4:
               return "web-app-files-case-insensitive";
            case 5:
               return "domain-credential";
            case 6:
               return "domain-credential-encrypted";
            default:
               return super.getElementName(propIndex);
         }
      }

      public boolean isArray(int propIndex) {
         // Every index, including the byte-array property 6, is answered by the parent helper
         // here.
         switch (propIndex) {
            default:
               return super.isArray(propIndex);
         }
      }
   }

   /**
    * A single static instance shared by all beans of this class, returned by _getSchemaHelper2.
    */
   private static LegacyDomainInfoMBeanImpl.SchemaHelper2 _schemaHelper = new LegacyDomainInfoMBeanImpl.SchemaHelper2();

   public weblogic.descriptor.internal.SchemaHelper _getSchemaHelper2() {
      return _schemaHelper;
   }
}
