package com.bea.security.providers.authorization.asi.ARME.jpspolicies;

import com.bea.security.providers.authorization.asi.ARME.engine.Policy;

/**
 * A part of an application's policy that other parts refer to by its unique name.
 */
public abstract class JPSUniqueObject implements JPSObject {

    private String uniqueName;

    public String getUniqueName() {
        return uniqueName;
    }

    public void setUniqueName(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    /**
     * Parts that the policies only refer to, such as rules and permission sets, add nothing of
     * their own.
     */
    public void toARMEFormat(Policy armePolicy) {
    }
}
