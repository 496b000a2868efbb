package com.bea.security.internal.cache;

import java.util.List;

/**
 *  Holds the list of attributes used while computing a decision.
 */
public class UsedAttributes {

    private List _usedAttributes;
    
    public void setUsedAttrs(List attrs) {
        _usedAttributes = attrs;
    }
    
    public List getUsedAttrs() {
        return _usedAttributes;
    }

    public String toString() {
        return _usedAttributes.toString();
    }
}
