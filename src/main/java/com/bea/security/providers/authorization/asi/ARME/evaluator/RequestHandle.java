package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.CredvarException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.NotReadyException;
import com.jalrazo.BadParameterException;
import com.jalrazo.util.AttributeElement;

/**
 * The request as evaluation functions see it: its attributes by name.
 */
public interface RequestHandle {

    /**
     * @param typeCheck whether the value is checked against the attribute's declaration
     * @return the attribute, or null if it is unavailable
     */
    AttributeElement getAttribute(String name, boolean typeCheck)
        throws ArmeRuntimeException, BadParameterException, CredvarException, NotReadyException;
}
