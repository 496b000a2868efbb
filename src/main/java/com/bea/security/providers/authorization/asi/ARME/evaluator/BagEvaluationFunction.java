/*
 * Evaluates the built-in bag functions, each of which gathers its arguments into a ValueCollection
 * of a single value type such as strings, integers, dates or IP addresses. evaluate resolves the
 * function definition, validates the arguments against it and maps the name to a TypeBagFunctions
 * constant. The branch for that type casts every argument value to the element type and copies it
 * into a list in argument order. The list is returned as the collection of a fresh ValueHolder,
 * not as its single value.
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
import oracle.security.jps.service.policystore.info.FunctionEntry;
import oracle.security.jps.service.policystore.info.OpssAnyURI;
import oracle.security.jps.service.policystore.info.OpssBase64Binary;
import oracle.security.jps.service.policystore.info.OpssBoolean;
import oracle.security.jps.service.policystore.info.OpssDNSName;
import oracle.security.jps.service.policystore.info.OpssDate;
import oracle.security.jps.service.policystore.info.OpssDateTime;
import oracle.security.jps.service.policystore.info.OpssDayTimeDuration;
import oracle.security.jps.service.policystore.info.OpssDouble;
import oracle.security.jps.service.policystore.info.OpssHexBinary;
import oracle.security.jps.service.policystore.info.OpssIPAddress;
import oracle.security.jps.service.policystore.info.OpssInteger;
import oracle.security.jps.service.policystore.info.OpssRFC822Name;
import oracle.security.jps.service.policystore.info.OpssString;
import oracle.security.jps.service.policystore.info.OpssTime;
import oracle.security.jps.service.policystore.info.OpssX500Name;
import oracle.security.jps.service.policystore.info.OpssYearMonthDuration;
import oracle.security.jps.service.policystore.info.ValueCollection;
import oracle.security.jps.service.policystore.info.VarArgsInfo;
import oracle.security.jps.service.policystore.info.common.InvalidArgumentException;
import oracle.security.jps.util.JpsBundle;
import oracle.security.jps.util.JpsBundleType;

/**
 * Implements all the bag functions.
 */
public class BagEvaluationFunction extends BaseEvaluationFunction implements BuiltInEvaluationFunction {

    private JpsBundle BUNDLE = JpsBundle.getResourceBundle(JpsBundleType.POLICYSTORE);

