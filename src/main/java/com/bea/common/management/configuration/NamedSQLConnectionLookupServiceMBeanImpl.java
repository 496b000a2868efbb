/*
 * Descriptor bean that holds NamedSQLConnectionMBean children as its only own property, index 0,
 * mapped to the XML element "named-sql-connection". Every change to the array goes through
 * setNamedSQLConnections, which parents and registers newly adopted children and reports the old
 * and new arrays through _postSet. Creation builds a child parented to this bean and appends it;
 * destruction removes it only when no other bean references it, then unregisters it and marks it
 * destroyed. Two schema helpers and the Helper class translate between names and index 0, handling
 * diffs, update events, copying and traversal, and pass every other index to the CSSMBeanImpl
 * counterparts.
 */
package com.bea.common.management.configuration;

import java.io.Serializable;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanRemoveRejectedException;
import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.Munger;
import weblogic.utils.collections.ArrayIterator;
import weblogic.utils.collections.CombinedIterator;

public class NamedSQLConnectionLookupServiceMBeanImpl extends CSSMBeanImpl implements NamedSQLConnectionLookupServiceMBean, Serializable {


  /**
   * Never null once constructed: initialization stores an empty array and the setter turns null
   * into an empty array.
   */
  private NamedSQLConnectionMBean[] _NamedSQLConnections;
  /**
   * One instance shared by all beans of this type, created in the static block and returned by
   * _getSchemaHelper2.
   */
  private static SchemaHelper2 _schemaHelper;

  public NamedSQLConnectionLookupServiceMBeanImpl() {
    // Index -1 asks _initializeProperty to reset every property this class owns.
    _initializeProperty(-1);
  }

  public NamedSQLConnectionLookupServiceMBeanImpl(DescriptorBean parentBean, int initialState) {
    super(parentBean,initialState);
    _initializeProperty(-1);
  }

  // Resets the property at idx (or all properties when idx is -1) to its default; returns whether it was handled here.
  private boolean _initializeProperty(int idx) {
    // With idx -1 the switch runs as index 0, resets the array and returns true; with idx 0 it
    // also returns true; with any other index it returns false so _unSet passes that index to the
    // superclass.
    boolean initOne = idx > -1;
    if (!initOne) {
      idx = 0;
    }
    try {
      switch (idx) {
        case 0: 
          _NamedSQLConnections = new NamedSQLConnectionMBeanImpl[0];
          if (initOne) return true;
          break;
        default: 
          break;
      }
      if (!initOne) return true;
      return false;
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      // Only runtime exceptions are expected here; any checked exception is reported as an
      // AssertionError carrying it as the cause.
      throw (Error) new AssertionError("Impossible Exception").initCause(e);
    }
  }


  public void addNamedSQLConnection(NamedSQLConnectionMBean param0) {
    // param0 goes through the helper's non-null check before it is cast and used.
    _getHelper()._ensureNonNull(param0);
    // Returns without changing the array when param0 already reports itself as this bean's child
    // under property 0.
    if (((AbstractDescriptorBean) param0).isChildProperty(this, 0)) {
      return;
    } 
    com.bea.common.management.configuration.NamedSQLConnectionMBean[] _new;
    // When the property was never set, the array is replaced rather than extended: unset gives
    // [param0], while two set entries give three.
    if (_isSet(0)) {
      _new = (NamedSQLConnectionMBean[])_getHelper()._extendArray(getNamedSQLConnections(), NamedSQLConnectionMBean.class, param0);
    } else {
      _new = new NamedSQLConnectionMBean[]{param0};
    } 
    try {
      // Routed through the setter so the new element is parented, registered and recorded by
      // _postSet.
      setNamedSQLConnections(_new);
    } catch (Exception e) {
      // The setter declares a checked InvalidAttributeValueException; runtime exceptions pass
      // through unchanged and anything else is wrapped in UndeclaredThrowableException.
      if (e instanceof RuntimeException) throw (RuntimeException) e; 
      throw new UndeclaredThrowableException(e);
    } 
  }

  public NamedSQLConnectionMBean[] getNamedSQLConnections() {
    // Returns the field itself, so a caller receives the array this bean holds.
    return _NamedSQLConnections;
  }

