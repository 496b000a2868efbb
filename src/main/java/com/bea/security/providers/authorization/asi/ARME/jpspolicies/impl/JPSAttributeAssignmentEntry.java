/*
 * Holds one named obligation attribute assignment whose value is either a fixed data value or a
 * reference to an attribute definition, and renders it as a "name = value" string. toString shows
 * the data value when present, otherwise the attribute definition.
 * getStringWithAttributeReplacement resolves the attribute reference against a request session at
 * evaluation time. When both value fields are set, the data value wins in both methods.
 */
package com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl;

import com.bea.security.providers.authorization.asi.ARME.evaluator.RequestHandle;
import com.jalrazo.arme.MissingAttributeException;
import com.jalrazo.util.AttributeElement;

import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

public class JPSAttributeAssignmentEntry {
    private String name;
    /**
     * Fixed value; takes precedence over attributeValue when both are set.
     */
    private JPSAttributeAssignmentDataValueEntry dataValue;
    /**
     * Attribute reference resolved per request through its scoped ID; used only when dataValue is
     * null.
     */
    private JPSAttributeDefinition attributeValue;
    static private Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER_PD, 
                                                       JPSAttributeAssignmentEntry.class);

    public JPSAttributeAssignmentEntry() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public JPSAttributeAssignmentDataValueEntry getDataValue() {
        return dataValue;
    }

    public void setDataValue(JPSAttributeAssignmentDataValueEntry dataValue) {
        this.dataValue = dataValue;
    }

    public JPSAttributeDefinition getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(JPSAttributeDefinition attributeValue) {
        this.attributeValue = attributeValue;
    }

    public String toString() {
        StringBuffer format = new StringBuffer().append(name);
        format.append(" = ");
        if (dataValue != null) {
            format.append(dataValue);
        } else if (attributeValue != null) {
            format.append(attributeValue);
        }

        return format.toString();
    }
    
    /**
     * Returns null when neither value is set, so callers can skip the entry. With a data value the
     * result is name + " = " + the value's text, e.g. name rate and value 5 give "rate = 5".
     * Otherwise the scoped attribute ID is looked up in the session and the returned element's own
     * text is used.
     */
    public String getStringWithAttributeReplacement(RequestHandle session) 
        throws MissingAttributeException {
        if (dataValue == null && attributeValue == null) {
            return null;
        }
        StringBuffer format = new StringBuffer();
        if (dataValue != null) {
            format.append(name).append(" = ");
            format.append(dataValue.toString());
        } else {
            String armeAttributeName = attributeValue.getAttributeIDWithScope();
            try {
                AttributeElement attrValue = session.getAttribute(armeAttributeName, true);
                // Renames the fetched element to this entry's name, so its text carries the
                // assignment name rather than the attribute ID.
                attrValue.setName(name); 
                format.append(attrValue.toString());
            } catch (Exception e) {
                String message = "attribute " + armeAttributeName + " is unavailable";
                LOGGER.fine(message);
                throw new MissingAttributeException(message, armeAttributeName);
            }
        }
        return format.toString();
    }
}
