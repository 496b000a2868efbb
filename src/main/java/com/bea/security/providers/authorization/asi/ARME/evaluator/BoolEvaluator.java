package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.jalrazo.BadParameterException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.security.jps.service.policystore.info.BuiltInFunctionsHandler;
import oracle.security.jps.service.policystore.info.DataType;
import oracle.security.jps.service.policystore.info.FunctionEntry;
import oracle.security.jps.service.policystore.info.VarArgsInfo;

/**
 * The boolean evaluator of the engine: it finds the built-in evaluation
 * functions by name and checks their arguments against their signatures.
 */
public class BoolEvaluator {

    private final Map<String, BuiltInEvaluationFunction> builtInFunctions = new HashMap<String, BuiltInEvaluationFunction>();

    public BoolEvaluator() {
        HigherOrderBagEvaluationFunction higherOrderBag = new HigherOrderBagEvaluationFunction();
        higherOrderBag.setEvaluationContext(this);
        register(BuiltInFunctionsHandler.ArithmeticFunctions.values(), new ArithmeticEvaluationFunction());
        register(BuiltInFunctionsHandler.TypeBagFunctions.values(), new BagEvaluationFunction());
        register(BuiltInFunctionsHandler.HigherOrderBagFunctions.values(), higherOrderBag);
        register(BuiltInFunctionsHandler.GreaterThanFunctions.values(), new GreaterThanEvaluationFunction());
        register(BuiltInFunctionsHandler.GreaterThanEqualFunctions.values(), new GreaterThanEqualEvaluationFunction());
        register(BuiltInFunctionsHandler.LessThanFunctions.values(), new LessThanEvaluationFunction());
        register(BuiltInFunctionsHandler.LessThanEqualFunctions.values(), new LessThanEqualEvaluationFunction());
        register(BuiltInFunctionsHandler.FromStringConversionFunctions.values(), new FromStringConversionEvaluationFunction());
        register(BuiltInFunctionsHandler.ToStringConversionFunctions.values(), new ToStringConversionEvaluationFunction());
        register(BuiltInFunctionsHandler.NumericConversionFunctions.values(), new NumericConversionEvaluationFunction());
        register(BuiltInFunctionsHandler.DateTimeArithmeticFunctions.values(), new DateTimeArithmeticEvaluationFunction());
        register(BuiltInFunctionsHandler.TypeInRangeFunctions.values(), new RangeInEvaluationFunction());
        register(BuiltInFunctionsHandler.SpecialMatchFunctions.values(), new SpecialMatchEvaluationFunction());
    }

    private void register(Enum<?>[] names, BuiltInEvaluationFunction function) {
        for (Enum<?> name : names)
            builtInFunctions.put(name.name(), function);
    }

    /**
     * @return the built-in function of the name, or null if there is none
     */
    public BuiltInEvaluationFunction findBuiltInEvalFunc(String name) {
        return builtInFunctions.get(name);
    }

    /**
     * Checks the number of the arguments, whether each is a value or a bag, and the
     * types of the values. Missing values pass.
     *
     * @param params the parameter types; the last one repeats if varArgs is given
     * @param paramValueTypes whether each parameter takes a value or a bag; null if all take a value
     * @param varArgs how often the last parameter repeats at least, or null
     * @param args the arguments
     * @throws BadParameterException if the arguments do not fit
     */
    public static void validateParams(BuiltInFunctionsHandler.SupportedArgTypes[] params,
                                      List<FunctionEntry.ARG_TYPE> paramValueTypes, VarArgsInfo varArgs,
                                      ValueHolder[] args) throws BadParameterException {
        int count = args == null ? 0 : args.length;
        if (varArgs == null ? count != params.length : count < params.length - 1 + varArgs.getMinOccurs())
            throw new BadParameterException("wrong number of arguments: " + count);
        for (int i = 0; i < count; i++) {
            int p = Math.min(i, params.length - 1);
            boolean bag = paramValueTypes != null && paramValueTypes.get(p) == FunctionEntry.ARG_TYPE.MULTIPLE;
            ValueHolder arg = args[i];
            List<? extends DataType> values = arg == null ? null : arg.getList();
            if (bag != (values != null) && !ValueHolder.isNullValue(arg))
                throw new BadParameterException("argument " + (i + 1) + (bag ? " must be a bag" : " must not be a bag"));
            if (values == null)
                checkType(params[p], arg == null ? null : arg.getValue(), i);
            else {
                for (DataType value : values)
                    checkType(params[p], value, i);
            }
        }
    }

    private static void checkType(BuiltInFunctionsHandler.SupportedArgTypes type, DataType value, int i)
        throws BadParameterException {
        if (value != null && type.getType() != null && value.getType() != type.getType())
            throw new BadParameterException("argument " + (i + 1) + " is of type " + value.getType() + ", not " + type);
    }
}
