/*
 * Turns the attribute statements of a SAML 2.0 assertion into SAML2AttributeStatementInfo objects
 * of string-valued SAML2AttributeInfo entries, and picks one attribute as the group attribute from
 * configured properties. All work runs in the constructor: initialize calls process for each
 * statement, and process calls processAttributeValue for each attribute. The getters only return
 * those results. Because groupAttribute persists across statements, the first match in the whole
 * assertion wins.
 */
package com.bea.security.saml2.providers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.opensaml.saml2.core.Assertion;
import org.opensaml.saml2.core.Attribute;
import org.opensaml.saml2.core.AttributeStatement;
import org.opensaml.xml.XMLObject;
import org.opensaml.xml.schema.XSString;
import org.opensaml.xml.schema.XSURI;
import org.opensaml.xml.schema.XSAny;

public class SAML2AttributeProcessor {
	/**
	 * Keys looked up in props; the name must equal the attribute's Name, and the format is only
	 * compared when configured.
	 */
	static final String GROUP_ATTR_NAME_PROP = "group.attr.name";
	static final String GROUP_ATTR_NAME_FORMAT_PROP = "group.attr.name.format";
	private Assertion assertion;
	private Map<String, String> props;
	private SAML2AttributeInfo groupAttribute;

	/**
	 * Holds one entry per statement that had a non-empty attribute list, in assertion order.
	 */
	private Collection<SAML2AttributeStatementInfo> attributes = new ArrayList<SAML2AttributeStatementInfo>(); 
	
	public SAML2AttributeProcessor(Assertion assertion, Map<String, String> props) {
		this.assertion = assertion;
		this.props = props;
		initialize();
	}
	
	public SAML2AttributeInfo getGroupAttribute() {
		// Stays null when props is null, no group name is configured, or no attribute matched.
		return this.groupAttribute;
	}

	public Collection<SAML2AttributeStatementInfo> getAttributes() {
		return this.attributes;
	}
	
	private void initialize() {
		List<AttributeStatement> _attrStatements = assertion.getAttributeStatements();
		if (_attrStatements == null) {
			return;
		}
		for (AttributeStatement _attrStatement : _attrStatements) {
			SAML2AttributeStatementInfo attrStatementInfo = process(_attrStatement);
			if (attrStatementInfo != null) {
				attributes.add(attrStatementInfo);
			}
		}
	}

	private SAML2AttributeStatementInfo process(
			AttributeStatement _attrStatement) {
		List<Attribute> _attributes = _attrStatement.getAttributes();
		// Returning null makes initialize skip the statement; a statement holding only null
		// attributes still yields an empty info object.
		if (_attributes == null || _attributes.size() < 1) {
			return null;
		}

		String groupAttrName = props == null ? null : props.get(GROUP_ATTR_NAME_PROP);
		String groupAttrNameFormat = props == null ? null : props.get(GROUP_ATTR_NAME_FORMAT_PROP);
		 
		SAML2AttributeStatementInfo attrStatementInfo = new SAML2AttributeStatementInfo();
		for (Attribute _attribute : _attributes) {
			if (_attribute == null) {
				continue;
			}
			String _attrName = _attribute.getName();
			String _attrFriendlyName = _attribute.getFriendlyName();
			String _attrNameFormat = _attribute.getNameFormat();
			// Null when the attribute has no value list, as opposed to an empty collection.
			Collection<String> _attrValues = processAttributeValue(_attribute);
			SAML2AttributeInfo attrInfo = new SAML2AttributeInfo(
					_attrName, _attrNameFormat, _attrFriendlyName, _attrValues);
			// the first attribute matching the configured name (and format, if set) holds the groups
			if (groupAttribute == null
					&& groupAttrName != null
					&& groupAttrName.equals(_attrName)
					&& (groupAttrNameFormat == null || groupAttrNameFormat
							.equals(_attrNameFormat))) {
				groupAttribute = attrInfo;
			}
			attrStatementInfo.addAttributeInfo(attrInfo);
		}
		return attrStatementInfo;
	}

	private Collection<String> processAttributeValue(Attribute _attribute) {
		List<XMLObject> _attrValues = _attribute.getAttributeValues();
		if (_attrValues == null) {
			return null;
		}

		Collection<String> attrValues = new ArrayList<String>();
		for (XMLObject _attrValue : _attrValues) {
			String attrValue;
			if (_attrValue == null) {
				// Null values are kept as null entries so the value count and order match the
				// assertion.
				attrValue = null;
			} else if (_attrValue instanceof XSAny) {
				attrValue = ((XSAny) _attrValue)
						.getTextContent();
			} else if (_attrValue instanceof XSString) {
				attrValue = ((XSString) _attrValue).getValue();
			} else if (_attrValue instanceof XSURI) {
				attrValue = ((XSURI) _attrValue).getValue();
			} else {
				// Any other value type falls back to its toString form.
				attrValue = _attrValue.toString();
			}
			attrValues.add(attrValue);
		}
		return attrValues;
	}
}
