/*
 * The root of the common security services' configuration tree: it holds at most one child bean
 * of each of nine kinds, under property indices 0 to 8 in the order of CSSConfigMBean. A child is
 * made by its create method, which refuses a second one, and is parented and registered when it
 * is set; destroy unregisters it, cuts its parent link and unsets the property. The Helper
 * compares, updates and copies the children: an added child is copied into this tree, a removed
 * one destroyed.
 */
package com.bea.common.management.configuration;

import java.io.Serializable;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.BeanRemoveRejectedException;
import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.RealmMBeanImpl;
import weblogic.utils.collections.ArrayIterator;
import weblogic.utils.collections.CombinedIterator;

/**
 * Each of the nine properties repeats one pattern of get, isSet, set, create and destroy, with its
 * property index written out in isSet, set and destroy. That same index must also appear in
 * _initializeProperty and in the Helper's name lookups, getChildren, applyPropertyUpdate and
 * finishCopy. Renumbering one place without the others would point events and resets at the wrong
 * field.
 */
public class CSSConfigMBeanImpl extends CSSMBeanImpl implements CSSConfigMBean, Serializable {
   /**
    * The nine fields back property indices 0 to 8 in declaration order. A null field means that
    * kind of child is absent, and getChildren skips it.
    */
   private LegacyDomainInfoMBean _LegacyDomainInfo;
   private RealmMBean _Realm;
   private StoreServiceMBean _StoreService;
   private NamedSQLConnectionLookupServiceMBean _NamedSQLConnectionLookupService;
   private LDAPSSLSocketFactoryLookupServiceMBean _LDAPSSLSocketFactoryLookupService;
   private JAXPFactoryServiceMBean _JAXPFactoryService;
   private SAMLKeyServiceMBean _SAMLKeyService;
   private SAMLSingleSignOnServiceMBean _SAMLSingleSignOnService;
   private SingleSignOnServicesMBean _SingleSignOnServices;

   /**
    * _initializeProperty(-1) falls through every case, so all nine children start as null.
    */
   public CSSConfigMBeanImpl() {
      this._initializeProperty(-1);
   }

   /**
    * The superclass receives the parent and property index before the nine fields are reset. A
    * child created with -1 here gets its real index later, when the owner's setter adopts it.
    */
   public CSSConfigMBeanImpl(DescriptorBean parent, int propIndex) {
      super(parent, propIndex);
      this._initializeProperty(-1);
   }

   public LegacyDomainInfoMBean getLegacyDomainInfo() {
      return this._LegacyDomainInfo;
   }

   /**
    * Reports the set flag of index 0, which is kept apart from the field: finishCopy needs the
    * flag true as well as a non-null value.
    */
   public boolean isLegacyDomainInfoSet() {
      return this._isSet(0);
   }

   /**
    * Any value is accepted here, even when a child already exists; only createLegacyDomainInfo
    * refuses a second one. The old value is passed on to _postSet, not destroyed.
    */
   public void setLegacyDomainInfo(LegacyDomainInfoMBean param0) {
      // The child is adopted before the field changes. If adoption throws, the field still holds
      // the old child.
      this._adopt((AbstractDescriptorBean)param0, 0);
      // The previous child is captured before the overwrite so that _postSet receives both the old
      // and the new value.
      LegacyDomainInfoMBean _oldVal = this._LegacyDomainInfo;
      this._LegacyDomainInfo = param0;
      this._postSet(0, _oldVal, param0);
   }

   /**
    * Creates, parents and stores a new child in one call, and returns that same instance.
    */
   public LegacyDomainInfoMBean createLegacyDomainInfo() {
      // The check looks only at the field, so a child removed through destroyLegacyDomainInfo,
      // which leaves the field null, can be created again.
      if (this._LegacyDomainInfo != null) {
         throw new BeanAlreadyExistsException("LegacyDomainInfo exists already");
      }
      // Built with index -1, then placed under index 0 by the setter on the next line.
      LegacyDomainInfoMBeanImpl _val = new LegacyDomainInfoMBeanImpl(this, -1);
      this.setLegacyDomainInfo(_val);
      return _val;
   }

