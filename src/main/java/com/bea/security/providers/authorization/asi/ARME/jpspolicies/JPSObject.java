package com.bea.security.providers.authorization.asi.ARME.jpspolicies;

import com.bea.security.providers.authorization.asi.ARME.engine.Policy;

/**
 * A part of an application's policy that can be put into the engine's policy.
 */
public interface JPSObject {

    /**
     * Adds this object to the engine's policy.
     */
    void toARMEFormat(Policy armePolicy);
}
