/*
 * Holds a descriptor bean's settings for a key service: a type, a file name, a default alias and
 * two passphrases. Each setting has a fixed property index from 0 to 6, and the set flags, the
 * nested Helper and both schema helpers all share these indices. Passphrases are stored only as
 * byte arrays: the clear-text setters encrypt into those arrays, and the clear-text getters
 * decrypt a copy of them. Every setter passes the old and new value to _postSet. The Helper diffs,
 * copies and applies updates property by property, while the schema helpers map XML element names
 * onto the same indices.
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

/**
 * Property indices: 0 Type, 1 Filename, 2 Passphrase, 3 PassphraseEncrypted, 4 DefaultAlias, 5
 * DefaultPassphrase, 6 DefaultPassphraseEncrypted. Any other index is handed on to CSSMBeanImpl.
 */
public class SAMLKeyServiceMBeanImpl extends CSSMBeanImpl implements SAMLKeyServiceMBean, Serializable {

	private String _DefaultAlias;
	private String _DefaultPassphrase;
	/**
	 * The array is copied through _cloneArray on every read and write, so callers never hold the
	 * stored array itself.
	 */
	private byte[] _DefaultPassphraseEncrypted;
	private String _Filename;
	private String _Passphrase;
	private byte[] _PassphraseEncrypted;
	private String _Type;

	public SAMLKeyServiceMBeanImpl() {
		// Passing -1 makes _initializeProperty null every field this class declares, not just one.
		_initializeProperty(-1);
	}

	public SAMLKeyServiceMBeanImpl(DescriptorBean parentBean, int index) {
		super(parentBean, index);

		_initializeProperty(-1);
	}

	public String getType() {
		return this._Type;
	}

	public boolean isTypeSet() {
		return _isSet(0);
	}

	public void setType(String value) {
		// Trimming comes before the old value is read, so " rsa " and "rsa" are stored alike. Null
		// stays null instead of failing.
		value = value == null ? null : value.trim();
		String oldValue = this._Type;
		this._Type = value;
		// Index 0 must stay in step with getPropertyName, _initializeProperty and the schema
		// helpers, or the wrong property is flagged as set.
		_postSet(0, oldValue, value);
	}

	public String getFilename() {
		return this._Filename;
	}

	public boolean isFilenameSet() {
		return _isSet(1);
	}

	public void setFilename(String value) {
		value = value == null ? null : value.trim();
		String oldValue = this._Filename;
		this._Filename = value;
		_postSet(1, oldValue, value);
	}

	public String getPassphrase() {
		// Decrypts under the property name "Passphrase" from a fresh copy of the stored bytes. It
		// yields null when nothing is stored.
		byte[] encrypted = getPassphraseEncrypted();

		return encrypted == null ? null : _decrypt("Passphrase", encrypted);
	}

	public boolean isPassphraseSet() {
		// Only the encrypted bytes are kept, so the clear-text property counts as set exactly when
		// index 3 is set.
		return isPassphraseEncryptedSet();
	}

	public void setPassphrase(String value) {
		value = value == null ? null : value.trim();

		try {
			// A null value skips encryption and clears the stored bytes through the same setter.
			byte[] encrypted = value == null ? null : _encrypt("Passphrase", value);
			setPassphraseEncrypted(encrypted);
		} catch (InvalidAttributeValueException ignored) {
		}
	}

	public byte[] getPassphraseEncrypted() {
		return _getHelper()._cloneArray(this._PassphraseEncrypted);
	}

	public String getPassphraseEncryptedAsString() {
		byte[] encrypted = getPassphraseEncrypted();

		// Uses the platform default charset. setPassphraseEncryptedAsString converts back with the
		// same default, so the two round-trip.
		return encrypted == null ? null : new String(encrypted);
	}

	public boolean isPassphraseEncryptedSet() {
		return _isSet(3);
	}

	public void setPassphraseEncryptedAsString(String value) {
		try {
			byte[] encrypted = value == null ? null : value.getBytes();

			setPassphraseEncrypted(encrypted);
		} catch (Exception e) {
			if ((e instanceof RuntimeException)) {
				throw ((RuntimeException) e);
			}
			// Checked exceptions from setPassphraseEncrypted are rethrown unchecked, so this
			// setter declares none. Runtime exceptions pass through unchanged.
			throw new UndeclaredThrowableException(e);
		}
	}