   /**
    * Passes the current child, so with no child present _destroy returns at once and nothing
    * changes.
    */
   public void destroyLegacyDomainInfo() {
      this._destroy((AbstractDescriptorBean)this._LegacyDomainInfo, 0);
   }

   public RealmMBean getRealm() {
      return this._Realm;
   }

   public boolean isRealmSet() {
      return this._isSet(1);
   }

   /**
    * Same order as the other setters: adopt under index 1, keep the old value, store, then
    * _postSet.
    */
   public void setRealm(RealmMBean param0) {
      this._adopt((AbstractDescriptorBean)param0, 1);
      RealmMBean _oldVal = this._Realm;
      this._Realm = param0;
      this._postSet(1, _oldVal, param0);
   }

   /**
    * RealmMBeanImpl is built with this bean as its parent, then adopted under index 1 through
    * setRealm.
    */
   public RealmMBean createRealm() {
      if (this._Realm != null) {
         throw new BeanAlreadyExistsException("Realm exists already");
      }
      RealmMBeanImpl _val = new RealmMBeanImpl(this, -1);
      this.setRealm(_val);
      return _val;
   }

   public void destroyRealm() {
      this._destroy((AbstractDescriptorBean)this._Realm, 1);
   }

   public StoreServiceMBean getStoreService() {
      return this._StoreService;
   }

   public boolean isStoreServiceSet() {
      return this._isSet(2);
   }

   /**
    * Index 2 must match getPropertyName, getPropertyIndex and case 2 of _initializeProperty.
    */
   public void setStoreService(StoreServiceMBean param0) {
      this._adopt((AbstractDescriptorBean)param0, 2);
      StoreServiceMBean _oldVal = this._StoreService;
      this._StoreService = param0;
      this._postSet(2, _oldVal, param0);
   }

   public StoreServiceMBean createStoreService() {
      if (this._StoreService != null) {
         throw new BeanAlreadyExistsException("StoreService exists already");
      }
      StoreServiceMBeanImpl _val = new StoreServiceMBeanImpl(this, -1);
      this.setStoreService(_val);
      return _val;
   }

   public void destroyStoreService() {
      this._destroy((AbstractDescriptorBean)this._StoreService, 2);
   }

   public NamedSQLConnectionLookupServiceMBean getNamedSQLConnectionLookupService() {
      return this._NamedSQLConnectionLookupService;
   }

   public boolean isNamedSQLConnectionLookupServiceSet() {
      return this._isSet(3);
   }

   /**
    * Index 3 here, and case 3 in both _initializeProperty and applyPropertyUpdate, all refer to
    * this same field.
    */
   public void setNamedSQLConnectionLookupService(NamedSQLConnectionLookupServiceMBean param0) {
      this._adopt((AbstractDescriptorBean)param0, 3);
      NamedSQLConnectionLookupServiceMBean _oldVal = this._NamedSQLConnectionLookupService;
      this._NamedSQLConnectionLookupService = param0;
      this._postSet(3, _oldVal, param0);
   }

   public NamedSQLConnectionLookupServiceMBean createNamedSQLConnectionLookupService() {
      if (this._NamedSQLConnectionLookupService != null) {
         throw new BeanAlreadyExistsException("NamedSQLConnectionLookupService exists already");
      }
      NamedSQLConnectionLookupServiceMBeanImpl _val = new NamedSQLConnectionLookupServiceMBeanImpl(this, -1);
      this.setNamedSQLConnectionLookupService(_val);
      return _val;
   }

   public void destroyNamedSQLConnectionLookupService() {
      this._destroy((AbstractDescriptorBean)this._NamedSQLConnectionLookupService, 3);
   }

   public LDAPSSLSocketFactoryLookupServiceMBean getLDAPSSLSocketFactoryLookupService() {
      return this._LDAPSSLSocketFactoryLookupService;
   }

   public boolean isLDAPSSLSocketFactoryLookupServiceSet() {
      return this._isSet(4);
   }