  public boolean isNamedSQLConnectionsSet() {
    return _isSet(0);
  }

  public void removeNamedSQLConnection(NamedSQLConnectionMBean param0) {
    // Removal is destruction, so it can be rejected for a referenced child and it unregisters and
    // marks the child destroyed.
    destroyNamedSQLConnection(param0);
  }

  public void setNamedSQLConnections(NamedSQLConnectionMBean[] param0) throws InvalidAttributeValueException {
    // Null is stored as an empty array.
    if (param0 == null) {
      param0 = new NamedSQLConnectionMBeanImpl[0];
    }
    for (int i=0; i<param0.length; i++) {
      AbstractDescriptorBean child = (AbstractDescriptorBean) param0[i];
      // A child is registered and post-created only when _setParent reports true; other elements
      // are left as they are.
      if (_setParent(child, this, 0)) {
        _getReferenceManager().registerBean(child, false);
        _postCreate(child);
      }
    } 
    // The previous array is kept so _postSet gets both old and new values for property 0.
    com.bea.common.management.configuration.NamedSQLConnectionMBean[] _oldVal = _NamedSQLConnections;
    _NamedSQLConnections = param0;
    _postSet(0, _oldVal, param0);
  }

  public NamedSQLConnectionMBean createNamedSQLConnection() {
    // The child is constructed with this bean as parent and initial state -1 before being
    // appended.
    NamedSQLConnectionMBeanImpl _val = new NamedSQLConnectionMBeanImpl(this,-1);
    try {
      addNamedSQLConnection(_val);
      return _val;
    } catch (Exception e) {
      if (e instanceof RuntimeException) throw (RuntimeException) e; 
      throw new UndeclaredThrowableException(e);
    } 
  }

  public void destroyNamedSQLConnection(NamedSQLConnectionMBean param0) {
    try {
      // Checked before anything else, so an unsuitable argument is rejected without touching the
      // array.
      _checkIsPotentialChild(param0, 0);
      NamedSQLConnectionMBean[] _old = getNamedSQLConnections();
      NamedSQLConnectionMBean[] _new = (NamedSQLConnectionMBean[])_getHelper()._removeElement(_old, NamedSQLConnectionMBean.class, param0);

      // Equal lengths mean param0 was not present, and the call returns silently.
      if (_old.length == _new.length)
        return;
      AbstractDescriptorBean _child = (AbstractDescriptorBean)param0;

      // Runs before the reference check, so it happens even when removal is then rejected.
      _preDestroy(_child);

      if (_child != null) {
        List _refs = _getReferenceManager().getResolvedReferences(_child);
        if (_refs != null && _refs.size() > 0) {
          // Caught below like any other exception: rethrown as is if it is a RuntimeException,
          // otherwise wrapped in UndeclaredThrowableException; either way the array is unchanged.
          throw new BeanRemoveRejectedException(_child, _refs);
        }

        // The child is unregistered and marked destroyed before the shorter array is stored.
        _getReferenceManager().unregisterBean(_child);
        _markDestroyed(_child);
        setNamedSQLConnections(_new);
      }
    } catch (Exception e) {
      if (e instanceof RuntimeException) throw (RuntimeException) e; 
      throw new UndeclaredThrowableException(e);
    } 
  }

  public Object _getKey() {
    return super._getKey();
  }

  public void _validate() throws java.lang.IllegalArgumentException {
    super._validate();
  }

  protected void _unSet(int idx) {
    // Property 0 is reset to an empty array here and its set flag cleared; any other index is
    // unset by the superclass.
    if (!_initializeProperty(idx)) super._unSet(idx);
    else _markSet(idx, false);
  }

  protected AbstractDescriptorBeanHelper _createHelper() {
    return new Helper(this);
  }

  public boolean _isAnythingSet() {
    return super._isAnythingSet(); 
  }

  /**
   * Unlike _getSchemaHelper2, this builds a new helper on every call.
   */
  public Munger.SchemaHelper _getSchemaHelper() {
      return (new SchemaHelper());
  }

  public String _getElementName(int propIndex) {
    switch (propIndex) {
      // XML element name for the connection array.
      case 0: return "named-sql-connection";
      default: return super._getElementName(propIndex);
    }
  }

