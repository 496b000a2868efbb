package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.jalrazo.BadParameterException;

/**
 * A retriever of system attributes that the engine provides itself.
 */
public interface BuiltInAttributeRetriever {

    String[] getHandledAttributeNames();

    /**
     * Stores the value of the attribute in the session.
     *
     * @return whether the value was stored
     */
    boolean getAttributeValue(EvalSession session, String attributeName) throws BadParameterException, ArmeRuntimeException;
}