	public void setPassphraseEncrypted(byte[] value) throws InvalidAttributeValueException {
		byte[] oldValue = this._PassphraseEncrypted;

		// In production mode, a non-null value must already satisfy _isEncrypted or an
		// IllegalArgumentException is thrown. Null is always accepted and clears the property.
		if ((_isProductionModeEnabled()) && (value != null) && (!_isEncrypted(value))) {
			throw new IllegalArgumentException("In production mode, it's not allowed to set a clear text value to the property: PassphraseEncrypted of SAMLKeyServiceMBean");
		}

		_getHelper()._clearArray(this._PassphraseEncrypted);
		// A copy of value is stored, so later changes to the caller's array do not reach the bean.
		this._PassphraseEncrypted = _getHelper()._cloneArray(value);
		_postSet(3, oldValue, value);
	}

	public String getDefaultAlias() {
		return this._DefaultAlias;
	}

	public boolean isDefaultAliasSet() {
		return _isSet(4);
	}

	public void setDefaultAlias(String value) {
		value = value == null ? null : value.trim();
		String oldValue = this._DefaultAlias;
		this._DefaultAlias = value;
		_postSet(4, oldValue, value);
	}

	public String getDefaultPassphrase() {
		byte[] encrypted = getDefaultPassphraseEncrypted();

		// Decrypts under the name "DefaultPassphrase", the same name setDefaultPassphrase encrypts
		// under.
		return encrypted == null ? null : _decrypt("DefaultPassphrase", encrypted);
	}

	public boolean isDefaultPassphraseSet() {
		// As with Passphrase, the set state comes from the encrypted form, here index 6.
		return isDefaultPassphraseEncryptedSet();
	}

	public void setDefaultPassphrase(String value) {
		value = value == null ? null : value.trim();

		try {
			byte[] encrypted = value == null ? null : _encrypt("DefaultPassphrase", value);
			setDefaultPassphraseEncrypted(encrypted);
		} catch (InvalidAttributeValueException ignored) {
		}
	}

	public byte[] getDefaultPassphraseEncrypted() {
		return _getHelper()._cloneArray(this._DefaultPassphraseEncrypted);
	}

	public String getDefaultPassphraseEncryptedAsString() {
		byte[] encrypted = getDefaultPassphraseEncrypted();

		return encrypted == null ? null : new String(encrypted);
	}

	public boolean isDefaultPassphraseEncryptedSet() {
		return _isSet(6);
	}

	public void setDefaultPassphraseEncryptedAsString(String value) {
		try {
			byte[] encrypted = value == null ? null : value.getBytes();

			setDefaultPassphraseEncrypted(encrypted);
		} catch (Exception e) {
			if ((e instanceof RuntimeException)) {
				throw ((RuntimeException) e);
			}
			throw new UndeclaredThrowableException(e);
		}
	}

	public void setDefaultPassphraseEncrypted(byte[] value) throws InvalidAttributeValueException {
		byte[] oldValue = this._DefaultPassphraseEncrypted;

		// Same production-mode rule as setPassphraseEncrypted: unencrypted non-null bytes are
		// refused before any state changes.
		if ((_isProductionModeEnabled()) && (value != null) && (!_isEncrypted(value))) {
			throw new IllegalArgumentException("In production mode, it's not allowed to set a clear text value to the property: DefaultPassphraseEncrypted of SAMLKeyServiceMBean");
		}

		_getHelper()._clearArray(this._DefaultPassphraseEncrypted);
		this._DefaultPassphraseEncrypted = _getHelper()._cloneArray(value);
		_postSet(6, oldValue, value);
	}

	public Object _getKey() {
		return super._getKey();
	}

	public void _validate() throws IllegalArgumentException {
		super._validate();
	}

	protected void _unSet(int index) {
		// For indices 0 to 6, _initializeProperty nulls the field and returns true, so only the
		// set flag is cleared here. Unknown indices return false and go to the base class.
		if (!_initializeProperty(index))
			super._unSet(index);
		else
			_markSet(index, false);
	}

	protected AbstractDescriptorBeanHelper _createHelper() {
		return new Helper(this);
	}

	public boolean _isAnythingSet() {
		return super._isAnythingSet();
	}

