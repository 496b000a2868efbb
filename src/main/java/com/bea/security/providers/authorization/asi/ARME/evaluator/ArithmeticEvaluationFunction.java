/*
 * Evaluates the built-in arithmetic functions on values wrapped in ValueHolder objects. evaluate
 * looks up the function definition by name and validates the arguments against its parameter types
 * and varargs info. It then maps the name to an ArithmeticFunctions constant and runs the matching
 * branch. Each branch unwraps OpssInteger or OpssDouble values, computes with plain Java int or
 * double arithmetic and wraps the result in a new ValueHolder.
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
import oracle.security.jps.service.policystore.info.OpssDouble;
import oracle.security.jps.service.policystore.info.OpssInteger;
import oracle.security.jps.service.policystore.info.VarArgsInfo;
import oracle.security.jps.service.policystore.info.common.InvalidArgumentException;

/**
 * Implements all the arithmetic functions.
 */
public class ArithmeticEvaluationFunction extends BaseEvaluationFunction implements BuiltInEvaluationFunction {

    /**
     * Used only to log names that match no ArithmeticFunctions constant.
     */
    private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, ArithmeticEvaluationFunction.class);

    /**
     * Evaluate the arithmetic function.
     */
    @Override
    public ValueHolder evaluate(ValueHolder[] args, String funcName) throws ArmeRuntimeException, BadParameterException, 
    ArmeBoolEvalInternalException {
        // A null name or argument array is rejected with BadParameterException before any lookup
        // is attempted.
        if (funcName == null)
            throw new BadParameterException("Function name is null");

        if (args == null)
            throw new BadParameterException("Function arguments are null");

        Object o = null;
        try {

            // The lookup and validateParams must run before the branches below, which cast each
            // argument value straight to OpssInteger or OpssDouble without checking its type.
            BuiltInFunctionsHandler.FunctionDefinition fd = BuiltInFunctionsHandler.getFunctionDefinition(funcName);
            BuiltInFunctionsHandler.SupportedArgTypes[] params = fd.getInputParameters();
            VarArgsInfo varArgs = fd.getVarArgsInfo();

            FunctionEntry.ARG_TYPE[] types = fd.getParameterValueTypes();
            // Parameter value types are optional; a null array is passed on as a null list, not an
            // empty one.
            List<FunctionEntry.ARG_TYPE> paramValueTypes = (types == null) ? null : Arrays.asList(types);

            BoolEvaluator.validateParams(params, paramValueTypes, varArgs, args);

            BuiltInFunctionsHandler.ArithmeticFunctions func = null;

            // valueOf throws for a name with no matching constant; that case is logged under
            // message key JPS-03180 and reported as an internal evaluation error.
            try {
                func = BuiltInFunctionsHandler.ArithmeticFunctions.valueOf(funcName);
            } catch (Exception ex) {
                String message = "Unknown function " + funcName;

                LOGGER.log(Level.SEVERE, "JPS-03180", message);

                throw new ArmeBoolEvalInternalException(message, "comp enum error");
            }

            // Null-valued arguments are skipped, so adding 2, null and 3 gives 5 and an all-null
            // call gives 0; the int sum wraps on overflow, e.g. Integer.MAX_VALUE plus 1 gives
            // Integer.MIN_VALUE.
            if (func == BuiltInFunctionsHandler.ArithmeticFunctions.INTEGER_ADD) {
                int sum = 0;
                int len = args.length;
                for (int i = 0; i < len; i++) {
                    if (!ValueHolder.isNullValue(args[i])) {
                        Integer val = ((OpssInteger) args[i].getValue()).getValue();
                        sum = sum + val.intValue();
                    }
                }
                o = new OpssInteger(sum);
            } else if (func == BuiltInFunctionsHandler.ArithmeticFunctions.DOUBLE_ADD) {
                double sum = 0;
                int len = args.length;
                for (int i = 0; i < len; i++) {
                    if (!ValueHolder.isNullValue(args[i])) {
                        Double val = ((OpssDouble) (Object) args[i].getValue()).getValue();
                        sum = sum + val.doubleValue();
                    }
                }
                o = new OpssDouble(sum);
            } else if (func == BuiltInFunctionsHandler.ArithmeticFunctions.INTEGER_SUBTRACT) {
                // The binary operations read only args[0] and args[1] and, unlike the add and
                // multiply loops, reject a null operand with BadParameterException.
                if (ValueHolder.isNullValue(args[0]) || ValueHolder.isNullValue(args[1]))
                    throw new BadParameterException("Null argument to function.");
                Integer val0 = ((OpssInteger) args[0].getValue()).getValue();
                Integer val1 = ((OpssInteger) args[1].getValue()).getValue();
                o = new OpssInteger(val0.intValue() - val1.intValue());
            } else if (func == BuiltInFunctionsHandler.ArithmeticFunctions.DOUBLE_SUBTRACT) {
                if (ValueHolder.isNullValue(args[0]) || ValueHolder.isNullValue(args[1]))
                    throw new BadParameterException("Null argument to function.");
                Double val0 = ((OpssDouble) (Object) args[0].getValue()).getValue();
                Double val1 = ((OpssDouble) (Object) args[1].getValue()).getValue();
                o = new OpssDouble(val0.doubleValue() - val1.doubleValue());
            } else if (func == BuiltInFunctionsHandler.ArithmeticFunctions.INTEGER_MULTIPLY) {
                // Starting at 1 lets skipped nulls leave the product unchanged: multiplying 2,
                // null and 3 gives 6, and all nulls give 1.
                int product = 1;
                int len = args.length;
                for (int i = 0; i < len; i++) {
                    if (!ValueHolder.isNullValue(args[i])) {
                        Integer val = ((OpssInteger) args[i].getValue()).getValue();
                        product = product * val.intValue();
                    }
                }
                o = new OpssInteger(product);
            } else if (func == BuiltInFunctionsHandler.ArithmeticFunctions.DOUBLE_MULTIPLY) {
                double product = 1;
                int len = args.length;
                for (int i = 0; i < len; i++) {
                    if (!ValueHolder.isNullValue(args[i])) {
                        Double val = ((OpssDouble) (Object) args[i].getValue()).getValue();
                        product = product * val.doubleValue();
                    }
                }
                o = new OpssDouble(product);
            } else if (func == BuiltInFunctionsHandler.ArithmeticFunctions.INTEGER_DIVIDE) {
                if (ValueHolder.isNullValue(args[0]) || ValueHolder.isNullValue(args[1]))
                    throw new BadParameterException("Null argument to function.");
                Integer val0 = ((OpssInteger) args[0].getValue()).getValue();
                Integer val1 = ((OpssInteger) args[1].getValue()).getValue();
                // Checked first because int division by zero would throw ArithmeticException;
                // division truncates toward zero, so 7 / 2 is 3 and -7 / 2 is -3.
                if (val1.intValue() == 0)
                    throw new DivideByZeroException("Divide by zero.");
                o = new OpssInteger(val0.intValue() / val1.intValue());
            } else if (func == BuiltInFunctionsHandler.ArithmeticFunctions.DOUBLE_DIVIDE) {
                if (ValueHolder.isNullValue(args[0]) || ValueHolder.isNullValue(args[1]))
                    throw new BadParameterException("Null argument to function.");
                Double val0 = ((OpssDouble) (Object) args[0].getValue()).getValue();
                Double val1 = ((OpssDouble) (Object) args[1].getValue()).getValue();
                // Double division by zero would yield infinity or NaN rather than failing, so it
                // is rejected explicitly; the comparison is also true for -0.0.
                if (val1.doubleValue() == 0)
                    throw new DivideByZeroException("Divide by zero.");
                o = new OpssDouble(val0.doubleValue() / val1.doubleValue());
            } else if (func == BuiltInFunctionsHandler.ArithmeticFunctions.INTEGER_MOD) {
                if (ValueHolder.isNullValue(args[0]) || ValueHolder.isNullValue(args[1]))
                    throw new BadParameterException("Null argument to function.");
                Integer val0 = ((OpssInteger) args[0].getValue()).getValue();
                Integer val1 = ((OpssInteger) args[1].getValue()).getValue();
                if (val1.intValue() == 0)
                    throw new DivideByZeroException("Divide by zero.");
                // Java's % keeps the sign of the dividend, so -7 mod 3 is -1 and 7 mod -3 is 1.
                o = new OpssInteger(val0.intValue() % val1.intValue());
            } else if (func == BuiltInFunctionsHandler.ArithmeticFunctions.INTEGER_ABS) {
                if (ValueHolder.isNullValue(args[0]))
                    throw new BadParameterException("Null argument to function.");
                Integer val = ((OpssInteger) args[0].getValue()).getValue();
                // Math.abs of Integer.MIN_VALUE returns Integer.MIN_VALUE itself, because its
                // positive counterpart does not fit in an int.
                o = new OpssInteger(Math.abs(val.intValue()));
            } else if (func == BuiltInFunctionsHandler.ArithmeticFunctions.DOUBLE_ABS) {
                if (ValueHolder.isNullValue(args[0]))
                    throw new BadParameterException("Null argument to function.");
                Double val = ((OpssDouble) (Object) args[0].getValue()).getValue();
                o = new OpssDouble(Math.abs(val.doubleValue()));
            } else if (func == BuiltInFunctionsHandler.ArithmeticFunctions.ROUND) {
                if (ValueHolder.isNullValue(args[0]))
                    throw new BadParameterException("Null argument to function.");
                Double val = ((OpssDouble) (Object) args[0].getValue()).getValue();
                // Math.round rounds halves toward positive infinity, so 2.5 gives 3 and -2.5 gives
                // -2; the rounded long is wrapped in an OpssDouble.
                o = new OpssDouble(Math.round(val.doubleValue()));
            } else if (func == BuiltInFunctionsHandler.ArithmeticFunctions.FLOOR) {
                if (ValueHolder.isNullValue(args[0]))
                    throw new BadParameterException("Null argument to function.");
                Double val = ((OpssDouble) (Object) args[0].getValue()).getValue();
                // floor rounds toward negative infinity: 2.7 gives 2.0 and -2.3 gives -3.0.
                o = new OpssDouble(Math.floor(val.doubleValue()));
            }
        } catch (InvalidArgumentException ex) {
            // Only InvalidArgumentException is converted to BadParameterException here. Other
            // exceptions, such as a ClassCastException from an unexpected value type, pass through
            // unchanged.
            throw new BadParameterException(ex.getMessage());
        }

        // If the constant matched none of the branches, o is still null and the returned holder
        // carries that null value.
        ValueHolder ret = new ValueHolder();
        ret.setValue((DataType) o);

        return ret;
    }
}
