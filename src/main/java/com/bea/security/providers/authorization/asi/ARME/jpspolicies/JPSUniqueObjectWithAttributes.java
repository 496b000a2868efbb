package com.bea.security.providers.authorization.asi.ARME.jpspolicies;

import com.bea.security.providers.authorization.asi.ARME.engine.Policy;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl.JPSAttributeDefinition;

import java.util.Iterator;
import java.util.List;

/**
 * A part of an application's policy that carries attributes.
 */
public abstract class JPSUniqueObjectWithAttributes extends JPSUniqueObject {

    //List<JPSAttributeEntry>
    protected List attributes;

    public List getAttributes() {
        return attributes;
    }

    public void setAttributes(List attributes) {
        this.attributes = attributes;
    }

    /**
     * Adds the definitions of the attributes to the engine's policy.
     */
    @Override
    public void toARMEFormat(Policy armePolicy) {
        if (attributes == null) {
            return;
        }
        Iterator ite = attributes.iterator();
        while (ite.hasNext()) {
            ((JPSAttributeDefinition)ite.next()).toARMEFormat(armePolicy);
        }
    }

    /**
     * @return the attributes, or "" when there are none
     */
    public String toString() {
        if (attributes == null || attributes.isEmpty()) {
            return "";
        }
        return "Attributes: " + attributes;
    }
}