	// Resets one property (index > -1) or, falling through every case, all of them.
	private boolean _initializeProperty(int index) {
		// With -1, index becomes 4 and the cases fall through in the order 4, 5, 6, 1, 2, 3, 0,
		// covering all seven fields. For example, index 1 nulls _Filename and returns true, -1
		// nulls everything and returns true, and 9 reaches default and returns false.
		boolean onlyOne = index > -1;

		if (!onlyOne) {
			index = 4;
		}
		try
		{
			switch (index) {
			case 4:
				this._DefaultAlias = null;
				if (onlyOne)
					return true;
			case 5:
				this._DefaultPassphrase = null;
				if (onlyOne)
					return true;
			case 6:
				this._DefaultPassphraseEncrypted = null;
				if (onlyOne)
					return true;
			case 1:
				this._Filename = null;
				if (onlyOne)
					return true;
			case 2:
				this._Passphrase = null;
				if (onlyOne)
					return true;
			case 3:
				this._PassphraseEncrypted = null;
				if (onlyOne)
					return true;
			case 0:
				this._Type = null;
				if (onlyOne)
					return true;
				break;

			default:
				break;
			}

			return !onlyOne;

		} 
		catch (RuntimeException e)
		{
			throw e;
		} catch (Exception e) {
			// Nothing in the try body throws a checked exception, so reaching this branch means an
			// invariant was broken.
			throw ((Error) new AssertionError("Impossible Exception").initCause(e));
		}
	}

	/**
	 * Gives the descriptor framework this bean's property names and indices, and its diff, update
	 * and copy logic.
	 */
	protected static class Helper extends CSSMBeanImpl.Helper {
		private SAMLKeyServiceMBeanImpl bean;

		protected Helper(SAMLKeyServiceMBeanImpl owner) {
			super(owner);
			this.bean = owner;
		}

		public String getPropertyName(int index) {
			switch (index) {
			case 0:
				return "Type";
			case 1:
				return "Filename";
			case 2:
				return "Passphrase";
			case 3:
				return "PassphraseEncrypted";
			case 4:
				return "DefaultAlias";
			case 5:
				return "DefaultPassphrase";
			case 6:
				return "DefaultPassphraseEncrypted";
			}
			// Indices outside 0 to 6 belong to CSSMBeanImpl's own properties.
			return super.getPropertyName(index);
		}

		public int getPropertyIndex(String name) {
			// The reverse of getPropertyName. Name must be non-null, since equals is called on it.
			if (name.equals("DefaultAlias")) {
				return 4;
			}
			if (name.equals("DefaultPassphrase")) {
				return 5;
			}
			if (name.equals("DefaultPassphraseEncrypted")) {
				return 6;
			}
			if (name.equals("Filename")) {
				return 1;
			}
			if (name.equals("Passphrase")) {
				return 2;
			}
			if (name.equals("PassphraseEncrypted")) {
				return 3;
			}
			if (name.equals("Type")) {
				return 0;
			}
			return super.getPropertyIndex(name);
		}

		public Iterator getChildren() {
			// This bean has no child beans, so the combined iterator wraps an empty list.
			ArrayList iterators = new ArrayList();
			return new CombinedIterator(iterators);
		}

		protected void computeDiff(AbstractDescriptorBean other) {
			try {
				// The base class compares its own properties first. The cast below assumes other
				// is of this same type.
				super.computeDiff(other);

				SAMLKeyServiceMBeanImpl that = (SAMLKeyServiceMBeanImpl) other;

				// Only stored forms are compared. The clear-text passphrases (indices 2 and 5) are
				// left out because their values are derived from the encrypted bytes.
				computeDiff("DefaultAlias", this.bean.getDefaultAlias(), that.getDefaultAlias(), false);

				computeDiff("DefaultPassphraseEncrypted", this.bean.getDefaultPassphraseEncrypted(), that.getDefaultPassphraseEncrypted(), false);

				computeDiff("Filename", this.bean.getFilename(), that.getFilename(), false);

				computeDiff("PassphraseEncrypted", this.bean.getPassphraseEncrypted(), that.getPassphraseEncrypted(), false);

				computeDiff("Type", this.bean.getType(), that.getType(), false);

			} catch (Exception e) {
				throw ((Error) new AssertionError("Impossible Exception").initCause(e));
			}
		}

