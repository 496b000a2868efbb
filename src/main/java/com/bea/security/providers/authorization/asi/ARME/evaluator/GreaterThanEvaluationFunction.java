/*
 * Evaluates the built-in strict greater-than functions for dates, integers, doubles, times,
 * date-times and strings, and returns the boolean answer in a ValueHolder. evaluate fetches the
 * function's definition, has BoolEvaluator.validateParams check the arguments against it, resolves
 * the name through the GreaterThanFunctions enum, and compares args[0] against args[1]. It follows
 * the same steps as the greater-than-or-equal evaluator, except that equal operands yield false.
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
import oracle.security.jps.service.policystore.info.FunctionEntry;
import oracle.security.jps.service.policystore.info.OpssBoolean;
import oracle.security.jps.service.policystore.info.OpssDate;
import oracle.security.jps.service.policystore.info.OpssDateTime;
import oracle.security.jps.service.policystore.info.OpssDouble;
import oracle.security.jps.service.policystore.info.OpssInteger;
import oracle.security.jps.service.policystore.info.OpssTime;
import oracle.security.jps.service.policystore.info.VarArgsInfo;
import oracle.security.jps.service.policystore.info.common.InvalidArgumentException;

/**
 * Date, integer, double, time, date-time and string function class to check the greater than comparison
 * Used from Boolean Evaluator
 */
public class GreaterThanEvaluationFunction extends BaseEvaluationFunction
        implements BuiltInEvaluationFunction
{

    /**
     * logger
     */
    private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, GreaterThanEvaluationFunction.class);

    /**
     * Null name or arguments fail fast with BadParameterException. InvalidArgumentException from
     * the lookup or validation is rethrown as BadParameterException with only its message kept.
     */
    @Override
    public ValueHolder evaluate(ValueHolder[] args, String funcName) throws ArmeRuntimeException,BadParameterException,
            ArmeBoolEvalInternalException
    {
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
            // The lookup happens before valueOf, so a name defined in the handler but absent from
            // GreaterThanFunctions passes validation and is then rejected as unknown.
            BuiltInFunctionsHandler.FunctionDefinition fd = BuiltInFunctionsHandler.getFunctionDefinition(funcName);
            //Check the parameter count and types
            BuiltInFunctionsHandler.SupportedArgTypes[] params = fd.getInputParameters();
            VarArgsInfo varArgs = fd.getVarArgsInfo();

            FunctionEntry.ARG_TYPE[] types = fd.getParameterValueTypes();
            List<FunctionEntry.ARG_TYPE> paramValueTypes = types == null ? null : Arrays.<FunctionEntry.ARG_TYPE>asList(types);

            // The casts of args[0] and args[1] in every branch depend on this validation having
            // confirmed the count and types first.
            BoolEvaluator.validateParams(params, paramValueTypes, varArgs, args);

            BuiltInFunctionsHandler.GreaterThanFunctions func = null;

            try {
                // Any name outside the enum makes valueOf throw; the catch logs it at SEVERE and
                // reports it as ArmeBoolEvalInternalException.
                func = BuiltInFunctionsHandler.GreaterThanFunctions.valueOf(funcName);
            } catch (Exception ex) {
                String message = "Unknown function " + funcName;
                LOGGER.log(Level.SEVERE, "JPS-03180", message);
                throw new ArmeBoolEvalInternalException(message, "comp enum error");
            }
            if(func == BuiltInFunctionsHandler.GreaterThanFunctions.DATE_GREATER_THAN) {
                OpssDate param0 = (OpssDate) args[0].getValue();
                OpssDate param1 = (OpssDate) args[1].getValue();

                int cmp = OpssDate.compare(param0, param1);

                // cmp > 0 excludes equality, so the same date on both sides gives false.
                result = cmp > 0;

            } else if(func == BuiltInFunctionsHandler.GreaterThanFunctions.INTEGER_GREATER_THAN) {
                OpssInteger param0 = (OpssInteger)args[0].getValue();
                OpssInteger param1 = (OpssInteger)args[1].getValue();

                int cmp = OpssInteger.compare(param0, param1);
                // For example, integer 6 against 5 gives a positive cmp and true, while 5 against
                // 5 gives 0 and false.
                result = cmp > 0;

            } else if(func == BuiltInFunctionsHandler.GreaterThanFunctions.DOUBLE_GREATER_THAN) {
                OpssDouble param0 = (OpssDouble)args[0].getValue();
                OpssDouble param1 = (OpssDouble)args[1].getValue();

                int cmp = OpssDouble.compare(param0, param1);
                result = cmp > 0;
            } else if(func == BuiltInFunctionsHandler.GreaterThanFunctions.TIME_GREATER_THAN) {

                OpssTime param0 = (OpssTime)args[0].getValue();
                OpssTime param1 = (OpssTime)args[1].getValue();

                int cmp = OpssTime.compare(param0, param1);

                result = cmp > 0;
            } else if(func == BuiltInFunctionsHandler.GreaterThanFunctions.DATE_TIME_GREATER_THAN) {
                OpssDateTime param0 = (OpssDateTime)args[0].getValue();
                OpssDateTime param1 = (OpssDateTime)args[1].getValue();

                int cmp = OpssDateTime.compare(param0, param1);
                result = cmp > 0;
            } else if(func == BuiltInFunctionsHandler.GreaterThanFunctions.STRING_GREATER_THAN) {
                // Both strings come from toString on the values rather than from a cast to a
                // string type.
                String param0 = args[0].getValue().toString();
                String param1 = args[1].getValue().toString();
                // The default-locale Collator orders the text by that locale's collation rules
                // instead of String.compareTo code-unit order, so the result can vary with the
                // JVM's locale.
                java.text.Collator c = java.text.Collator.getInstance();
                int cmp = c.compare(param0, param1);
                result = cmp > 0;                
            }

        }catch(InvalidArgumentException ex) {
            throw new BadParameterException(ex.getMessage());
        }
        // OpssBoolean.getOpssBoolean wraps the result so callers receive a DataType rather than a
        // primitive.
        ValueHolder ret = new ValueHolder();
        ret.setValue(OpssBoolean.getOpssBoolean(result));
        return ret;
    }
}
