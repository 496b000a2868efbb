package com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl;

import com.bea.security.providers.authorization.asi.ARME.common.AttributeValue;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.jalrazo.BadParameterException;

import java.util.Iterator;
import java.util.List;

/**
 * An attribute with its values, as resources and roles carry them.
 */
public class JPSAttributeEntry extends JPSAttributeDefinition {
    //List<String>
    private List value;
    private boolean isSingle;

    public List getValue() {
        return value;
    }

    public void setValue(List value) {
        this.value = value;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public void setSingle(boolean isSingle) {
        this.isSingle = isSingle;
    }

    /**
     * @return the values as the engine keeps them, or null when there is none
     */
    public AttributeValue getARMEAttribute() {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            if (isSingle) {
                return new AttributeValue((String)value.get(0));
            }
            AttributeValue list = new AttributeValue(true);
            Iterator ite = value.iterator();
            while (ite.hasNext()) {
                list.addValue((String)ite.next(), false);
            }
            return list;
        } catch (BadParameterException | ArmeRuntimeException e) {
            throw new RuntimeException("Invalid value of attribute " + getAttributeID(), e);
        }
    }

    /**
     * @return the condition that the attribute has these values, as
     *         <code>name = "value"</code> or <code>name = ["value", ...]</code>, or null when
     *         there is no value
     */
    public StringBuffer getConditionString(boolean withScope) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        StringBuffer cond = new StringBuffer(withScope ? getAttributeIDWithScope() : getAttributeID());
        cond.append(" = ");
        if (isSingle) {
            JPSConstant.appendWithQuotes(cond, (String)value.get(0));
            return cond;
        }
        cond.append("[");
        Iterator ite = value.iterator();
        while (ite.hasNext()) {
            JPSConstant.appendWithQuotes(cond, (String)ite.next());
            if (ite.hasNext()) {
                cond.append(", ");
            }
        }
        return cond.append("]");
    }

    public String toString() {
        return super.toString() + "=" + value;
    }
}