		protected void applyPropertyUpdate(BeanUpdateEvent updateEvent, BeanUpdateEvent.PropertyUpdate propertyUpdate) {
			try {
				SAMLKeyServiceMBeanImpl source = (SAMLKeyServiceMBeanImpl) updateEvent.getSourceBean();

				SAMLKeyServiceMBeanImpl proposedBean = (SAMLKeyServiceMBeanImpl) updateEvent.getProposedBean();

				String name = propertyUpdate.getPropertyName();
				propertyUpdate.getUpdateType();

				// Derived updates are skipped entirely, so nothing is applied for them.
				if (propertyUpdate.isDerivedUpdate()) {
					return;
				}

				if (name.equals("DefaultAlias"))
				{
					// The proposed value is copied first. Then, if the update is an unset,
					// _conditionalUnset clears the set flag for index 4.
					source.setDefaultAlias(proposedBean.getDefaultAlias());
					source._conditionalUnset(propertyUpdate.isUnsetUpdate(), 4);
				} else if (name.equals("DefaultPassphrase"))
				{
					// nothing to apply for the clear text form
				} else if (name.equals("DefaultPassphraseEncrypted"))
				{
					source.setDefaultPassphraseEncrypted(proposedBean.getDefaultPassphraseEncrypted());
					source._conditionalUnset(propertyUpdate.isUnsetUpdate(), 6);
				} else if (name.equals("Filename"))
				{
					source.setFilename(proposedBean.getFilename());
					source._conditionalUnset(propertyUpdate.isUnsetUpdate(), 1);
				} else if (name.equals("Passphrase"))
				{
					// nothing to apply for the clear text form
				} else if (name.equals("PassphraseEncrypted"))
				{
					source.setPassphraseEncrypted(proposedBean.getPassphraseEncrypted());
					source._conditionalUnset(propertyUpdate.isUnsetUpdate(), 3);
				} else if (name.equals("Type"))
				{
					source.setType(proposedBean.getType());
					source._conditionalUnset(propertyUpdate.isUnsetUpdate(), 0);
				}
				else {
					// Names not matched here belong to the base class.
					super.applyPropertyUpdate(updateEvent, propertyUpdate);
				}

			}
			catch (RuntimeException e)
			{
				throw e;
			} catch (Exception e) {
				throw ((Error) new AssertionError("Impossible Exception").initCause(e));
			}
		}

		protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initial, boolean withObsolete, List excluded) {
			try
			{
				SAMLKeyServiceMBeanImpl target = (SAMLKeyServiceMBeanImpl) initial;

				// The base class copies its own properties into target before this class's
				// properties are added.
				super.finishCopy(target, withObsolete, excluded);

				// A property is copied only if it is marked set and not listed in excluded. A null
				// excluded list excludes nothing.
				if (((excluded == null) || (!excluded.contains("DefaultAlias"))) && (this.bean.isDefaultAliasSet()))
				{
					target.setDefaultAlias(this.bean.getDefaultAlias());
				}

				if (((excluded == null) || (!excluded.contains("DefaultPassphraseEncrypted"))) && (this.bean.isDefaultPassphraseEncryptedSet()))
				{
					Object defaultPassphraseBytes = this.bean.getDefaultPassphraseEncrypted();
					// The getter already returns a copy, and the clone adds one more, so source
					// and target never share an array. In production mode the target's setter
					// still checks that the bytes are encrypted.
					target.setDefaultPassphraseEncrypted(defaultPassphraseBytes == null ? null : ((byte[]) defaultPassphraseBytes).clone());
				}

				if (((excluded == null) || (!excluded.contains("Filename"))) && (this.bean.isFilenameSet()))
				{
					target.setFilename(this.bean.getFilename());
				}

				if (((excluded == null) || (!excluded.contains("PassphraseEncrypted"))) && (this.bean.isPassphraseEncryptedSet()))
				{
					Object passphraseBytes = this.bean.getPassphraseEncrypted();
					target.setPassphraseEncrypted(passphraseBytes == null ? null : ((byte[]) passphraseBytes).clone());
				}

				if (((excluded == null) || (!excluded.contains("Type"))) && (this.bean.isTypeSet()))
				{
					target.setType(this.bean.getType());
				}

				return target;
			}
			catch (RuntimeException e)
			{
				throw e;
			} catch (Exception e) {
				throw ((Error) new AssertionError("Impossible Exception").initCause(e));
			}
		}

