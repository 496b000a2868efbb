/*
 * Converts a single numeric argument between integer and double for the two built-in conversion
 * functions. After the definition's parameter kinds are used to validate the arguments, the
 * function name is matched against the enum constant names to choose the direction. The converted
 * value, or null, is wrapped in a fresh ValueHolder.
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
 * Evaluates the built-in conversions between integer and double values.
 */
public class NumericConversionEvaluationFunction extends BaseEvaluationFunction
  implements BuiltInEvaluationFunction {
  private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER,
    NumericConversionEvaluationFunction.class);

  @Override
  public ValueHolder evaluate(ValueHolder[] args, String funcName) throws ArmeRuntimeException,
    BadParameterException, ArmeBoolEvalInternalException {
    // basic sanity checking
    if (funcName == null) {
      throw new BadParameterException("Function name is null");
    }

    if (args == null) {
      throw new BadParameterException("Function arguments are null");
    }

    // Stays null for a null argument or for an argument whose wrapped number is null, so the
    // caller gets a ValueHolder holding null rather than an exception.
    DataType result = null;

    try {
      BuiltInFunctionsHandler.FunctionDefinition fd = BuiltInFunctionsHandler.getFunctionDefinition(funcName);
      BuiltInFunctionsHandler.SupportedArgTypes[] params = fd.getInputParameters();
      VarArgsInfo varArgs = fd.getVarArgsInfo();
      FunctionEntry.ARG_TYPE[] types = fd.getParameterValueTypes();

      List<FunctionEntry.ARG_TYPE> paramValueTypes =
        types == null ? null : Arrays.asList(types);

      BoolEvaluator.validateParams(params, paramValueTypes, varArgs, args);

      // Compares against the constant's name, so the match is exact and case-sensitive.
      if (funcName.equals(BuiltInFunctionsHandler.NumericConversionFunctions.DOUBLE_TO_INTEGER.name())) {
        if (ValueHolder.isNullValue(args[0])) {
          result = null;
        } else {
          Double dbl = ((OpssDouble) args[0].getValue()).getValue();
          // intValue truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2; NaN becomes 0,
          // and values beyond the int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
          result = dbl == null ? null : new OpssInteger(dbl.intValue());
        }
      } else if (funcName.equals(BuiltInFunctionsHandler.NumericConversionFunctions.INTEGER_TO_DOUBLE.name())) {
        if (ValueHolder.isNullValue(args[0])) {
          result = null;
        } else {
          Integer intgr = ((OpssInteger) args[0].getValue()).getValue();
          // Every int fits exactly in a double, so this direction loses nothing; for example, 7
          // becomes 7.0.
          result = intgr == null ? null : new OpssDouble(intgr.doubleValue());
        }
      } else {
        // Reached for a name that passed the definition lookup but is neither conversion; it is
        // logged and reported as an internal error.
        String message = "Unknown function " + funcName;
        LOGGER.log(Level.SEVERE, "JPS-03180", message);
        throw new ArmeBoolEvalInternalException(message, "comp enum error");
      }
    } catch (InvalidArgumentException ex) {
      throw new BadParameterException(ex.getMessage());
    }

    ValueHolder ret = new ValueHolder();

    ret.setValue(result);

    return ret;
  }
}
