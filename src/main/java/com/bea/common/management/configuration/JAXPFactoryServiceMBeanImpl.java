/*
 * Holds four trimmed string properties as a descriptor bean and keys each one by a fixed index
 * from 0 to 3. Every setter trims its value and reports the old and new values to the base class
 * through _postSet under that index. The nested Helper uses the same indices and bean property
 * names to compare two beans, apply accepted updates back onto the source bean and copy properties
 * that are set. Both schema helpers map XML element names to the same indices. Index, property
 * name and element name must therefore stay aligned in every switch when a property is added or
 * reordered.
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

public class JAXPFactoryServiceMBeanImpl extends CSSMBeanImpl implements JAXPFactoryServiceMBean, Serializable {
	private String _DocBuilderFactory;
	private String _SaxParserFactory;
	private String _SaxTransformFactory;
	private String _TransformFactory;

	public JAXPFactoryServiceMBeanImpl() {
		// Passing -1 takes the fall-through path in _initializeProperty, which sets all four
		// fields to null.
		this._initializeProperty(-1);
	}

	public JAXPFactoryServiceMBeanImpl(DescriptorBean parent, int initialIndex) {
		super(parent, initialIndex);
		this._initializeProperty(-1);
	}

	public String getDocBuilderFactory() {
		return this._DocBuilderFactory;
	}

	public boolean isDocBuilderFactorySet() {
		// Asks the base class about index 0 instead of testing the field, so an explicit set to
		// null can still count as set.
		return this._isSet(0);
	}

	public void setDocBuilderFactory(String param0) {
		// Leading and trailing blanks are removed while null stays null; for example, "  Foo  " is
		// stored as "Foo".
		param0 = param0 == null ? null : param0.trim();
		String _oldVal = this._DocBuilderFactory;
		this._DocBuilderFactory = param0;
		// Index 0 must match case 0 in the Helper, _getElementName and both schema helpers.
		this._postSet(0, _oldVal, param0);
	}

	public String getSaxParserFactory() {
		return this._SaxParserFactory;
	}

	public boolean isSaxParserFactorySet() {
		return this._isSet(1);
	}

	public void setSaxParserFactory(String param0) {
		param0 = param0 == null ? null : param0.trim();
		String _oldVal = this._SaxParserFactory;
		this._SaxParserFactory = param0;
		this._postSet(1, _oldVal, param0);
	}

	public String getSaxTransformFactory() {
		return this._SaxTransformFactory;
	}

	public boolean isSaxTransformFactorySet() {
		return this._isSet(2);
	}

	public void setSaxTransformFactory(String param0) {
		param0 = param0 == null ? null : param0.trim();
		String _oldVal = this._SaxTransformFactory;
		this._SaxTransformFactory = param0;
		this._postSet(2, _oldVal, param0);
	}

	public String getTransformFactory() {
		return this._TransformFactory;
	}

	public boolean isTransformFactorySet() {
		return this._isSet(3);
	}

	public void setTransformFactory(String param0) {
		param0 = param0 == null ? null : param0.trim();
		String _oldVal = this._TransformFactory;
		this._TransformFactory = param0;
		this._postSet(3, _oldVal, param0);
	}

	public Object _getKey() {
		return super._getKey();
	}

	public void _validate() throws IllegalArgumentException {
		super._validate();
	}

	/**
	 * For indices 0 to 3, _initializeProperty resets the field to null and returns true, so only
	 * the set flag is cleared here; any other index returns false and is passed to the parent
	 * class.
	 */
	protected void _unSet(int propIndex) {
		if(!this._initializeProperty(propIndex)) {
			super._unSet(propIndex);
		} else {
			this._markSet(propIndex, false);
		}
	}

	protected AbstractDescriptorBeanHelper _createHelper() {
		return new JAXPFactoryServiceMBeanImpl.Helper(this);
	}

	public boolean _isAnythingSet() {
		return super._isAnythingSet();
	}

	/**
	 * With -1, isRoot is false, so propIndex becomes 0 and execution falls through every case,
	 * nulling all four fields, then returns true. With 0 to 3, only that field is nulled before
	 * returning true. For example, 2 clears only _SaxTransformFactory, while 7 matches no case and
	 * returns false.
	 */
	private boolean _initializeProperty(int propIndex) {
		boolean isRoot = propIndex > -1;
		if (!isRoot) {
			propIndex = 0;
		}

		try {
			switch (propIndex) {
				case 0:
					this._DocBuilderFactory = null;
					if(isRoot) {
						return true;
					}
				case 1:
					this._SaxParserFactory = null;
					if(isRoot) {
						return true;
					}
				case 2:
					this._SaxTransformFactory = null;
					if(isRoot) {
						return true;
					}
				case 3:
					this._TransformFactory = null;
					if(isRoot) {
						return true;
					}
					break;
			}

			return !isRoot;
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			// The body throws no checked exception, so any that did reach here is treated as
			// impossible and rethrown as an Error.
			throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
		}
	}

	/**
	 * Connects the generic descriptor machinery to this bean's four properties by index and name,
	 * and hands any other index or name to the parent helper.
	 */
	protected static class Helper extends CSSMBeanImpl.Helper {
		private JAXPFactoryServiceMBeanImpl bean;

		protected Helper(JAXPFactoryServiceMBeanImpl bean) {
			super(bean);
			this.bean = bean;
		}

		public String getPropertyName(int propIndex) {
			switch ((propIndex)) {
				case 0:
					return "DocBuilderFactory";
				case 1:
					return "SaxParserFactory";
				case 2:
					return "SaxTransformFactory";
				case 3:
					return "TransformFactory";
				default:
					return super.getPropertyName(propIndex);
			}
		}

		public int getPropertyIndex(String propName) {
			// Matching is exact and case-sensitive, so "docBuilderFactory" is not found here and
			// falls through to the parent class.
			return propName.equals("DocBuilderFactory") ? 0 : (propName.equals("SaxParserFactory") ? 1 : (propName.equals("SaxTransformFactory") ? 2 : (propName.equals("TransformFactory") ? 3 : super.getPropertyIndex(propName))));
		}

		/**
		 * This bean has no child beans, so the combined iterator has no sources and is empty.
		 */
		public Iterator getChildren() {
			ArrayList iterators = new ArrayList();
			return new CombinedIterator(iterators);
		}
		/**
		 * Runs the parent diff first for inherited properties, then compares the four strings.
		 * Because only Exception is caught, a ClassCastException from a proposed bean of another
		 * type also surfaces as an AssertionError.
		 */
		protected void computeDiff(AbstractDescriptorBean proposedBean_) {
			try {
				super.computeDiff(proposedBean_);
				JAXPFactoryServiceMBeanImpl otherTyped_ = (JAXPFactoryServiceMBeanImpl)proposedBean_;
				this.computeDiff("DocBuilderFactory", this.bean.getDocBuilderFactory(), otherTyped_.getDocBuilderFactory(), false);
				this.computeDiff("SaxParserFactory", this.bean.getSaxParserFactory(), otherTyped_.getSaxParserFactory(), false);
				this.computeDiff("SaxTransformFactory", this.bean.getSaxTransformFactory(), otherTyped_.getSaxTransformFactory(), false);
				this.computeDiff("TransformFactory", this.bean.getTransformFactory(), otherTyped_.getTransformFactory(), false);
			} catch (Exception e) {
				throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
			}
		}
		protected void applyPropertyUpdate(BeanUpdateEvent update_, BeanUpdateEvent.PropertyUpdate update) {
			try {
				JAXPFactoryServiceMBeanImpl original_ = (JAXPFactoryServiceMBeanImpl)update_.getSourceBean();
				JAXPFactoryServiceMBeanImpl copy_ = (JAXPFactoryServiceMBeanImpl)update_.getProposedBean();
				String prop_ = update.getPropertyName();
				update.getUpdateType();
				// Derived updates return before any value is copied.
				if(update.isDerivedUpdate()) {
					return;
				}
				if(prop_.equals("DocBuilderFactory")) {
					original_.setDocBuilderFactory(copy_.getDocBuilderFactory());
					// Runs after the setter, so an unset update ends with the property unset even
					// though the proposed value was just copied.
					original_._conditionalUnset(update.isUnsetUpdate(), 0);
				} else if(prop_.equals("SaxParserFactory")) {
					original_.setSaxParserFactory(copy_.getSaxParserFactory());
					original_._conditionalUnset(update.isUnsetUpdate(), 1);
				} else if(prop_.equals("SaxTransformFactory")) {
					original_.setSaxTransformFactory(copy_.getSaxTransformFactory());
					original_._conditionalUnset(update.isUnsetUpdate(), 2);
				} else if(prop_.equals("TransformFactory")) {
					original_.setTransformFactory(copy_.getTransformFactory());
					original_._conditionalUnset(update.isUnsetUpdate(), 3);
				} else {
					super.applyPropertyUpdate(update_, update);
				}
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
			}
		}

		/**
		 * Copies a property only when it is marked set on the source and is not named in
		 * excludeProps, where null excludes nothing. For example, with all four set and
		 * excludeProps holding "SaxParserFactory", the copy receives three values. includeObsolete
		 * is only passed on to the parent class.
		 */
		protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps) {
			try {
				JAXPFactoryServiceMBeanImpl copy_ = (JAXPFactoryServiceMBeanImpl)initialCopy;
				super.finishCopy(copy_, includeObsolete, excludeProps);
				if((excludeProps == null || !excludeProps.contains("DocBuilderFactory")) && this.bean.isDocBuilderFactorySet()) {
					copy_.setDocBuilderFactory(this.bean.getDocBuilderFactory());
				}
				if((excludeProps == null || !excludeProps.contains("SaxParserFactory")) && this.bean.isSaxParserFactorySet()) {
					copy_.setSaxParserFactory(this.bean.getSaxParserFactory());
				}
				if((excludeProps == null || !excludeProps.contains("SaxTransformFactory")) && this.bean.isSaxTransformFactorySet()) {
					copy_.setSaxTransformFactory(this.bean.getSaxTransformFactory());
				}
				if((excludeProps == null || !excludeProps.contains("TransformFactory")) && this.bean.isTransformFactorySet()) {
					copy_.setTransformFactory(this.bean.getTransformFactory());
				}

				return copy_;
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
			}
		}
		/**
		 * This bean has no child beans, so there is no subtree beyond what the parent infers.
		 */
		protected void inferSubTree(Class clazz, Object annotation) {
			super.inferSubTree(clazz, annotation);
			Object bean = null;
		}
	}

	/**
	 * Builds a new helper on every call, while _getSchemaHelper2 returns one shared instance.
	 */
	public Munger.SchemaHelper _getSchemaHelper() {
		return new JAXPFactoryServiceMBeanImpl.SchemaHelper();
	}

	/**
	 * Hyphenated XML element names, indexed the same way as the bean property names in the Helper.
	 */
	public String _getElementName(int propIndex) {
		switch (propIndex) {
			case 0:
				return "doc-builder-factory";
			case 1:
				return "sax-parser-factory";
			case 2:
				return "sax-transform-factory";
			case 3:
				return "transform-factory";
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

	public static class SchemaHelper extends CSSMBeanImpl.SchemaHelper implements Munger.SchemaHelper {
		/**
		 * Switching on length leaves at most one candidate before the equals check. For example,
		 * "sax-parser-factory" has 18 characters and gives 1, while any other 18-character name
		 * falls through to the parent class.
		 */
		public int getPropertyIndex(String elementName) {
			switch (elementName.length()) {
				case 17:
					if (elementName.equals("transform-factory")) {
						return 3;
					}
					break;
				case 18:
					if (elementName.equals("sax-parser-factory")) {
						return 1;
					}
					break;
				case 19:
					if (elementName.equals("doc-builder-factory")) {
						return 0;
					}
					break;
				case 21:
					if (elementName.equals("sax-transform-factory")) {
						return 2;
					}
					break;
			}

			return super.getPropertyIndex(elementName);
		}

		/**
		 * All four properties are single strings, never arrays.
		 */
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
				default:
					return super.isArray(propIndex);
			}
		}

		/**
		 * No property here holds a bean, so every index is answered by the parent class.
		 */
		public boolean isBean(int propIndex) {
			switch (propIndex) {
				default:
					return super.isBean(propIndex);
			}
		}

		/**
		 * With no bean-valued properties, there is no nested helper to return here.
		 */
		public Munger.SchemaHelper getSchemaHelper(int propIndex) {
			switch (propIndex) {
				default:
					return super.getSchemaHelper(propIndex);
			}
		}
	}
	/**
	 * One instance shared by all beans of this class; it keeps no per-bean state.
	 */
	private static SchemaHelper2 _schemaHelper = new SchemaHelper2();
	public weblogic.descriptor.internal.SchemaHelper _getSchemaHelper2() {
		return _schemaHelper;
	}
	public static class SchemaHelper2 extends CSSMBeanImpl.SchemaHelper2 implements weblogic.descriptor.internal.SchemaHelper {
		/**
		 * Same lookup as SchemaHelper.getPropertyIndex; the two must change together.
		 */
		public int getPropertyIndex(String elementName) {
			switch (elementName.length()) {
				case 17:
					if (elementName.equals("transform-factory")) {
						return 3;
					}
					break;
				case 18:
					if (elementName.equals("sax-parser-factory")) {
						return 1;
					}
					break;
				case 19:
					if (elementName.equals("doc-builder-factory")) {
						return 0;
					}
					break;
				case 21:
					if (elementName.equals("sax-transform-factory")) {
						return 2;
					}
					break;
			}

			return super.getPropertyIndex(elementName);
		}

		public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex) {
			switch (propIndex) {
				default:
					return super.getSchemaHelper(propIndex);
			}
		}

		/**
		 * Must return the same names as _getElementName for indices 0 to 3.
		 */
		public String getElementName(int propIndex) {
			switch (propIndex) {
				case 0:
					return "doc-builder-factory";
				case 1:
					return "sax-parser-factory";
				case 2:
					return "sax-transform-factory";
				case 3:
					return "transform-factory";
				default:
					return super.getElementName(propIndex);
			}
		}
	}
}