		protected void inferSubTree(Class type, Object annotation) {
			super.inferSubTree(type, annotation);
			Object current = null;
		}
	}

	public Munger.SchemaHelper _getSchemaHelper() {
		// A new instance is created on every call, unlike _getSchemaHelper2, which returns one
		// shared static instance.
		return new SchemaHelper();
	}

	public String _getElementName(int index) {
		// These are the XML element names for each index. They match SchemaHelper2.getElementName.
		switch (index) {
		case 0:
			return "type";
		case 1:
			return "filename";
		case 2:
			return "passphrase";
		case 3:
			return "passphrase-encrypted";
		case 4:
			return "default-alias";
		case 5:
			return "default-passphrase";
		case 6:
			return "default-passphrase-encrypted";
		}
		return super._getElementName(index);
	}

	protected String getSchemaLocation() {
		return "http://www.bea.com/ns/css/100/css.xsd";
	}

	protected String getTargetNamespace() {
		return "http://www.bea.com/ns/css/100/css";
	}

	public static class SchemaHelper extends CSSMBeanImpl.SchemaHelper implements Munger.SchemaHelper {
		public int getPropertyIndex(String elementName) {
			// Switching on length first leaves a single equals test per length. For example,
			// "filename" has length 8, which gives index 1. A name of matching length but
			// different text breaks out to super.
			switch (elementName.length()) {
			case 4:
				if (elementName.equals("type"))
					return 0; break;
			case 8:
				if (elementName.equals("filename"))
					return 1; break;
			case 10:
				if (elementName.equals("passphrase"))
					return 2; break;
			case 13:
				if (elementName.equals("default-alias"))
					return 4; break;
			case 18:
				if (elementName.equals("default-passphrase"))
					return 5; break;
			case 20:
				if (elementName.equals("passphrase-encrypted"))
					return 3; break;
			case 28:
				if (elementName.equals("default-passphrase-encrypted")) {
					return 6;
				}
			}
			return super.getPropertyIndex(elementName);
		}

		public boolean isArray(int index)
		{
			// Only indices 3 and 6, the encrypted byte arrays, are arrays.
			switch (index) {
			case 0:
				return false;
			case 1:
				return false;
			case 2:
				return false;
			case 3:
				return true;
			case 4:
				return false;
			case 5:
				return false;
			case 6:
				return true;
			}
			return super.isArray(index);
		}

		public boolean isBean(int index) {
			switch (index) {
			}
			return super.isBean(index);
		}

		public Munger.SchemaHelper getSchemaHelper(int index)
		{
			switch (index) {
			}
			return super.getSchemaHelper(index);
		}
	}

	/**
	 * One instance is shared by every bean of this class.
	 */
	private static SchemaHelper2 _schemaHelper = new SchemaHelper2();

	public weblogic.descriptor.internal.SchemaHelper _getSchemaHelper2() {
		return _schemaHelper;
	}

	public static class SchemaHelper2 extends CSSMBeanImpl.SchemaHelper2 implements weblogic.descriptor.internal.SchemaHelper {
		public int getPropertyIndex(String elementName) {
			// The element-to-index mapping is the same as in SchemaHelper.getPropertyIndex, using
			// the same length-first lookup.
			switch (elementName.length()) {
			case 4:
				if (elementName.equals("type"))
					return 0; break;
			case 8:
				if (elementName.equals("filename"))
					return 1; break;
			case 10:
				if (elementName.equals("passphrase"))
					return 2; break;
			case 13:
				if (elementName.equals("default-alias"))
					return 4; break;
			case 18:
				if (elementName.equals("default-passphrase"))
					return 5; break;
			case 20:
				if (elementName.equals("passphrase-encrypted"))
					return 3; break;
			case 28:
				if (elementName.equals("default-passphrase-encrypted")) {
					return 6;
				}
			}
			return super.getPropertyIndex(elementName);
		}

		public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int index)
		{
			switch (index) {
			}
			return super.getSchemaHelper(index);
		}

		public String getElementName(int index) {
			switch (index) {
			case 0:
				return "type";
			case 1:
				return "filename";
			case 2:
				return "passphrase";
			case 3:
				return "passphrase-encrypted";
			case 4:
				return "default-alias";
			case 5:
				return "default-passphrase";
			case 6:
				return "default-passphrase-encrypted";
			}
			return super.getElementName(index);
		}

		public boolean isArray(int index)
		{
			// No index is handled here, so every array query goes to CSSMBeanImpl.SchemaHelper2.
			switch (index) {
			}
			return super.isArray(index);
		}
	}
}
