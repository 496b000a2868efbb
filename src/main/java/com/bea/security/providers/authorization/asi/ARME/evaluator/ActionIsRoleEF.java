/*
 * Checks whether every value named by the first argument is a role. The argument is first read as
 * a list and, failing that, as an attribute name looked up in the evaluation session. Each element
 * is then tested with ArmeUtility.isRole.
 */
package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.common.ArmeUtility;
import com.bea.security.providers.authorization.asi.ARME.common.AttributeValue;
import com.jalrazo.arme.MissingAttributeException;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

public class ActionIsRoleEF {
    private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, ActionIsRoleEF.class);

    public boolean action_is_role(RequestHandle session, Object[] args, Subject subject, Map roles, Resource resource, ContextHandler contextHandler) throws MissingAttributeException {
    	// A null args array or one that is not a String array is logged and answered false rather
    	// than thrown.
    	if((args == null) || !(args instanceof String[])) {
    		LOGGER.log(Level.SEVERE, "JPS-03213");
    		return false;
    	}
        try{
            EvalSession evalSession = (EvalSession) session;
            IdioticArgumentConversion.checkMinArity((String[]) args, 1);
            AttributeValue av = null;
            // Get a list from the Argument.
            av = IdioticArgumentConversion.ListConversion(evalSession, (String) args[0]);
            // A null from the list conversion means the argument is not a list, so it is looked up
            // as an attribute name instead.
            if(av == null) {
                // attribute: get any AttributeValue.
                av = evalSession.getAttributeInternal((String) args[0], true);
            }
            // For each member of the list check if it is a role.
            int sz = av.size();
            // Returns false at the first element that is not a role; an empty value skips the loop
            // and yields true.
            for(int i = 0; i < sz; ++i) {
                if(false == ArmeUtility.isRole(av.elementAtOperator(i), null)) {
                    return false;
                }
            }
            // All succeeded.
            return true;
        } catch(Exception e) {
        	// Any exception, including a MissingAttributeException raised inside the block, is
        	// printed and rethrown wrapped in a RuntimeException.
        	e.printStackTrace();
        	throw new RuntimeException("exception in Evaluation function:actionIsPrivilegeEF", e);
        }
    }
}
