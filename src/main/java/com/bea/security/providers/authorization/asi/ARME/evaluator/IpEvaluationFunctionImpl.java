/*
 * Checks whether an IP address given as the first argument appears in a list of IP addresses given
 * as the second argument. It handles only IP_ADDRESS_IS_IN, which getHandledFunctionNames reports.
 * Unlike the other evaluators, evaluate returns a primitive boolean rather than a ValueHolder.
 * Before reading the arguments, it validates them against the function's definition through
 * BoolEvaluator.validateParams.
 */
package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeBoolEvalInternalException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.jalrazo.BadParameterException;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;
import oracle.security.jps.service.policystore.info.BuiltInFunctionsHandler;
import oracle.security.jps.service.policystore.info.DataType;
import oracle.security.jps.service.policystore.info.FunctionEntry;
import oracle.security.jps.service.policystore.info.OpssIPAddress;
import oracle.security.jps.service.policystore.info.VarArgsInfo;
import oracle.security.jps.service.policystore.info.common.InvalidArgumentException;

/**
 * IP evaluation function which checks a specific match of an IP in a list of IPs. Invoked from Boolean Evaluator
 */
public class IpEvaluationFunctionImpl extends BaseEvaluationFunction
        
{

    private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, IpEvaluationFunctionImpl.class);

    /**
     * returns list of handled function names
     * @return <code>String[]</code> list of handled function names
     */
    public String[] getHandledFunctionNames()
    {
        // The array has exactly one entry, the name of IP_ADDRESS_IS_IN.
        String[] funcName = new String[1];
        funcName[0] = BuiltInFunctionsHandler.TypeIsInFunctions.IP_ADDRESS_IS_IN.name();
        return funcName;
    }

    /**
     * Checks whether the IP address in the first argument is contained in the list of the second argument.
     */
    public boolean evaluate(ValueHolder[] args, String funcName) throws ArmeRuntimeException,BadParameterException,
            ArmeBoolEvalInternalException
    {

        // Null name or arguments raise BadParameterException. InvalidArgumentException from the
        // lookup or validation is rethrown as BadParameterException with its message.
        if (funcName == null)
        {
            throw new BadParameterException("Function name is null");
        }
        if (args == null)
        {
            throw new BadParameterException("Function arguments are null");
        }
        boolean result = false;
        try{
            BuiltInFunctionsHandler.FunctionDefinition fd = BuiltInFunctionsHandler.getFunctionDefinition(funcName);
            //Check the parameter count and types
            BuiltInFunctionsHandler.SupportedArgTypes[] params = fd.getInputParameters();
            VarArgsInfo varArgs = fd.getVarArgsInfo();

            FunctionEntry.ARG_TYPE[] types = fd.getParameterValueTypes();
            List<FunctionEntry.ARG_TYPE> paramValueTypes = types == null ? null : Arrays.<FunctionEntry.ARG_TYPE>asList(types);

            BoolEvaluator.validateParams(params, paramValueTypes, varArgs, args);

            // Validation runs first, so a name the handler defines but that differs from
            // IP_ADDRESS_IS_IN is checked and rejected only after validation.
            if(!funcName.equals(BuiltInFunctionsHandler.TypeIsInFunctions.IP_ADDRESS_IS_IN.name())) {
                String message = "Unknown function " + funcName;
                LOGGER.log(Level.SEVERE, "JPS-03180", message);
                throw new ArmeBoolEvalInternalException(message, "comp enum error");
            }
            OpssIPAddress param0 = (OpssIPAddress)args[0].getValue();
            // A null list makes the result false, and so does an empty list, since the loop then
            // never runs.
            List<? extends DataType> plist = (List<? extends DataType>)args[1].getList();
            if(plist != null) {
                int len = plist.size();

                for(int i = 0; i < len; i++) {
                    // Each list element is cast to OpssIPAddress, and its getValue result is what
                    // gets compared.
                    OpssIPAddress param1 = ((OpssIPAddress) plist.get(i)).getValue();
                    // A null first address matches only a null element value; otherwise equals
                    // decides. The method returns true at the first match, and false when no
                    // element matches.
                    result = param0 == null ? param1 == null : param0.equals(param1);
                    if(result) {
                        return result;
                    }
                }
            }


        }catch(InvalidArgumentException ex) {
            throw new BadParameterException(ex.getMessage());
        }
        return result;
    }
    /**
     * write log data
     * @param log <code>String</code> log string
     */
    private void logDebug(String log)
    {
            // The level check skips the logging call when FINE is not enabled for this logger.
            if (LOGGER.isLoggable(Level.FINE))
                    LOGGER.fine(log);
    }
}