   /**
    * Index 4 follows the declaration order of the fields. Each setter uses a literal, so moving a
    * field does not renumber it.
    */
   public void setLDAPSSLSocketFactoryLookupService(LDAPSSLSocketFactoryLookupServiceMBean param0) {
      this._adopt((AbstractDescriptorBean)param0, 4);
      LDAPSSLSocketFactoryLookupServiceMBean _oldVal = this._LDAPSSLSocketFactoryLookupService;
      this._LDAPSSLSocketFactoryLookupService = param0;
      this._postSet(4, _oldVal, param0);
   }

   public LDAPSSLSocketFactoryLookupServiceMBean createLDAPSSLSocketFactoryLookupService() {
      if (this._LDAPSSLSocketFactoryLookupService != null) {
         throw new BeanAlreadyExistsException("LDAPSSLSocketFactoryLookupService exists already");
      }
      LDAPSSLSocketFactoryLookupServiceMBeanImpl _val = new LDAPSSLSocketFactoryLookupServiceMBeanImpl(this, -1);
      this.setLDAPSSLSocketFactoryLookupService(_val);
      return _val;
   }

   public void destroyLDAPSSLSocketFactoryLookupService() {
      this._destroy((AbstractDescriptorBean)this._LDAPSSLSocketFactoryLookupService, 4);
   }

   public JAXPFactoryServiceMBean getJAXPFactoryService() {
      return this._JAXPFactoryService;
   }

   public boolean isJAXPFactoryServiceSet() {
      return this._isSet(5);
   }

   /**
    * Adopts and stores under index 5, the name JAXPFactoryService in the Helper.
    */
   public void setJAXPFactoryService(JAXPFactoryServiceMBean param0) {
      this._adopt((AbstractDescriptorBean)param0, 5);
      JAXPFactoryServiceMBean _oldVal = this._JAXPFactoryService;
      this._JAXPFactoryService = param0;
      this._postSet(5, _oldVal, param0);
   }

   public JAXPFactoryServiceMBean createJAXPFactoryService() {
      if (this._JAXPFactoryService != null) {
         throw new BeanAlreadyExistsException("JAXPFactoryService exists already");
      }
      JAXPFactoryServiceMBeanImpl _val = new JAXPFactoryServiceMBeanImpl(this, -1);
      this.setJAXPFactoryService(_val);
      return _val;
   }

   public void destroyJAXPFactoryService() {
      this._destroy((AbstractDescriptorBean)this._JAXPFactoryService, 5);
   }

   public SAMLKeyServiceMBean getSAMLKeyService() {
      return this._SAMLKeyService;
   }

   public boolean isSAMLKeyServiceSet() {
      return this._isSet(6);
   }

   /**
    * Adopts and stores under index 6. The child's own fields are not copied here; copying happens
    * only in Helper.finishCopy and applyPropertyUpdate.
    */
   public void setSAMLKeyService(SAMLKeyServiceMBean param0) {
      this._adopt((AbstractDescriptorBean)param0, 6);
      SAMLKeyServiceMBean _oldVal = this._SAMLKeyService;
      this._SAMLKeyService = param0;
      this._postSet(6, _oldVal, param0);
   }

   public SAMLKeyServiceMBean createSAMLKeyService() {
      if (this._SAMLKeyService != null) {
         throw new BeanAlreadyExistsException("SAMLKeyService exists already");
      }
      SAMLKeyServiceMBeanImpl _val = new SAMLKeyServiceMBeanImpl(this, -1);
      this.setSAMLKeyService(_val);
      return _val;
   }

   public void destroySAMLKeyService() {
      this._destroy((AbstractDescriptorBean)this._SAMLKeyService, 6);
   }

   public SAMLSingleSignOnServiceMBean getSAMLSingleSignOnService() {
      return this._SAMLSingleSignOnService;
   }

   public boolean isSAMLSingleSignOnServiceSet() {
      return this._isSet(7);
   }

   /**
    * Adopts and stores under index 7.
    */
   public void setSAMLSingleSignOnService(SAMLSingleSignOnServiceMBean param0) {
      this._adopt((AbstractDescriptorBean)param0, 7);
      SAMLSingleSignOnServiceMBean _oldVal = this._SAMLSingleSignOnService;
      this._SAMLSingleSignOnService = param0;
      this._postSet(7, _oldVal, param0);
   }

