// Stand-in for the management host's descriptor bean base (weblogic.descriptor.internal.AbstractDescriptorBean): set flags, parent links, encrypted values, diff, update and copy of a bean tree.
package weblogic.descriptor.internal;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.BitSet;
import java.util.List;

import com.bea.common.security.legacy.LegacyEncryptor;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.BeanUpdateListener;
import weblogic.descriptor.BeanUpdateRejectedException;
import weblogic.descriptor.DescriptorBean;

/**
 * A bean knows its properties by index; its helper (from _createHelper) knows their names. A
 * property is set once a setter ran and until it is unset. The parent link holds the parent and
 * the index of the parent's property that holds this bean (-1 while the bean is not placed yet).
 * Production mode is the host's system property weblogic.ProductionModeEnabled. Encrypted values
 * are the text "{AES}" and the encryptor's text, under a secret made once per process.
 */
public abstract class AbstractDescriptorBean implements DescriptorBean, Serializable {

  private static final String ENCRYPTED_PREFIX = "{AES}";
  private static final ReferenceManager REFERENCE_MANAGER = new ReferenceManager();

  private final BitSet setFlags = new BitSet();
  private final List<BeanUpdateListener> listeners = new ArrayList<BeanUpdateListener>();
  private DescriptorBean parent;
  private int parentPropIndex = -1;
  private transient AbstractDescriptorBeanHelper helper;

  public AbstractDescriptorBean() {
  }

  public AbstractDescriptorBean(DescriptorBean parent, int propIndex) {
    this.parent = parent;
    this.parentPropIndex = propIndex;
  }

  // The host's side: the tree as the management system sees it.

  /** The bean that holds this one as a child, or null for a root. */
  public DescriptorBean getParentBean() {
    return parent;
  }

  /** Whether the property of that name was given a value rather than left at its default. */
  public boolean isSet(String propertyName) {
    return _isSet(indexOf(propertyName));
  }

  /** Puts the property of that name back to its default. */
  public void unSet(String propertyName) {
    _unSet(indexOf(propertyName));
  }

  public void addBeanUpdateListener(BeanUpdateListener listener) {
    listeners.add(listener);
  }

  public void removeBeanUpdateListener(BeanUpdateListener listener) {
    listeners.remove(listener);
  }

  /** A copy of this bean and its children, with no parent, holding the properties that are set. */
  public DescriptorBean createCopy() {
    return _getHelper().createCopy(this);
  }

  /**
   * The changes that turn this tree into the proposed one: an event for each bean of this tree
   * that differs from its counterpart, parents before their children.
   */
  public BeanUpdateEvent[] computeDiff(DescriptorBean proposed) {
    List<BeanUpdateEvent> events = new ArrayList<BeanUpdateEvent>();
    _getHelper().diff((AbstractDescriptorBean) proposed, events);
    return events.toArray(new BeanUpdateEvent[events.size()]);
  }

  /**
   * Applies the events of computeDiff: the listeners of each source bean may reject its event,
   * and then the listeners already asked are told to roll back and nothing of that event is
   * applied; otherwise its updates are applied and the listeners told.
   */
  public void applyDiff(BeanUpdateEvent[] events) throws BeanUpdateRejectedException {
    for (BeanUpdateEvent event : events) {
      AbstractDescriptorBean source = (AbstractDescriptorBean) event.getSourceBean();
      List<BeanUpdateListener> prepared = new ArrayList<BeanUpdateListener>();
      try {
        for (BeanUpdateListener listener : new ArrayList<BeanUpdateListener>(source.listeners)) {
          listener.prepareUpdate(event);
          prepared.add(listener);
        }
      } catch (BeanUpdateRejectedException e) {
        for (BeanUpdateListener listener : prepared) {
          listener.rollbackUpdate(event);
        }
        throw e;
      }
      for (BeanUpdateEvent.PropertyUpdate update : event.getUpdateList()) {
        source._getHelper().applyPropertyUpdate(event, update);
      }
      for (BeanUpdateListener listener : prepared) {
        listener.activateUpdate(event);
      }
    }
  }

  private int indexOf(String propertyName) {
    int index = _getHelper().getPropertyIndex(propertyName);
    if (index < 0) {
      throw new IllegalArgumentException("No property " + propertyName + " in " + getClass().getName());
    }
    return index;
  }

