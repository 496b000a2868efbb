/*
 * Applies another built-in function, named in the first argument, across bags of values: it maps
 * that function over a bag, or combines its boolean results in any-of, all-of and mixed forms.
 * evaluate resolves the inner function through the BoolEvaluator stored by setEvaluationContext,
 * so that setter must be called first. MAP and ANY_OF_ANY take their own paths. The other forms
 * are set up as flags and run through evaluateOneToMany, once for a single left value or once per
 * left bag element. The inner function always receives the left value as its first argument and
 * the right value as its second.
 */
package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeBoolEvalInternalException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.jalrazo.BadParameterException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;
import oracle.security.jps.service.policystore.info.BuiltInFunctionsHandler;
import oracle.security.jps.service.policystore.info.DataType;
import oracle.security.jps.service.policystore.info.FunctionEntry;
import oracle.security.jps.service.policystore.info.OpssBoolean;
import oracle.security.jps.service.policystore.info.ValueCollection;
import oracle.security.jps.service.policystore.info.common.InvalidArgumentException;
import oracle.security.jps.util.JpsBundle;
import oracle.security.jps.util.JpsBundleType;

/**
 * Implements higher order bag functions (map, any-of, all-of and their combinations).
 */

public class HigherOrderBagEvaluationFunction extends BaseEvaluationFunction
    implements BuiltInEvaluationFunction {
    /**
     * The resource bundle is loaded once per instance.
     */
    private JpsBundle BUNDLE = JpsBundle.getResourceBundle(JpsBundleType.POLICYSTORE);
    /**
     * logger
     */
    private static Logger LOGGER =
        OESLogger.getLogger(OESLogger.ATZ_PROVIDER,
                                    HigherOrderBagEvaluationFunction.class);
    /**
     * evalcontext
     */
    Object evalContext = null;

    /**
     * Sets the evaluation context object
     * @param context object
     */
    public void setEvaluationContext(Object context) {
        evalContext = context;
    }

    /**
     * Null name or arguments fail with BadParameterException. Any InvalidArgumentException,
     * including the count checks below, becomes a BadParameterException whose cause is kept
     * through initCause.
     */
    @Override
    public ValueHolder evaluate(ValueHolder[] args,
                                String funcName) throws ArmeRuntimeException,
                                                        BadParameterException,
                                                        ArmeBoolEvalInternalException {
        if (funcName == null) {
            throw new BadParameterException("Function name is null");
        }
        if (args == null) {
            throw new BadParameterException("Function arguments are null");
        }
        boolean result = false;

        try {
            BuiltInFunctionsHandler.FunctionDefinition fd =
                BuiltInFunctionsHandler.getFunctionDefinition(funcName);
            fd.getInputParameters();
            fd.getVarArgsInfo();

            FunctionEntry.ARG_TYPE[] types = fd.getParameterValueTypes();
            List<FunctionEntry.ARG_TYPE> paramValueTypes =
                types == null ? null : Arrays.<FunctionEntry.ARG_TYPE>asList(types);

            
            BuiltInFunctionsHandler.HigherOrderBagFunctions func = null;

            try {
                // A name the handler defines but this enum lacks is logged at SEVERE and reported
                // as ArmeBoolEvalInternalException.
                func =
                        BuiltInFunctionsHandler.HigherOrderBagFunctions.valueOf(funcName);
            } catch (Exception ex) {
                String message = "Unknown function " + funcName;
                LOGGER.log(Level.SEVERE, "JPS-03180", message);
                throw new ArmeBoolEvalInternalException(message, "comp enum error");
            }

            // there has to be two arguments at a minimum.
            if (args.length < 2) {
                // Every form needs at least the inner function name and one bag. MAP and
                // ANY_OF_ANY return before the three-argument check below, so they can run with
                // only two arguments.
                throw new InvalidArgumentException(JpsBundleType.POLICYSTORE,
                                                   "JPS-10522", new Object[] { 2,
                                                                               args.length });
            }
            // args[0] carries the name of the inner function as text; it is both the key for
            // finding that function and the name passed to it on each call.
            String param0 = args[0].getValue().toString(); // first is the function name.
            boolean eval = true;
         
            BuiltInEvaluationFunction evalFunc = null;

          
            // The cast means evalContext must hold a BoolEvaluator; the function found here is
            // called once per value or pair of values.
            evalFunc = ((BoolEvaluator)evalContext).findBuiltInEvalFunc(param0);

            if (func == BuiltInFunctionsHandler.HigherOrderBagFunctions.MAP) {
                // MAP returns a collection rather than a boolean.
                return evaluteMapFunction(evalFunc, param0, args[1]);
            }

            if (func == BuiltInFunctionsHandler.HigherOrderBagFunctions.ANY_OF_ANY){
                // fargs has one slot per bag argument and is filled one position per recursion
                // level.
                ValueHolder[] fargs = new ValueHolder[args.length - 1];
                result = evaluateAnyOfAnyRecursive(evalFunc, param0, args, 1, fargs);
                ValueHolder ret = new ValueHolder();
                ret.setValue(OpssBoolean.getOpssBoolean(result));
                return ret;
            }
            
            if (eval) {
                boolean leftAnyMatch = false;
                boolean rightAnyMatch = false;
                boolean singleMatch = false;
                // leftAnyMatch chooses whether one left element suffices or all are needed,
                // rightAnyMatch does the same for the right bag, and singleMatch treats args[1] as
                // one value rather than a bag.
                if (func == BuiltInFunctionsHandler.HigherOrderBagFunctions.ANY_OF) {
                    leftAnyMatch = false; //only one arg 
                    rightAnyMatch = true;
                    singleMatch = true;

                } else if (func == BuiltInFunctionsHandler.HigherOrderBagFunctions.ALL_OF) {
                    leftAnyMatch = false; //only one arg 
                    rightAnyMatch = false;
                    singleMatch = true;
                } else if (func == BuiltInFunctionsHandler.HigherOrderBagFunctions.ALL_OF_ALL) {
                    leftAnyMatch = false;
                    rightAnyMatch = false;
                    singleMatch = false;                   
                } else if (func == BuiltInFunctionsHandler.HigherOrderBagFunctions.ALL_OF_ANY) {
                    leftAnyMatch = false;
                    rightAnyMatch = true;
                    singleMatch = false;                   

                } else if (func == BuiltInFunctionsHandler.HigherOrderBagFunctions.ANY_OF_ALL) { 
                    leftAnyMatch = true; 
                    rightAnyMatch = false;
                    singleMatch = false;                   
                    

                }
                // right hand side is the same in all of the functions and has to be one list.
                if (args.length < 3) {
                    // Every form except MAP and ANY_OF_ANY compares against a right-hand bag in
                    // args[2], so at least three arguments are required.
                    throw new InvalidArgumentException(JpsBundleType.POLICYSTORE,
                                                       "JPS-10522", new Object[] { 3,
                                                                                   args.length });
                }
                List<? extends DataType> rightValues = args[2].getList();
                
                if (singleMatch == true) {
                    // Example: ANY_OF with the name INTEGER_GREATER_THAN, left value 5 and right
                    // bag [7, 3] checks 5>7, which is false, and then 5>3, which is true, so the
                    // result is true. ALL_OF with the same input stops at 5>7 and gives false.
                    result = evaluateOneToMany(evalFunc, param0,  args[1], rightValues, rightAnyMatch);
                } else {
                    List<? extends DataType> leftValues = args[1].getList();
                    boolean matched = false;
                    
                    // An empty left bag yields false for every form handled here, including the
                    // all-of ones, without calling the inner function.
                    if (leftValues.isEmpty()){
                        result =false;
                    } else {
                        if (leftAnyMatch == true) {
                            result = false; // false until proven otherwise
                        } else {
                            result = true; // true until proven otherwise
                        }

                        // Each left element is wrapped and checked against the whole right bag.
                        // The loop stops at the first deciding outcome: a match when any left
                        // element suffices, or a miss when all are required.
                        for (DataType leftVal : leftValues) {
                            ValueHolder vh = new ValueHolder();
                            vh.setValue(leftVal);
                            matched = evaluateOneToMany(evalFunc, param0,  vh, rightValues, rightAnyMatch);
                            if (leftAnyMatch == true && matched == true) {
                                result = true;
                                break;
                            }
                            if (leftAnyMatch == false && matched == false) {
                                result = false;
                                break;
                            }                    
                        }
                    }              
                    
                }
            }

        } catch (InvalidArgumentException ex) {
            BadParameterException bpe =
                new BadParameterException(ex.getMessage());
            bpe.initCause(ex);
            throw bpe;

        }
        ValueHolder ret = new ValueHolder();
        ret.setValue(OpssBoolean.getOpssBoolean(result));
        return ret;
    }

  

/**
 * Evaluates **-to-many functions. The right-hand side can be a bag.
 * @param evalFunc evaluation function
 * @param funcName function name
 * @param singleValue single value for all functions
 * @param rightValues bag of multiple values
 * @param anyMatch matching
 * @return true or false
 * @throws ArmeRuntimeException
 * @throws BadParameterException
 * @throws ArmeBoolEvalInternalException
 */
private boolean evaluateOneToMany(BuiltInEvaluationFunction evalFunc,
                                   String funcName,
                                   ValueHolder singleValue,
                                   List<? extends DataType> rightValues,
                                   boolean anyMatch) throws ArmeRuntimeException,
                                                            BadParameterException,
                                                            ArmeBoolEvalInternalException {
    // An empty or null right bag gives false even when every element must match, so all-of forms
    // over an empty bag are false rather than true.
    if (rightValues == null || rightValues.isEmpty()) {
        return false;
    } else {
        boolean result = false;

        // The result starts true for all-match and false for any-match, and the loop returns as
        // soon as one value decides it.
        if (anyMatch == false) {
            result = true;
        }

        for (DataType rightVal : rightValues) {
            ValueHolder[] fargs = new ValueHolder[2];
            fargs[0] = singleValue;
            fargs[1] = new ValueHolder();
            fargs[1].setValue(rightVal);

            DataType res =
                evalFunc.evaluate(fargs, funcName).getValue();
            // result must be boolean.
            boolean evaluated = ((OpssBoolean)res).booleanValue();
            if (anyMatch == true && evaluated == true) {
                return true;
            }
            if (anyMatch == false && evaluated == false) {
                return false;
            }
        }
        return result;
    }
}
/**
 * Evaluates map function.
 * @param evalFunc evaluation function
 * @param funcName function name
 * @param bagValues bag of multiple values
 * @return ValueHolder
 * @throws ArmeRuntimeException
 * @throws BadParameterException
 * @throws ArmeBoolEvalInternalException
 */
private ValueHolder evaluteMapFunction(BuiltInEvaluationFunction evalFunc,
                                   String funcName,
                                   ValueHolder bagValues) throws ArmeRuntimeException,
                                                            BadParameterException,
                                                            ArmeBoolEvalInternalException {
    // Applies the inner function to each element of the bag as a single argument and collects the
    // results in the same order. For example, a bag of three values produces a collection of three
    // results.
    List<DataType> vals =  new ArrayList<DataType>(bagValues.getList().size());
    
    for (DataType val : bagValues.getList()) {
        ValueHolder[] fargs = new ValueHolder[1];
        fargs[0] = new ValueHolder();
        fargs[0].setValue(val);
        vals.add(evalFunc.evaluate(fargs, funcName).getValue());
    } 
  
    ValueHolder result = new ValueHolder();
    ValueCollection col = new ValueCollection();
    col.setValues(vals);
    result.setCollection(col);

    return result;
}
  /**
   * Evaluates anyofany function for n arguments.
   * @param evalFunc evaluation function
   * @param funcName function name
   * @param args function arguments
   * @param argsIndex index in arguments
   * @param fargs function arguments
   * @return true or false
   * @throws ArmeRuntimeException
   * @throws BadParameterException
   * @throws ArmeBoolEvalInternalException
   */
  private boolean evaluateAnyOfAnyRecursive(BuiltInEvaluationFunction evalFunc, String funcName, ValueHolder[] args, int argsIndex, ValueHolder[] fargs) throws ArmeRuntimeException,
                                                            BadParameterException,
                                                            ArmeBoolEvalInternalException { 
      // Tries every combination of one value from each bag args[1..n-1], depth first, and returns
      // true at the first combination the inner function accepts. Example: bags [1,2] and [3,4]
      // are tried as (1,3), (1,4), (2,3), (2,4). An empty bag at any level yields false for that
      // branch.
      List<? extends DataType> values = args[argsIndex].getList();

      for (DataType val : values) {            
            // The same fargs array is overwritten for each combination, so slot argsIndex-1 always
            // holds the current value from bag argsIndex.
            fargs[argsIndex - 1] = new ValueHolder();
            fargs[argsIndex - 1].setValue(val);

            boolean evaluated = false;
            // Only at the last bag are all slots filled, so the inner function is called there;
            // earlier levels recurse to fill the next slot.
            if (argsIndex == args.length - 1) {
                DataType res =
                    evalFunc.evaluate(fargs, funcName).getValue();
                evaluated = ((OpssBoolean)res).booleanValue();
            } else {
                evaluated = evaluateAnyOfAnyRecursive(evalFunc, funcName, args, (argsIndex + 1), fargs);
            }
            if (evaluated) {
                return true;
            }
        }
        return false;
    }
    

}