   public SAMLSingleSignOnServiceMBean createSAMLSingleSignOnService() {
      if (this._SAMLSingleSignOnService != null) {
         throw new BeanAlreadyExistsException("SAMLSingleSignOnService exists already");
      }
      SAMLSingleSignOnServiceMBeanImpl _val = new SAMLSingleSignOnServiceMBeanImpl(this, -1);
      this.setSAMLSingleSignOnService(_val);
      return _val;
   }

   public void destroySAMLSingleSignOnService() {
      this._destroy((AbstractDescriptorBean)this._SAMLSingleSignOnService, 7);
   }

   public SingleSignOnServicesMBean getSingleSignOnServices() {
      return this._SingleSignOnServices;
   }

   public boolean isSingleSignOnServicesSet() {
      return this._isSet(8);
   }

   /**
    * Index 8 is the last case in _initializeProperty, the one that also ends a full reset with -1.
    */
   public void setSingleSignOnServices(SingleSignOnServicesMBean param0) {
      this._adopt((AbstractDescriptorBean)param0, 8);
      SingleSignOnServicesMBean _oldVal = this._SingleSignOnServices;
      this._SingleSignOnServices = param0;
      this._postSet(8, _oldVal, param0);
   }

   /**
    * Refuses with BeanAlreadyExistsException while a child is present. Otherwise it builds, adopts
    * and returns the new child.
    */
   public SingleSignOnServicesMBean createSingleSignOnServices() {
      if (this._SingleSignOnServices != null) {
         throw new BeanAlreadyExistsException("SingleSignOnServices exists already");
      }
      SingleSignOnServicesMBeanImpl _val = new SingleSignOnServicesMBeanImpl(this, -1);
      this.setSingleSignOnServices(_val);
      return _val;
   }

   /**
    * After a successful destroy, _unSet(8) nulls the field, so getSingleSignOnServices returns
    * null.
    */
   public void destroySingleSignOnServices() {
      this._destroy((AbstractDescriptorBean)this._SingleSignOnServices, 8);
   }

   // Parents and registers a child that is new to this property.
   private void _adopt(AbstractDescriptorBean child, int propIndex) {
      // Registration and _postCreate run only when _setParent returns true. When it returns false,
      // neither happens.
      if (this._setParent(child, this, propIndex)) {
         // The false flag is passed to registerBean for every child adopted here.
         this._getReferenceManager().registerBean(child, false);
         this._postCreate(child);
      }
   }

   // Destroys the child held under propIndex unless another bean refers to it.
   private void _destroy(AbstractDescriptorBean child, int propIndex) {
      // A missing child is not an error, so the destroyX methods can be called freely when nothing
      // is set.
      if (child == null) {
         return;
      }
      try {
         // _preDestroy runs before the reference check, so it runs even when the removal is then
         // rejected.
         this._preDestroy(child);
         // Any bean still holding a resolved reference to the child blocks the removal. Example:
         // one referring bean gives a list of size 1, so the method throws and the child stays
         // registered and set.
         List refs = this._getReferenceManager().getResolvedReferences(child);
         if (refs != null && refs.size() > 0) {
            throw new BeanRemoveRejectedException(child, refs);
         }
         // From here on the child is unregistered, marked destroyed, and its property is cleared
         // through _unSet, in that order.
         this._getReferenceManager().unregisterBean(child);
         this._markDestroyed(child);
         this._unSet(propIndex);
      } catch (Exception e) {
         // Runtime exceptions such as BeanRemoveRejectedException pass through unchanged. Only
         // checked exceptions are wrapped in UndeclaredThrowableException.
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else {
            throw new UndeclaredThrowableException(e);
         }
      }
   }

   /**
    * For indices 0 to 8 the field is nulled and its set flag cleared. Other indices belong to the
    * superclass.
    */
   protected void _unSet(int idx) {
      // _initializeProperty returns false only for an index it does not own, which sends the call
      // to super._unSet. Example: idx 12 reaches default, returns false, and super._unSet(12)
      // runs.
      if (!this._initializeProperty(idx)) {
         super._unSet(idx);
      } else {
         // The field was already nulled by _initializeProperty, so only the set flag remains to
         // clear.
         this._markSet(idx, false);
      }
   }

