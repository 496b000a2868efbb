/*
 * Evaluates built-in to-string conversion functions by turning the first argument into an
 * OpssString wrapped in a ValueHolder. The function's definition is looked up by name. Its
 * declared parameters, value types and varargs info are then used to validate the arguments before
 * any conversion. The name must also match a ToStringConversionFunctions constant. DATE and
 * DATE_TIME values are rendered with toISODateString, and every other value is rendered with the
 * holder's toString. An InvalidArgumentException raised along the way is reported to the caller as
 * a BadParameterException.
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
import oracle.security.jps.service.policystore.info.OpssDate;
import oracle.security.jps.service.policystore.info.OpssDateTime;
import oracle.security.jps.service.policystore.info.OpssString;
import oracle.security.jps.service.policystore.info.VarArgsInfo;
import oracle.security.jps.service.policystore.info.common.InvalidArgumentException;

/**
 * Used for Evaluating ToString Functions
 */

public class ToStringConversionEvaluationFunction extends BaseEvaluationFunction implements BuiltInEvaluationFunction 
{
    
  private static Logger LOGGER = OESLogger.getLogger(
     OESLogger.ATZ_PROVIDER, ToStringConversionEvaluationFunction.class);
  /**
     * This method evaluates the ToString functions with the respect to arguments passed
     *
     * @param  args        actual arguments
     * @param  funcName    functionName
     *
     * @return             the result of applying the operator to the parameters
     *
     * @exception BadParameterException  On any invalid parameter/arguments
     * @exception ArmeRuntimeException  rethrown exception from the called functions
     * @exception ArmeBoolEvalInternalException Internal exception due to invalid
     *            state or error
     **/

  @Override
  public ValueHolder evaluate(ValueHolder[] args, String funcName)
  throws ArmeRuntimeException, BadParameterException, ArmeBoolEvalInternalException
  {
    // Both checks run before the function table is consulted, so a null name or null argument
    // array never reaches validation.
    if (funcName == null)
    {
      throw new BadParameterException("Function name is null");
    }
    if (args == null)
    {
      throw new BadParameterException("Function arguments are null");
    }

      OpssString result = null;
      try
      {
        BuiltInFunctionsHandler.FunctionDefinition fd = BuiltInFunctionsHandler.getFunctionDefinition(funcName);
        BuiltInFunctionsHandler.SupportedArgTypes[] params  = fd.getInputParameters();
        VarArgsInfo varArgs = fd.getVarArgsInfo();
        FunctionEntry.ARG_TYPE[] types = fd.getParameterValueTypes();
        // A missing type array is passed on as null rather than as an empty list.
        List<FunctionEntry.ARG_TYPE> paramValueTypes = types==null?null:Arrays.asList(types);

        // Validation happens before the enum lookup, so argument errors are reported even for
        // names that pass this step.
        BoolEvaluator.validateParams(params, paramValueTypes,  varArgs, args);

        BuiltInFunctionsHandler.ToStringConversionFunctions func = null;

        try
        {
          // Enum.valueOf needs an exact, case-sensitive constant name and throws otherwise; that
          // failure becomes an internal ARME error, not a bad-parameter error.
          func = BuiltInFunctionsHandler.ToStringConversionFunctions.valueOf(funcName);
        }
        catch (Exception ex)
        {
          String message = "Unknown function " + funcName;
          LOGGER.log( Level.SEVERE, "JPS-03180", message);
          throw new ArmeBoolEvalInternalException(message, "comp enum error");
        }

        String text = null;

        // Only the first argument is converted; the others take part only in validation.
        DataType firstValue = args[0].getValue();
        // Both date kinds go through toISODateString, which gives them a standard text form
        // instead of their default toString output.
        if (firstValue != null && DataType.TYPE.DATE.equals(firstValue.getType()))
        {
            text = ((OpssDate)firstValue).toISODateString();
        }
        else if (firstValue != null && DataType.TYPE.DATE_TIME.equals(firstValue.getType()))
        {
            text = ((OpssDateTime)firstValue).toISODateString();
        }
        else
        {
            text = args[0] !=null ? args[0].toString(): null;
        }

        // When no text is produced, result stays null and the returned holder carries a null
        // value.
        if (text != null)
        {
          result = new OpssString(text);
        }
      }
      catch (InvalidArgumentException ex)
      {
        // The message and the original cause are both kept, so callers of this method see only
        // BadParameterException for argument problems.
        BadParameterException excp = new BadParameterException(ex.getMessage());
        excp.initCause(ex);
        throw excp;
      }
      ValueHolder ret = new ValueHolder();
      ret.setValue(result);
      return ret;
  }
}