  static {
    _schemaHelper = new SchemaHelper2();
  }

  /**
   * Schema location string for this bean type.
   */
  protected String getSchemaLocation() {
    return "http://www.bea.com/ns/css/100/css.xsd";
  }

  /**
   * Target namespace string for this bean type.
   */
  protected String getTargetNamespace() {
    return "http://www.bea.com/ns/css/100/css";
  }

  public weblogic.descriptor.internal.SchemaHelper _getSchemaHelper2() {
      return (weblogic.descriptor.internal.SchemaHelper) _schemaHelper;
  }

  public static class SchemaHelper2 extends CSSMBeanImpl.SchemaHelper2 implements weblogic.descriptor.internal.SchemaHelper {

    public SchemaHelper2() {
    }

    public int getPropertyIndex(String name) {
      // Dispatching on length first means only 20-character names, the length of
      // "named-sql-connection", reach the string comparison; all others go to the superclass.
      switch (name.length()) {
      case 20:
        if (name.equals("named-sql-connection")) { return 0; }
        break;
      }
      return super.getPropertyIndex(name);
    }

    public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex) {
      switch (propIndex) {
          // Elements under index 0 are described by the child type's own schema helper, created on
          // each call.
          case 0: return new NamedSQLConnectionMBeanImpl.SchemaHelper2();
      }
      return super.getSchemaHelper(propIndex);
    }

    public String getElementName(int propIndex) {
      switch (propIndex) {
        case 0: return "named-sql-connection";
        default: return super.getElementName(propIndex);
      }
    }

    public boolean isArray(int propIndex) {
      switch (propIndex) {
        // Property 0 holds an array whose elements are beans.
        case 0: return true;
        default: return super.isArray(propIndex);
      }
    }