   /**
    * The Helper returned here handles name lookup, child iteration, diff, update and copy for this
    * bean.
    */
   protected AbstractDescriptorBeanHelper _createHelper() {
      return new Helper(this);
   }

   // Resets one property (idx > -1) or all of them (idx == -1) to null.
   private boolean _initializeProperty(int idx) {
      // idx -1 means a full reset, and the switch then starts at case 0. Any idx of 0 or more
      // resets just that one case.
      boolean initOne = idx > -1;
      // The cases deliberately fall through. Example: idx -1 enters case 0 with initOne false,
      // skips every early return, nulls all nine fields and returns true at case 8. Example: idx 3
      // nulls only _NamedSQLConnectionLookupService and returns at its own check.
      switch (initOne ? idx : 0) {
         case 0:
            this._LegacyDomainInfo = null;
            if (initOne) {
               return true;
            }
         case 1:
            this._Realm = null;
            if (initOne) {
               return true;
            }
         case 2:
            this._StoreService = null;
            if (initOne) {
               return true;
            }
         case 3:
            this._NamedSQLConnectionLookupService = null;
            if (initOne) {
               return true;
            }
         case 4:
            this._LDAPSSLSocketFactoryLookupService = null;
            if (initOne) {
               return true;
            }
         case 5:
            this._JAXPFactoryService = null;
            if (initOne) {
               return true;
            }
         case 6:
            this._SAMLKeyService = null;
            if (initOne) {
               return true;
            }
         case 7:
            this._SAMLSingleSignOnService = null;
            if (initOne) {
               return true;
            }
         case 8:
            this._SingleSignOnServices = null;
            if (initOne) {
               return true;
            }
            // Reached when case 8 was asked for by itself or at the end of a full reset. Either
            // way the index belonged to this bean.
            return true;
         // Any index above 8 reaches default and returns false. Negative indices never get here,
         // because they become case 0.
         default:
            return false;
      }
   }

   /**
    * Extends the parent Helper and falls back to it for every property index or name outside 0 to
    * 8.
    */
   protected static class Helper extends CSSMBeanImpl.Helper {
      /**
       * The typed bean is kept so that the nine getters can be called without casts.
       */
      private CSSConfigMBeanImpl bean;

      protected Helper(CSSConfigMBeanImpl bean) {
         super(bean);
         this.bean = bean;
      }

      /**
       * Maps indices 0 to 8 to the property names used in diff events and in excludeProps.
       * getPropertyIndex must return the inverse.
       */
      public String getPropertyName(int propIndex) {
         switch (propIndex) {
            case 0:
               return "LegacyDomainInfo";
            case 1:
               return "Realm";
            case 2:
               return "StoreService";
            case 3:
               return "NamedSQLConnectionLookupService";
            case 4:
               return "LDAPSSLSocketFactoryLookupService";
            case 5:
               return "JAXPFactoryService";
            case 6:
               return "SAMLKeyService";
            case 7:
               return "SAMLSingleSignOnService";
            case 8:
               return "SingleSignOnServices";
            // Indices of inherited properties are named by the parent Helper.
            default:
               return super.getPropertyName(propIndex);
         }
      }

      /**
       * Compared with equals, so the names are case-sensitive. propName must not be null, since
       * equals is called on it.
       */
      public int getPropertyIndex(String propName) {
         if (propName.equals("LegacyDomainInfo")) {
            return 0;
         }
         if (propName.equals("Realm")) {
            return 1;
         }
         if (propName.equals("StoreService")) {
            return 2;
         }
         if (propName.equals("NamedSQLConnectionLookupService")) {
            return 3;
         }
         if (propName.equals("LDAPSSLSocketFactoryLookupService")) {
            return 4;
         }
         if (propName.equals("JAXPFactoryService")) {
            return 5;
         }
         if (propName.equals("SAMLKeyService")) {
            return 6;
         }
         if (propName.equals("SAMLSingleSignOnService")) {
            return 7;
         }
         if (propName.equals("SingleSignOnServices")) {
            return 8;
         }
         // Names not owned here, including inherited ones, are resolved by the parent Helper.
         return super.getPropertyIndex(propName);
      }