    /**
     * Used only to log names that match no TypeBagFunctions constant.
     */
    private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, BagEvaluationFunction.class);

    /**
     * Creates a bag of values of specific type.
     */
    @Override
    public ValueHolder evaluate(ValueHolder[] args, String funcName) throws ArmeRuntimeException, BadParameterException, 
    ArmeBoolEvalInternalException {
        // Only the name is null-checked here; unlike the arithmetic evaluator, a null args array
        // is passed on to validation and later counted as zero arguments.
        if (funcName == null)
            throw new BadParameterException("Function name is null");

        ValueCollection result = null;

        try {
            // Validation precedes the branches because they cast each value to the bag's element
            // type without checking it. A value of another type ends in a ClassCastException,
            // which this method does not catch.
            BuiltInFunctionsHandler.FunctionDefinition fd = BuiltInFunctionsHandler.getFunctionDefinition(funcName);
            BuiltInFunctionsHandler.SupportedArgTypes[] params = fd.getInputParameters();
            VarArgsInfo varArgs = fd.getVarArgsInfo();

            FunctionEntry.ARG_TYPE[] types = fd.getParameterValueTypes();
            // Parameter value types are optional; a null array becomes a null list rather than an
            // empty one.
            List<FunctionEntry.ARG_TYPE> paramValueTypes = (types == null) ? null : Arrays.asList(types);

            BoolEvaluator.validateParams(params, paramValueTypes, varArgs, args);

            BuiltInFunctionsHandler.TypeBagFunctions func = null;

            try {
                // valueOf throws for an unknown name; that case is logged under JPS-03180 and
                // rethrown as an internal evaluation error.
                func = BuiltInFunctionsHandler.TypeBagFunctions.valueOf(funcName);
            } catch (Exception ex) {
                String message = "Unknown function " + funcName;

                LOGGER.log(Level.SEVERE, "JPS-03180", message);

                throw new ArmeBoolEvalInternalException(message, "comp enum error");
            }

            // With zero arguments the chosen branch builds an empty list, so the returned bag is
            // empty rather than null.
            int argsize = (args == null) ? 0 : args.length;

            // Every branch follows the same pattern: arguments are copied in order with duplicates
            // kept. For example, STRING_BAG over "a", "b", "a" yields a three-element bag a, b, a.
            // Unlike the arithmetic functions, no null check is made, so whatever getValue returns
            // is added as it is.
            if (func == BuiltInFunctionsHandler.TypeBagFunctions.STRING_BAG) {
                List<OpssString> list = new ArrayList<OpssString>();
                for (int i = 0; i < argsize; i++)
                    list.add((OpssString) args[i].getValue());
                // A new list and ValueCollection are built on every call, so no bag is shared
                // between evaluations.
                result = new ValueCollection();
                result.setValues(list);
            } else if (func == BuiltInFunctionsHandler.TypeBagFunctions.BOOLEAN_BAG) {
                List<OpssBoolean> list = new ArrayList<OpssBoolean>();
                for (int i = 0; i < argsize; i++)
                    list.add((OpssBoolean) args[i].getValue());
                result = new ValueCollection();
                result.setValues(list);
            } else if (func == BuiltInFunctionsHandler.TypeBagFunctions.INTEGER_BAG) {
                // Integer, double and boolean bags hold the same wrapper types that the arithmetic
                // and comparison code unwraps, so their elements can be fed back to those
                // functions.
                List<OpssInteger> list = new ArrayList<OpssInteger>();
                for (int i = 0; i < argsize; i++)
                    list.add((OpssInteger) args[i].getValue());
                result = new ValueCollection();
                result.setValues(list);
            } else if (func == BuiltInFunctionsHandler.TypeBagFunctions.DOUBLE_BAG) {
                List<OpssDouble> list = new ArrayList<OpssDouble>();
                for (int i = 0; i < argsize; i++)
                    list.add((OpssDouble) (Object) args[i].getValue());
                result = new ValueCollection();
                result.setValues(list);
            } else if (func == BuiltInFunctionsHandler.TypeBagFunctions.DATE_BAG) {
                List<OpssDate> list = new ArrayList<OpssDate>();
                for (int i = 0; i < argsize; i++)
                    list.add((OpssDate) (Object) args[i].getValue());
                result = new ValueCollection();
                result.setValues(list);
            } else if (func == BuiltInFunctionsHandler.TypeBagFunctions.TIME_BAG) {
                List<OpssTime> list = new ArrayList<OpssTime>();
                for (int i = 0; i < argsize; i++)
                    list.add((OpssTime) (Object) args[i].getValue());
                result = new ValueCollection();
                result.setValues(list);
            } else if (func == BuiltInFunctionsHandler.TypeBagFunctions.DATE_TIME_BAG) {
                // Date, time and date-time bags each cast to their own class; the branches differ
                // only in the element type named in the cast.
                List<OpssDateTime> list = new ArrayList<OpssDateTime>();
                for (int i = 0; i < argsize; i++)
                    list.add((OpssDateTime) (Object) args[i].getValue());
                result = new ValueCollection();
                result.setValues(list);
            } else if (func == BuiltInFunctionsHandler.TypeBagFunctions.ANY_URI_BAG) {
                List<OpssAnyURI> list = new ArrayList<OpssAnyURI>();
                for (int i = 0; i < argsize; i++)
                    list.add((OpssAnyURI) (Object) args[i].getValue());
                result = new ValueCollection();
                result.setValues(list);
            } else if (func == BuiltInFunctionsHandler.TypeBagFunctions.HEX_BINARY_BAG) {
                List<OpssHexBinary> list = new ArrayList<OpssHexBinary>();
                for (int i = 0; i < argsize; i++)
                    list.add((OpssHexBinary) (Object) args[i].getValue());
                result = new ValueCollection();
                result.setValues(list);
            } else if (func == BuiltInFunctionsHandler.TypeBagFunctions.BASE64_BINARY_BAG) {
                List<OpssBase64Binary> list = new ArrayList<OpssBase64Binary>();
                for (int i = 0; i < argsize; i++)
                    list.add((OpssBase64Binary) (Object) args[i].getValue());
                result = new ValueCollection();
                result.setValues(list);
            } else if (func == BuiltInFunctionsHandler.TypeBagFunctions.DAY_TIME_DURATION_BAG) {
                List<OpssDayTimeDuration> list = new ArrayList<OpssDayTimeDuration>();
                for (int i = 0; i < argsize; i++)
                    list.add((OpssDayTimeDuration) (Object) args[i].getValue());
                result = new ValueCollection();
                result.setValues(list);
            } else if (func == BuiltInFunctionsHandler.TypeBagFunctions.YEAR_MONTH_DURATION_BAG) {
                List<OpssYearMonthDuration> list = new ArrayList<OpssYearMonthDuration>();
                for (int i = 0; i < argsize; i++)
                    list.add((OpssYearMonthDuration) (Object) args[i].getValue());
                result = new ValueCollection();
                result.setValues(list);
            } else if (func == BuiltInFunctionsHandler.TypeBagFunctions.X500_NAME_BAG) {
                // The X500, RFC822, IP address and DNS name branches likewise differ only in the
                // element class used for the cast and the list.
                List<OpssX500Name> list = new ArrayList<OpssX500Name>();
                for (int i = 0; i < argsize; i++)
                    list.add((OpssX500Name) (Object) args[i].getValue());
                result = new ValueCollection();
                result.setValues(list);
            } else if (func == BuiltInFunctionsHandler.TypeBagFunctions.RFC822_NAME_BAG) {
                List<OpssRFC822Name> list = new ArrayList<OpssRFC822Name>();
                for (int i = 0; i < argsize; i++)
                    list.add((OpssRFC822Name) (Object) args[i].getValue());
                result = new ValueCollection();
                result.setValues(list);
            } else if (func == BuiltInFunctionsHandler.TypeBagFunctions.IP_ADDRESS_BAG) {
                List<OpssIPAddress> list = new ArrayList<OpssIPAddress>();
                for (int i = 0; i < argsize; i++)
                    list.add((OpssIPAddress) (Object) args[i].getValue());
                result = new ValueCollection();
                result.setValues(list);
            } else if (func == BuiltInFunctionsHandler.TypeBagFunctions.DNS_NAME_BAG) {
                List<OpssDNSName> list = new ArrayList<OpssDNSName>();
                for (int i = 0; i < argsize; i++)
                    list.add((OpssDNSName) (Object) args[i].getValue());
                result = new ValueCollection();
                result.setValues(list);
            }
        } catch (InvalidArgumentException ex) {
            // Only InvalidArgumentException is converted to BadParameterException; cast failures
            // and other runtime exceptions propagate unchanged.
            throw new BadParameterException(ex.getMessage());
        }

        // If the constant matched none of the branches, result is still null and the holder
        // carries a null collection.
        ValueHolder ret = new ValueHolder();
        // The bag is stored with setCollection rather than setValue, so callers must read the
        // result as a collection.
        ret.setCollection(result);

        return ret;
    }
}
