/*
 * Decides the permit_node_manage check for rules whose action type is not role. The first three
 * string parameters are resolved through the evaluation session into a test expression, a
 * manage-path expression and a runtime privilege. The test expression is permitted when it fully
 * matches the manage path as a regular expression. For a privilege containing "view", it is also
 * permitted when it appears literally inside the manage path. Malformed input is logged and thrown
 * as RuntimeException, except a parameter array that is not a String[], which only yields false.
 */
package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.CredvarException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.NotReadyException;
import com.bea.security.quark.exceptions.ParserException;
import com.jalrazo.BadParameterException;
import com.jalrazo.arme.MissingAttributeException;

import java.util.Arrays;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

/**
 * This class is used by the ARME runtime to execute the function: permit_node_manage.
 */
public class PermitNodeManageEvaluationFunction {

    private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER,
            PermitNodeManageEvaluationFunction.class);

    private static final String PERMIT_NODE_MANAGE_FUNC_METHOD = "permit_node_manage";
    private static final String VIEW_PRIVILEGE = "view";

    public boolean permit_node_manage(RequestHandle session, Object[] params, Subject subject, Map roles,
            Resource resource, ContextHandler contextHandler) throws MissingAttributeException {
        // Starts as false so the early return for an unusable parameter array denies the request.
        boolean retVal = Boolean.FALSE; // Fail securely by default

        // Checks the runtime array type, so an Object[] that merely holds strings is refused as
        // well.
        if ((params == null) || !(params instanceof String[])) {
            LOGGER.log(Level.SEVERE, "JPS-03224");
            return retVal;
        }

        //cast params to String array
        String[] paramStrings = (String[]) params;

        try {
            // A failed arity check becomes an unchecked RuntimeException, which ends evaluation
            // instead of returning false.
            IdioticArgumentConversion.checkMinArity(paramStrings, 3);
        } catch (ArmeRuntimeException e) {
            String exMessage = "Caught " + e.getClass().getName() + " in evaluation function : "
                    + PERMIT_NODE_MANAGE_FUNC_METHOD + ". "
                    + "This evaluation function needs exactly 3 parameters. Parameters supplied are "
                    + Arrays.asList(paramStrings);
            LOGGER.log(Level.SEVERE, "JPS-03180", exMessage);
            LOGGER.log(Level.SEVERE, "JPS-03164", e);
            throw new RuntimeException(exMessage);
        }

        // The session must be an EvalSession; any other RequestHandle makes this cast throw
        // ClassCastException.
        EvalSession evalSession = (EvalSession) session;

        String exMessage = "Caught exception in " + PERMIT_NODE_MANAGE_FUNC_METHOD
                + " evaluation function while trying to get attribute values";
        String testExpression;
        String managePathExpression;
        String runtimePrivilege = null;

        try {

            // Each parameter is resolved through the session; all five checked failures share one
            // message and are rethrown unchecked with the cause kept.
            testExpression = IdioticArgumentConversion.ArgumentConversion(evalSession, paramStrings[0]);
            managePathExpression = IdioticArgumentConversion.ArgumentConversion(evalSession, paramStrings[1]);
            runtimePrivilege = IdioticArgumentConversion.ArgumentConversion(evalSession, paramStrings[2]);

        } catch (ArmeRuntimeException e) {
            LOGGER.log(Level.SEVERE, "JPS-03164", e);
            throw new RuntimeException(exMessage, e);
        } catch (BadParameterException e) {
            LOGGER.log(Level.SEVERE, "JPS-03164", e);
            throw new RuntimeException(exMessage, e);
        } catch (CredvarException e) {
            LOGGER.log(Level.SEVERE, "JPS-03164", e);
            throw new RuntimeException(exMessage, e);
        } catch (NotReadyException e) {
            LOGGER.log(Level.SEVERE, "JPS-03164", e);
            throw new RuntimeException(exMessage, e);
        } catch (ParserException e) {
            LOGGER.log(Level.SEVERE, "JPS-03164", e);
            throw new RuntimeException(exMessage, e);
        }

        // The runtime privilege may be null or empty; only the two expressions must carry text.
        if ((testExpression == null) || (testExpression.length() <= 0) || (managePathExpression == null)
                || (managePathExpression.length() <= 0)) {
            exMessage = PERMIT_NODE_MANAGE_FUNC_METHOD + " evaluation function needs "
                    + "non-null, non-empty parameters. Parameters supplied are " + Arrays.asList(paramStrings);
            LOGGER.log(Level.SEVERE, "JPS-03180", exMessage);
            throw new RuntimeException(exMessage);
        }

        PolicyRule currentRule = evalSession.getCurrentRule();
        String actionType = currentRule.actionType();

        LOGGER.fine("The action type is '" + actionType + "' and the runtime privilege is '" + runtimePrivilege + "'.");
        // The log text is built before the level check, so resource and subject must be non-null
        // even when fine logging is off.
        LOGGER.fine("The resource is '" + resource.toString() + "' and the subject is '" + subject.toString() + "'.");
        LOGGER.fine("The test expression is '" + testExpression + "' and the manage path expression is '"
                + managePathExpression + "'.");

        // A null action type or the value role falls to the else branch and throws, so membership
        // rules cannot use this function.
        if ((actionType != null) && !actionType.equals("role")) {

            // the manage path expression is used as a regular expression
            retVal = testExpression.matches(managePathExpression);

            // The matches call above needs the whole test expression to match, so "/domain/node1"
            // matches "/domain/.*" but not "/domain", and an invalid pattern throws
            // PatternSyntaxException. The view fallback is a plain substring test: privilege
            // "view", path "/a/b/c" and test "/a/b" give true, since indexOf finds "/a/b" at index
            // 0.
            if (retVal == false) {
                // for view privileges, a test expression contained in the manage path is also permitted
                if ((runtimePrivilege != null) && (runtimePrivilege.indexOf(VIEW_PRIVILEGE) >= 0)
                        && (managePathExpression.indexOf(testExpression) >= 0)) {
                    retVal = true;
                }
            }
        } else {
            exMessage = PERMIT_NODE_MANAGE_FUNC_METHOD + " evaluation function cannot be used"
                    + " in the membership rule policies.";
            LOGGER.log(Level.SEVERE, "JPS-03180", exMessage);
            throw new RuntimeException(exMessage);
        }
        LOGGER.fine("permit_node_manage evaluation function returning" + " '" + retVal + "' as a result.");

        return retVal;
    }

}