      /**
       * Returns the present children in index order 0 to 8, each wrapped in a one-element
       * ArrayIterator and chained by CombinedIterator. With no child set, the list is empty and
       * the iterator yields nothing.
       */
      public Iterator getChildren() {
         List iterators = new ArrayList();
         // Each getter is called twice, once for the check and once for the value. Both calls read
         // the same field.
         if (this.bean.getLegacyDomainInfo() != null) {
            iterators.add(new ArrayIterator(new Object[]{this.bean.getLegacyDomainInfo()}));
         }
         if (this.bean.getRealm() != null) {
            iterators.add(new ArrayIterator(new Object[]{this.bean.getRealm()}));
         }
         if (this.bean.getStoreService() != null) {
            iterators.add(new ArrayIterator(new Object[]{this.bean.getStoreService()}));
         }
         if (this.bean.getNamedSQLConnectionLookupService() != null) {
            iterators.add(new ArrayIterator(new Object[]{this.bean.getNamedSQLConnectionLookupService()}));
         }
         if (this.bean.getLDAPSSLSocketFactoryLookupService() != null) {
            iterators.add(new ArrayIterator(new Object[]{this.bean.getLDAPSSLSocketFactoryLookupService()}));
         }
         if (this.bean.getJAXPFactoryService() != null) {
            iterators.add(new ArrayIterator(new Object[]{this.bean.getJAXPFactoryService()}));
         }
         if (this.bean.getSAMLKeyService() != null) {
            iterators.add(new ArrayIterator(new Object[]{this.bean.getSAMLKeyService()}));
         }
         if (this.bean.getSAMLSingleSignOnService() != null) {
            iterators.add(new ArrayIterator(new Object[]{this.bean.getSAMLSingleSignOnService()}));
         }
         if (this.bean.getSingleSignOnServices() != null) {
            iterators.add(new ArrayIterator(new Object[]{this.bean.getSingleSignOnServices()}));
         }
         return new CombinedIterator(iterators);
      }

      /**
       * Compares each of the nine children with the other bean's, after the parent Helper compares
       * the inherited properties. other must be a CSSConfigMBeanImpl, or the cast fails.
       */
      protected void computeDiff(AbstractDescriptorBean other) {
         try {
            super.computeDiff(other);
            CSSConfigMBeanImpl otherTyped = (CSSConfigMBeanImpl)other;
            // The same false flag is passed for every child, and each child is diffed under the
            // name getPropertyName gives its index.
            this.computeChildDiff("LegacyDomainInfo", this.bean.getLegacyDomainInfo(), otherTyped.getLegacyDomainInfo(), false);
            this.computeChildDiff("Realm", this.bean.getRealm(), otherTyped.getRealm(), false);
            this.computeChildDiff("StoreService", this.bean.getStoreService(), otherTyped.getStoreService(), false);
            this.computeChildDiff("NamedSQLConnectionLookupService", this.bean.getNamedSQLConnectionLookupService(), otherTyped.getNamedSQLConnectionLookupService(), false);
            this.computeChildDiff("LDAPSSLSocketFactoryLookupService", this.bean.getLDAPSSLSocketFactoryLookupService(), otherTyped.getLDAPSSLSocketFactoryLookupService(), false);
            this.computeChildDiff("JAXPFactoryService", this.bean.getJAXPFactoryService(), otherTyped.getJAXPFactoryService(), false);
            this.computeChildDiff("SAMLKeyService", this.bean.getSAMLKeyService(), otherTyped.getSAMLKeyService(), false);
            this.computeChildDiff("SAMLSingleSignOnService", this.bean.getSAMLSingleSignOnService(), otherTyped.getSAMLSingleSignOnService(), false);
            this.computeChildDiff("SingleSignOnServices", this.bean.getSingleSignOnServices(), otherTyped.getSingleSignOnServices(), false);
         } catch (Exception e) {
            throw (Error)new AssertionError("Impossible Exception").initCause(e);
         }
      }