  // The generated beans' side.

  protected boolean _isSet(int propIndex) {
    return setFlags.get(propIndex);
  }

  protected void _markSet(int propIndex, boolean set) {
    setFlags.set(propIndex, set);
  }

  protected void _postSet(int propIndex, Object oldValue, Object newValue) {
    _markSet(propIndex, true);
  }

  public void _conditionalUnset(boolean unset, int propIndex) {
    if (unset) {
      _unSet(propIndex);
    }
  }

  /** Beans override this to put the value back to its default; here only the flag is cleared. */
  protected void _unSet(int propIndex) {
    _markSet(propIndex, false);
  }

  public Object _getKey() {
    return null;
  }

  public void _validate() throws IllegalArgumentException {
  }

  public boolean _isAnythingSet() {
    return !setFlags.isEmpty();
  }

  public String _getElementName(int propIndex) {
    return null;
  }

  public AbstractDescriptorBeanHelper _getHelper() {
    if (helper == null) {
      helper = _createHelper();
    }
    return helper;
  }

  protected abstract AbstractDescriptorBeanHelper _createHelper();

  /** Made on the first encryption or decryption: deriving its key is slow, and most beans hold no secret. */
  private static class Encryption {
    static final LegacyEncryptorSpi ENCRYPTOR = new LegacyEncryptor(newSecret(), "descriptor".getBytes(StandardCharsets.UTF_8));
  }

  private static char[] newSecret() {
    byte[] secret = new byte[24];
    new SecureRandom().nextBytes(secret);
    return Base64.getEncoder().encodeToString(secret).toCharArray();
  }

  protected byte[] _encrypt(String propertyName, String clearText) {
    return (ENCRYPTED_PREFIX + Encryption.ENCRYPTOR.encryptString(clearText)).getBytes(StandardCharsets.UTF_8);
  }

  /** The clear text of an encrypted value; a value that is not encrypted is read as clear text. */
  protected String _decrypt(String propertyName, byte[] encrypted) {
    String text = new String(encrypted, StandardCharsets.UTF_8);
    return _isEncrypted(encrypted) ? Encryption.ENCRYPTOR.decryptString(text.substring(ENCRYPTED_PREFIX.length())) : text;
  }

  protected boolean _isEncrypted(byte[] value) {
    return new String(value, StandardCharsets.UTF_8).startsWith(ENCRYPTED_PREFIX);
  }

  protected boolean _isProductionModeEnabled() {
    return Boolean.getBoolean("weblogic.ProductionModeEnabled");
  }

  /** The reference manager; it keeps nothing, so every tree shares one. */
  protected ReferenceManager _getReferenceManager() {
    return REFERENCE_MANAGER;
  }

  /**
   * Places the child under the parent's property; true when that is new for the child. A child
   * that another bean holds is refused.
   */
  protected boolean _setParent(AbstractDescriptorBean child, DescriptorBean parent, int propIndex) {
    if (child == null || child.isChildProperty(parent, propIndex)) {
      return false;
    }
    if (child.parent != null && child.parent != parent) {
      throw new IllegalArgumentException(child + " already belongs to " + child.parent);
    }
    child.parent = parent;
    child.parentPropIndex = propIndex;
    return true;
  }

  /** The host's notice of a new child; nothing listens for it here. */
  protected void _postCreate(AbstractDescriptorBean child) {
  }

  /** The host's notice of a child about to be destroyed; nothing listens for it here. */
  protected void _preDestroy(AbstractDescriptorBean child) {
  }

  protected void _markDestroyed(AbstractDescriptorBean child) {
    child.parent = null;
    child.parentPropIndex = -1;
  }

  /** Refuses what can't be a child of this bean under that property. */
  protected void _checkIsPotentialChild(Object child, int propIndex) {
    _getHelper()._ensureNonNull(child);
    if (!(child instanceof AbstractDescriptorBean)) {
      throw new IllegalArgumentException(child + " is not a descriptor bean");
    }
    DescriptorBean owner = ((AbstractDescriptorBean) child).parent;
    if (owner != null && owner != this) {
      throw new IllegalArgumentException(child + " is not a child of " + this + " but of " + owner);
    }
  }

  public boolean isChildProperty(DescriptorBean parent, int propIndex) {
    return this.parent == parent && parentPropIndex == propIndex;
  }
}
