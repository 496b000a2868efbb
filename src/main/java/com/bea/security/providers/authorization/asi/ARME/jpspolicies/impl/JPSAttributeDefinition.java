package com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl;

import com.bea.security.providers.authorization.asi.ARME.jpspolicies.JPSUniqueObject;

/**
 * The declaration of an attribute: its name, data type and the application that holds it.
 */
public class JPSAttributeDefinition extends JPSUniqueObject {
    private String attributeID;
    private String attributeIDWithScope;
    private String dateType;
    private boolean isBuiltIn;
    private JPSApplicationPolicy scope;

    public String getAttributeID() {
        return attributeID;
    }

    public void setAttributeID(String attributeID) {
        this.attributeID = attributeID;
    }

    /**
     * @return the name of a built-in attribute, else the name qualified by the application's
     *         name as "application!name"
     */
    public String getAttributeIDWithScope() {
        if (attributeIDWithScope == null) {
            if (isBuiltIn || scope == null) {
                attributeIDWithScope = attributeID;
            } else {
                attributeIDWithScope = scope.getName() + "!" + attributeID;
            }
        }
        return attributeIDWithScope;
    }

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public boolean isBuiltIn() {
        return isBuiltIn;
    }

    public void setBuiltIn(boolean isBuiltIn) {
        this.isBuiltIn = isBuiltIn;
    }

    public void setScope(JPSApplicationPolicy scope) {
        this.scope = scope;
    }

    public String toString() {
        return "Attribute: " + attributeID + "(" + dateType + ")";
    }
}