      // An added child is copied from the proposed tree into the original; a removed one is destroyed.
      protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
         // event's source bean is the tree being changed. update names a single property and says
         // whether a child was added or removed.
         try {
            CSSConfigMBeanImpl original = (CSSConfigMBeanImpl)event.getSourceBean();
            String prop = update.getPropertyName();
            int updateType = update.getUpdateType();
            // Derived updates return without any change to this bean.
            if (update.isDerivedUpdate()) {
               return;
            }
            int idx = this.getPropertyIndex(prop);
            // Only indices 0 to 8 belong to this bean. Every other property, including inherited
            // ones, is handled by the parent Helper.
            if (idx < 0 || idx > 8) {
               super.applyPropertyUpdate(event, update);
               return;
            }
            // Only update types 2 and 3 are valid for these child properties. Any other type
            // raises an AssertionError, which is an Error and so escapes the catch blocks below.
            if (updateType != 2 && updateType != 3) {
               throw new AssertionError("Invalid type: " + updateType);
            }
            // For an addition, the event's added object is replaced with a copy, so the original
            // tree adopts a fresh copy and the bean from the other tree stays with its own parent.
            if (updateType == 2) {
               update.resetAddedObject(this.createCopy((AbstractDescriptorBean)update.getAddedObject()));
            }
            // Read after the reset, so for type 2 this is the copy. For type 3 it is not used.
            Object added = update.getAddedObject();
            // The setter used for an addition does not check for an existing child, so a present
            // child is replaced. A removal calls the destroyX method, which can be rejected while
            // references to the child remain.
            switch (idx) {
               case 0:
                  if (updateType == 2) {
                     original.setLegacyDomainInfo((LegacyDomainInfoMBean)added);
                  } else {
                     original.destroyLegacyDomainInfo();
                  }
                  break;
               case 1:
                  if (updateType == 2) {
                     original.setRealm((RealmMBean)added);
                  } else {
                     original.destroyRealm();
                  }
                  break;
               case 2:
                  if (updateType == 2) {
                     original.setStoreService((StoreServiceMBean)added);
                  } else {
                     original.destroyStoreService();
                  }
                  break;
               case 3:
                  if (updateType == 2) {
                     original.setNamedSQLConnectionLookupService((NamedSQLConnectionLookupServiceMBean)added);
                  } else {
                     original.destroyNamedSQLConnectionLookupService();
                  }
                  break;
               case 4:
                  if (updateType == 2) {
                     original.setLDAPSSLSocketFactoryLookupService((LDAPSSLSocketFactoryLookupServiceMBean)added);
                  } else {
                     original.destroyLDAPSSLSocketFactoryLookupService();
                  }
                  break;
               case 5:
                  if (updateType == 2) {
                     original.setJAXPFactoryService((JAXPFactoryServiceMBean)added);
                  } else {
                     original.destroyJAXPFactoryService();
                  }
                  break;
               case 6:
                  if (updateType == 2) {
                     original.setSAMLKeyService((SAMLKeyServiceMBean)added);
                  } else {
                     original.destroySAMLKeyService();
                  }
                  break;
               case 7:
                  if (updateType == 2) {
                     original.setSAMLSingleSignOnService((SAMLSingleSignOnServiceMBean)added);
                  } else {
                     original.destroySAMLSingleSignOnService();
                  }
                  break;
               case 8:
                  if (updateType == 2) {
                     original.setSingleSignOnServices((SingleSignOnServicesMBean)added);
                  } else {
                     original.destroySingleSignOnServices();
                  }
                  break;
            }
         } catch (RuntimeException e) {
            // Runtime exceptions, including a BeanRemoveRejectedException from a destroy, reach
            // the caller unchanged.
            throw e;
         } catch (Exception e) {
            throw (Error)new AssertionError("Impossible Exception").initCause(e);
         }
      }