    public boolean isBean(int propIndex) {
      switch (propIndex) {
        case 0: return true;
        default: return super.isBean(propIndex);
      }
    }


  }

  /**
   * Munger counterpart of SchemaHelper2 with the same index 0 mapping.
   */
  public static class SchemaHelper extends CSSMBeanImpl.SchemaHelper implements Munger.SchemaHelper {

    public SchemaHelper() {
    }

    public int getPropertyIndex(String name) {
      switch (name.length()) {
          case 20:
          if (name.equals("named-sql-connection")) return 0;
          break;
      }
      return super.getPropertyIndex(name);
    }

    public boolean isArray(int propIndex) {
      switch (propIndex) {
        case 0: return true;
        default: return super.isArray(propIndex);
      }
    }

    public boolean isBean(int propIndex) {
      switch (propIndex) {
        case 0: return true;
        default: return super.isBean(propIndex);
      }
    }


    public Munger.SchemaHelper getSchemaHelper(int propIndex) {
      switch (propIndex) {
          // Elements under index 0 are described by the child's Munger schema helper.
          case 0: return new NamedSQLConnectionMBeanImpl.SchemaHelper();
      }
      return super.getSchemaHelper(propIndex);
    }
  }

  /**
   * Binds the name mapping and tree operations for property 0 to the bean it was created for.
   */
  protected static class Helper extends CSSMBeanImpl.Helper {

    private NamedSQLConnectionLookupServiceMBeanImpl bean;

    protected Helper(NamedSQLConnectionLookupServiceMBeanImpl bean) {
      super(bean);
      this.bean = bean;
    }

    public String getPropertyName(int propIndex) {
      switch (propIndex) {
        case 0: return "NamedSQLConnections";
        default: return super.getPropertyName(propIndex);
      }
    }

    public int getPropertyIndex(String propName) {
      // Matches the Java property name "NamedSQLConnections", not the XML element name used by the
      // schema helpers.
      if (propName.equals("NamedSQLConnections")) { return 0; }
      return super.getPropertyIndex(propName);
    }

    public Iterator getChildren() {
      List iterators = new ArrayList();
      // Child traversal covers only the connection array, wrapped in a combined iterator of a
      // single source.
      iterators.add(new ArrayIterator(this.bean.getNamedSQLConnections()));
      return new CombinedIterator(iterators);
    }

    protected void computeDiff(AbstractDescriptorBean bean) {
      try {
        // Inherited properties are compared first, then the two connection arrays element by
        // element.
        super.computeDiff(bean);
        NamedSQLConnectionLookupServiceMBeanImpl otherTyped = (NamedSQLConnectionLookupServiceMBeanImpl) bean;
        computeChildDiff("NamedSQLConnections", this.bean.getNamedSQLConnections(), otherTyped.getNamedSQLConnections(), false);
      } catch (Exception e) {
          throw (Error) new AssertionError("Impossible Exception").initCause(e);
      }
    }

    protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
      try {
        NamedSQLConnectionLookupServiceMBeanImpl original = (NamedSQLConnectionLookupServiceMBeanImpl) event.getSourceBean();
        NamedSQLConnectionLookupServiceMBeanImpl proposed = (NamedSQLConnectionLookupServiceMBeanImpl) event.getProposedBean();
        String propName = update.getPropertyName();
        int updateType = update.getUpdateType();

        // Derived updates are ignored and leave the original unchanged.
        if (update.isDerivedUpdate()) return;
        if (propName.equals("NamedSQLConnections")) {
          // Type 2 is applied as an addition and type 3 as a removal; any other type throws
          // AssertionError.
          if (updateType == 2) {
            // The added bean belongs to the proposed tree, so a copy is made, the update is
            // pointed at that copy, and the copy is added to the original.
            NamedSQLConnectionMBean _item = (NamedSQLConnectionMBean) createCopy((AbstractDescriptorBean) update.getAddedObject());
            update.resetAddedObject(_item);
            original.addNamedSQLConnection((NamedSQLConnectionMBean)update.getAddedObject());
          } else if (updateType == 3) {
            // Removal goes through destroy, so it can throw when the child is still referenced.
            original.removeNamedSQLConnection((NamedSQLConnectionMBean) update.getRemovedObject());
          } else {
            throw new AssertionError("Invalid type: " + updateType);
          }
          // When the update leaves no connections, the property may be unset, depending on whether
          // this was an unset update.
          if (original.getNamedSQLConnections() == null || original.getNamedSQLConnections().length == 0) {
              original._conditionalUnset(update.isUnsetUpdate(), 0);
          }
        } else {
          super.applyPropertyUpdate(event, update);
        }

      } catch (RuntimeException re) {
          throw re;
      } catch (Exception e) {
          throw (Error) new AssertionError("Impossible Exception").initCause(e);
      }
    }

    protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean resultIn, boolean includeObsolete, List excludeProps) {

      try {
        NamedSQLConnectionLookupServiceMBeanImpl copy = (NamedSQLConnectionLookupServiceMBeanImpl) resultIn;
        super.finishCopy(copy, includeObsolete, excludeProps);

        // Copied only when the property is not excluded, is set on the source and is not yet set
        // on the copy.
        if ((excludeProps == null || !excludeProps.contains("NamedSQLConnections")) && this.bean.isNamedSQLConnectionsSet() && !copy._isSet(0)) {
          NamedSQLConnectionMBean[] oldNamedSQLConnections = this.bean.getNamedSQLConnections();
          NamedSQLConnectionMBean[] newNamedSQLConnections = new NamedSQLConnectionMBean[oldNamedSQLConnections.length];
          for (int i=0; i<newNamedSQLConnections.length; i++) {
            // Each child is copied individually with the same includeObsolete flag, so the copy
            // gets its own child beans rather than the source's.
            newNamedSQLConnections[i] = (NamedSQLConnectionMBean) createCopy((AbstractDescriptorBean) oldNamedSQLConnections[i], includeObsolete);
          }
          // Stored through the setter so the copied children are parented to the copy.
          copy.setNamedSQLConnections(newNamedSQLConnections);
        }
        return copy;
      } catch (RuntimeException re) { 
          throw re;
      } catch (Exception e) {
          throw (Error) new AssertionError("Impossible Exception").initCause(e);
      }
    }

    protected void inferSubTree(Class clazz, Object annotation) {
      super.inferSubTree(clazz, annotation);
      Object current = null;

      // After the superclass part, inference continues into each connection in the array.
      inferSubTree(this.bean.getNamedSQLConnections(), clazz, annotation);

    }

  }

}
