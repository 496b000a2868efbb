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
import oracle.security.jps.service.policystore.info.OpssAnyURI;
import oracle.security.jps.service.policystore.info.OpssBoolean;
import oracle.security.jps.service.policystore.info.OpssDNSName;
import oracle.security.jps.service.policystore.info.OpssDate;
import oracle.security.jps.service.policystore.info.OpssDateTime;
import oracle.security.jps.service.policystore.info.OpssDayTimeDuration;
import oracle.security.jps.service.policystore.info.OpssDouble;
import oracle.security.jps.service.policystore.info.OpssIPAddress;
import oracle.security.jps.service.policystore.info.OpssInteger;
import oracle.security.jps.service.policystore.info.OpssRFC822Name;
import oracle.security.jps.service.policystore.info.OpssTime;
import oracle.security.jps.service.policystore.info.OpssX500Name;
import oracle.security.jps.service.policystore.info.OpssYearMonthDuration;
import oracle.security.jps.service.policystore.info.VarArgsInfo;
import oracle.security.jps.service.policystore.info.common.InvalidArgumentException;

/**
 * Class <code>FromStringConversionEvaluationFunction</code> implements
 * evaluation functions for String conversion for
 * OPSS extended types.
 * 
 */
public class FromStringConversionEvaluationFunction
  extends BaseEvaluationFunction
  implements BuiltInEvaluationFunction {
  
  // Constant used for log messages
  //
  private static Logger LOGGER = OESLogger.getLogger(
    OESLogger.ATZ_PROVIDER, FromStringConversionEvaluationFunction.class);
  
  /**
   * Method    : evaluate.
   *
   * Purpose   : This function is the sole API for the string conversion
   *             expression evaluation functions.
   *
   * Recieves  : The expression function and an an array of arguments are
   *             passed in.
   * Throws    : ArmeRuntimeException if an error occurs and
   *             ArmeBoolEvalInternalException if the function name is
   *             not recognized (a bug in our code somewhere).
   *             BadParameterException will be thrown if the function
   *             arguments are not valid.
   * Returns   : This function returns the value converted from the
   *             string argument.
   */
  public ValueHolder evaluate(
    ValueHolder[] args,
    String funcName)
    throws ArmeRuntimeException,
           BadParameterException,
           ArmeBoolEvalInternalException {
    
    // Check the alleged func name.
    //
    if (funcName == null) {
    
        throw new BadParameterException("Function name is null");
    }
    
    if (args == null) {
    
        throw new BadParameterException("Function arguments are null");
    }
    
    DataType result = null;
    DataType value = null;
    
    try {
    
        // Pick up the function definition
        //
        BuiltInFunctionsHandler.FunctionDefinition fd =
          BuiltInFunctionsHandler.getFunctionDefinition(funcName);
      
        // Get the required input arguments for this function
        //
        BuiltInFunctionsHandler.SupportedArgTypes[] params =
          fd.getInputParameters();
      
        // Get the var args info
        //
        VarArgsInfo varArgs = fd.getVarArgsInfo();
      
        // Get the param value type array
        //
        FunctionEntry.ARG_TYPE[] types = fd.getParameterValueTypes();
      
        // Convert the type array to a list
        //
        List<FunctionEntry.ARG_TYPE> paramValueTypes =
          (types == null) ? null : Arrays.asList(types);
      
        // Validate the passed in arguments. This method throws
        // a BadParameterException if arguments are not valid.
        //
        BoolEvaluator.validateParams(params, paramValueTypes, varArgs, args);
      
        // Set up a convenience string object
        //
        Object obj = (args[0] == null) ? null : args[0].getValue();
        String str = (obj == null) ? null : obj.toString();
      
        // Did we get a valid function?
        //
        BuiltInFunctionsHandler.FromStringConversionFunctions func = null;
        try {
      
            func = 
              BuiltInFunctionsHandler.FromStringConversionFunctions.valueOf(
                funcName);
      
        }
        catch(Exception ex) {
      
            throw new BadParameterException(ex.getMessage());
        }
        
        if (func ==
              BuiltInFunctionsHandler.FromStringConversionFunctions.
                BOOLEAN_FROM_STRING) {
        
            value = OpssBoolean.valueOf(str);
            
        } else if (func ==
              BuiltInFunctionsHandler.FromStringConversionFunctions.
                INTEGER_FROM_STRING) {
        
            value = OpssInteger.valueOf(str);
            
        } else if (func ==
              BuiltInFunctionsHandler.FromStringConversionFunctions.
                DOUBLE_FROM_STRING) {
        
            value = OpssDouble.valueOf(str);
            
        } else if (func ==
              BuiltInFunctionsHandler.FromStringConversionFunctions.
                TIME_FROM_STRING) {
        
            value = OpssTime.valueOf(str);
            
        } else if (func ==
              BuiltInFunctionsHandler.FromStringConversionFunctions.
                DATE_FROM_STRING) {
        
            value = OpssDate.valueOf(str);
            
        } else if (func ==
              BuiltInFunctionsHandler.FromStringConversionFunctions.
                DATE_TIME_FROM_STRING) {
        
            value = OpssDateTime.valueOf(str);
            
        } else if (func ==
              BuiltInFunctionsHandler.FromStringConversionFunctions.
                ANY_URI_FROM_STRING) {
        
            value = OpssAnyURI.valueOf(str);
            
        } else if (func ==
              BuiltInFunctionsHandler.FromStringConversionFunctions.
                DAY_TIME_DURATION_FROM_STRING) {
        
            value = OpssDayTimeDuration.valueOf(str);
            
        } else if (func ==
              BuiltInFunctionsHandler.FromStringConversionFunctions.
                YEAR_MONTH_DURATION_FROM_STRING) {
        
            value = OpssYearMonthDuration.valueOf(str);
            
        } else if (func ==
              BuiltInFunctionsHandler.FromStringConversionFunctions.
                X500_NAME_FROM_STRING) {
        
            value = OpssX500Name.valueOf(str);
            
        } else if (func ==
              BuiltInFunctionsHandler.FromStringConversionFunctions.
                RFC822_NAME_FROM_STRING  
              || func ==
                 // misspelt name, maintained for compatibility
              BuiltInFunctionsHandler.FromStringConversionFunctions.
                RF822_NAME_FROM_STRING           
              ) {
        
            value = OpssRFC822Name.valueOf(str);
            
        } else if (func ==
              BuiltInFunctionsHandler.FromStringConversionFunctions.
                IP_ADDRESS_FROM_STRING) {
        
            value = OpssIPAddress.valueOf(str);
            
        } else if (func ==
              BuiltInFunctionsHandler.FromStringConversionFunctions.
                DNS_NAME_FROM_STRING) {
        
            value = OpssDNSName.valueOf(str);
            
        } else {
        
            // Log out an error message
            // Excepton is dropped, we should NEVER get here
            //
            String message = "Unknown function " + funcName;
            LOGGER.log(Level.SEVERE, "JPS-03180", message);
            throw new ArmeBoolEvalInternalException(message, 
              "comp enum error");
        }
    
    }
    catch(InvalidArgumentException ex) {
    
        throw new BadParameterException(ex.getMessage());
    }
    
    // Set up an appropriate value holder
    //
    ValueHolder ret = new ValueHolder();
    ret.setValue(value);
    
    // Success...
    //
    return ret;
  }
}