      /**
       * Fills a copy that has already been created. The parent Helper copies the inherited
       * properties first, then each of the nine children is copied deeply with the same
       * includeObsolete.
       */
      protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps) {
         try {
            CSSConfigMBeanImpl copy = (CSSConfigMBeanImpl)initialCopy;
            super.finishCopy(copy, includeObsolete, excludeProps);
            // A child is copied only when its name is not in excludeProps, its set flag is true
            // and its value is non-null. Example: excludeProps ["Realm"] skips only the Realm, and
            // a null excludeProps excludes nothing.
            if ((excludeProps == null || !excludeProps.contains("LegacyDomainInfo")) && this.bean.isLegacyDomainInfoSet() && this.bean.getLegacyDomainInfo() != null) {
               // The new child is passed through the copy's setter, so it is parented and
               // registered under the copy, not under this bean.
               copy.setLegacyDomainInfo((LegacyDomainInfoMBean)this.createCopy((AbstractDescriptorBean)this.bean.getLegacyDomainInfo(), includeObsolete));
            }
            if ((excludeProps == null || !excludeProps.contains("Realm")) && this.bean.isRealmSet() && this.bean.getRealm() != null) {
               copy.setRealm((RealmMBean)this.createCopy((AbstractDescriptorBean)this.bean.getRealm(), includeObsolete));
            }
            if ((excludeProps == null || !excludeProps.contains("StoreService")) && this.bean.isStoreServiceSet() && this.bean.getStoreService() != null) {
               copy.setStoreService((StoreServiceMBean)this.createCopy((AbstractDescriptorBean)this.bean.getStoreService(), includeObsolete));
            }
            if ((excludeProps == null || !excludeProps.contains("NamedSQLConnectionLookupService")) && this.bean.isNamedSQLConnectionLookupServiceSet() && this.bean.getNamedSQLConnectionLookupService() != null) {
               copy.setNamedSQLConnectionLookupService((NamedSQLConnectionLookupServiceMBean)this.createCopy((AbstractDescriptorBean)this.bean.getNamedSQLConnectionLookupService(), includeObsolete));
            }
            if ((excludeProps == null || !excludeProps.contains("LDAPSSLSocketFactoryLookupService")) && this.bean.isLDAPSSLSocketFactoryLookupServiceSet() && this.bean.getLDAPSSLSocketFactoryLookupService() != null) {
               copy.setLDAPSSLSocketFactoryLookupService((LDAPSSLSocketFactoryLookupServiceMBean)this.createCopy((AbstractDescriptorBean)this.bean.getLDAPSSLSocketFactoryLookupService(), includeObsolete));
            }
            if ((excludeProps == null || !excludeProps.contains("JAXPFactoryService")) && this.bean.isJAXPFactoryServiceSet() && this.bean.getJAXPFactoryService() != null) {
               copy.setJAXPFactoryService((JAXPFactoryServiceMBean)this.createCopy((AbstractDescriptorBean)this.bean.getJAXPFactoryService(), includeObsolete));
            }
            if ((excludeProps == null || !excludeProps.contains("SAMLKeyService")) && this.bean.isSAMLKeyServiceSet() && this.bean.getSAMLKeyService() != null) {
               copy.setSAMLKeyService((SAMLKeyServiceMBean)this.createCopy((AbstractDescriptorBean)this.bean.getSAMLKeyService(), includeObsolete));
            }
            if ((excludeProps == null || !excludeProps.contains("SAMLSingleSignOnService")) && this.bean.isSAMLSingleSignOnServiceSet() && this.bean.getSAMLSingleSignOnService() != null) {
               copy.setSAMLSingleSignOnService((SAMLSingleSignOnServiceMBean)this.createCopy((AbstractDescriptorBean)this.bean.getSAMLSingleSignOnService(), includeObsolete));
            }
            if ((excludeProps == null || !excludeProps.contains("SingleSignOnServices")) && this.bean.isSingleSignOnServicesSet() && this.bean.getSingleSignOnServices() != null) {
               copy.setSingleSignOnServices((SingleSignOnServicesMBean)this.createCopy((AbstractDescriptorBean)this.bean.getSingleSignOnServices(), includeObsolete));
            }
            // Returns the same object passed in as initialCopy, now filled.
            return copy;
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            // Checked exceptions from copying become an AssertionError that carries the original
            // cause.
            throw (Error)new AssertionError("Impossible Exception").initCause(e);
         }
      }
   }
}
