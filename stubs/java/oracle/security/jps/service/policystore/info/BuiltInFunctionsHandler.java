// Stand-in for the policy platform's table of built-in functions: their names and signatures.
package oracle.security.jps.service.policystore.info;

import java.util.HashMap;
import java.util.Map;

import oracle.security.jps.service.policystore.info.common.InvalidArgumentException;

public class BuiltInFunctionsHandler {

    /**
     * The types of parameters: the value types, and ANY for a value of any type.
     */
    public enum SupportedArgTypes {
        STRING, BOOLEAN, INTEGER, DOUBLE, DATE, TIME, DATE_TIME, ANY_URI, HEX_BINARY, BASE64_BINARY,
        DAY_TIME_DURATION, YEAR_MONTH_DURATION, X500_NAME, RFC822_NAME, IP_ADDRESS, DNS_NAME, ANY;

        /**
         * @return the value type, or null for ANY
         */
        public DataType.TYPE getType() {
            return this == ANY ? null : DataType.TYPE.valueOf(name());
        }
    }

    /**
     * The signature of a function.
     */
    public static class FunctionDefinition {
        private final SupportedArgTypes[] inputParameters;
        private final FunctionEntry.ARG_TYPE[] parameterValueTypes;
        private final VarArgsInfo varArgsInfo;

        FunctionDefinition(SupportedArgTypes[] inputParameters, FunctionEntry.ARG_TYPE[] parameterValueTypes,
                           VarArgsInfo varArgsInfo) {
            this.inputParameters = inputParameters;
            this.parameterValueTypes = parameterValueTypes;
            this.varArgsInfo = varArgsInfo;
        }

        public SupportedArgTypes[] getInputParameters() {
            return inputParameters.clone();
        }

        /**
         * @return whether each parameter takes one value or a bag; null if all take one value
         */
        public FunctionEntry.ARG_TYPE[] getParameterValueTypes() {
            return parameterValueTypes == null ? null : parameterValueTypes.clone();
        }

        /**
         * @return how often the last parameter repeats, or null if it does not
         */
        public VarArgsInfo getVarArgsInfo() {
            return varArgsInfo;
        }
    }

    public enum ArithmeticFunctions {
        INTEGER_ADD, DOUBLE_ADD, INTEGER_SUBTRACT, DOUBLE_SUBTRACT, INTEGER_MULTIPLY, DOUBLE_MULTIPLY,
        INTEGER_DIVIDE, DOUBLE_DIVIDE, INTEGER_MOD, INTEGER_ABS, DOUBLE_ABS, ROUND, FLOOR
    }

    public enum TypeBagFunctions {
        STRING_BAG, BOOLEAN_BAG, INTEGER_BAG, DOUBLE_BAG, DATE_BAG, TIME_BAG, DATE_TIME_BAG, ANY_URI_BAG,
        HEX_BINARY_BAG, BASE64_BINARY_BAG, DAY_TIME_DURATION_BAG, YEAR_MONTH_DURATION_BAG, X500_NAME_BAG,
        RFC822_NAME_BAG, IP_ADDRESS_BAG, DNS_NAME_BAG
    }

    public enum HigherOrderBagFunctions {
        ANY_OF, ALL_OF, ANY_OF_ANY, ALL_OF_ANY, ANY_OF_ALL, ALL_OF_ALL, MAP
    }

    public enum GreaterThanFunctions {
        INTEGER_GREATER_THAN, DOUBLE_GREATER_THAN, STRING_GREATER_THAN, TIME_GREATER_THAN, DATE_GREATER_THAN,
        DATE_TIME_GREATER_THAN
    }

    public enum GreaterThanEqualFunctions {
        INTEGER_GREATER_THAN_OR_EQUAL, DOUBLE_GREATER_THAN_OR_EQUAL, STRING_GREATER_THAN_OR_EQUAL,
        TIME_GREATER_THAN_OR_EQUAL, DATE_GREATER_THAN_OR_EQUAL, DATE_TIME_GREATER_THAN_OR_EQUAL
    }

    public enum LessThanFunctions {
        INTEGER_LESS_THAN, DOUBLE_LESS_THAN, STRING_LESS_THAN, TIME_LESS_THAN, DATE_LESS_THAN, DATE_TIME_LESS_THAN
    }

    public enum LessThanEqualFunctions {
        INTEGER_LESS_THAN_OR_EQUAL, DOUBLE_LESS_THAN_OR_EQUAL, STRING_LESS_THAN_OR_EQUAL, TIME_LESS_THAN_OR_EQUAL,
        DATE_LESS_THAN_OR_EQUAL, DATE_TIME_LESS_THAN_OR_EQUAL
    }

    public enum FromStringConversionFunctions {
        BOOLEAN_FROM_STRING, INTEGER_FROM_STRING, DOUBLE_FROM_STRING, TIME_FROM_STRING, DATE_FROM_STRING,
        DATE_TIME_FROM_STRING, ANY_URI_FROM_STRING, DAY_TIME_DURATION_FROM_STRING, YEAR_MONTH_DURATION_FROM_STRING,
        X500_NAME_FROM_STRING, RFC822_NAME_FROM_STRING, RF822_NAME_FROM_STRING, IP_ADDRESS_FROM_STRING,
        DNS_NAME_FROM_STRING
    }

    public enum ToStringConversionFunctions {
        STRING_FROM_BOOLEAN, STRING_FROM_INTEGER, STRING_FROM_DOUBLE, STRING_FROM_TIME, STRING_FROM_DATE,
        STRING_FROM_DATE_TIME, STRING_FROM_ANY_URI, STRING_FROM_DAY_TIME_DURATION, STRING_FROM_YEAR_MONTH_DURATION,
        STRING_FROM_X500_NAME, STRING_FROM_RFC822_NAME, STRING_FROM_IP_ADDRESS, STRING_FROM_DNS_NAME
    }

    public enum NumericConversionFunctions {
        DOUBLE_TO_INTEGER, INTEGER_TO_DOUBLE
    }

    public enum DateTimeArithmeticFunctions {
        DATE_TIME_ADD_DAYTIME_DURATION, DATE_TIME_ADD_YEARMONTH_DURATION, DATE_TIME_SUBTRACT_DAYTIME_DURATION,
        DATE_TIME_SUBTRACT_YEARMONTH_DURATION, DATE_ADD_YEARMONTH_DURATION, DATE_SUBTRACT_YEARMONTH_DURATION
    }

    public enum TypeInRangeFunctions {
        TIME_IN_RANGE
    }

    public enum SpecialMatchFunctions {
        X500_NAME_MATCH, RFC822_NAME_MATCH
    }

    public enum TypeIsInFunctions {
        IP_ADDRESS_IS_IN
    }

    private static final Map<String, FunctionDefinition> DEFINITIONS = new HashMap<String, FunctionDefinition>();

    static {
        for (ArithmeticFunctions f : ArithmeticFunctions.values()) {
            String name = f.name();
            SupportedArgTypes type = name.startsWith("INTEGER") ? SupportedArgTypes.INTEGER : SupportedArgTypes.DOUBLE;
            if (name.endsWith("_ADD") || name.endsWith("_MULTIPLY"))
                define(f, 2, 1, type);
            else if (name.endsWith("_ABS") || f == ArithmeticFunctions.ROUND || f == ArithmeticFunctions.FLOOR)
                define(f, -1, 1, type);
            else
                define(f, -1, 2, type, type);
        }
        for (TypeBagFunctions f : TypeBagFunctions.values())
            define(f, 0, 1, typeOf(f.name()));
        for (Enum<?>[] comparisons : new Enum<?>[][] { GreaterThanFunctions.values(), GreaterThanEqualFunctions.values(),
                                                      LessThanFunctions.values(), LessThanEqualFunctions.values() }) {
            for (Enum<?> f : comparisons)
                define(f, -1, 2, typeOf(f.name()), typeOf(f.name()));
        }
        for (FromStringConversionFunctions f : FromStringConversionFunctions.values())
            define(f, -1, 1, SupportedArgTypes.STRING);
        for (ToStringConversionFunctions f : ToStringConversionFunctions.values())
            define(f, -1, 1, typeOf(f.name().substring("STRING_FROM_".length())));
        for (NumericConversionFunctions f : NumericConversionFunctions.values())
            define(f, -1, 1, typeOf(f.name()));
        for (DateTimeArithmeticFunctions f : DateTimeArithmeticFunctions.values()) {
            String name = f.name();
            define(f, -1, 2, name.startsWith("DATE_TIME") ? SupportedArgTypes.DATE_TIME : SupportedArgTypes.DATE,
                   name.endsWith("_DAYTIME_DURATION") ? SupportedArgTypes.DAY_TIME_DURATION : SupportedArgTypes.YEAR_MONTH_DURATION);
        }
        define(TypeInRangeFunctions.TIME_IN_RANGE, -1, 3, SupportedArgTypes.TIME, SupportedArgTypes.TIME, SupportedArgTypes.TIME);
        define(SpecialMatchFunctions.X500_NAME_MATCH, -1, 2, SupportedArgTypes.X500_NAME, SupportedArgTypes.X500_NAME);
        define(SpecialMatchFunctions.RFC822_NAME_MATCH, -1, 2, SupportedArgTypes.STRING, SupportedArgTypes.RFC822_NAME);
        define(TypeIsInFunctions.IP_ADDRESS_IS_IN, -1, 1, SupportedArgTypes.IP_ADDRESS, SupportedArgTypes.IP_ADDRESS);
        // the first argument of a higher order function names the function applied
        define(HigherOrderBagFunctions.ANY_OF, -1, 2, SupportedArgTypes.STRING, SupportedArgTypes.ANY, SupportedArgTypes.ANY);
        define(HigherOrderBagFunctions.ALL_OF, -1, 2, SupportedArgTypes.STRING, SupportedArgTypes.ANY, SupportedArgTypes.ANY);
        define(HigherOrderBagFunctions.ANY_OF_ANY, 1, 1, SupportedArgTypes.STRING, SupportedArgTypes.ANY);
        define(HigherOrderBagFunctions.ALL_OF_ANY, -1, 1, SupportedArgTypes.STRING, SupportedArgTypes.ANY, SupportedArgTypes.ANY);
        define(HigherOrderBagFunctions.ANY_OF_ALL, -1, 1, SupportedArgTypes.STRING, SupportedArgTypes.ANY, SupportedArgTypes.ANY);
        define(HigherOrderBagFunctions.ALL_OF_ALL, -1, 1, SupportedArgTypes.STRING, SupportedArgTypes.ANY, SupportedArgTypes.ANY);
        define(HigherOrderBagFunctions.MAP, -1, 1, SupportedArgTypes.STRING, SupportedArgTypes.ANY);
    }

    /**
     * @param minOccurs how often the last parameter repeats at least, or -1 if it does not repeat
     * @param singles the number of leading parameters that take one value; the others take bags
     */
    private static void define(Enum<?> function, int minOccurs, int singles, SupportedArgTypes... parameters) {
        FunctionEntry.ARG_TYPE[] valueTypes = null;
        if (singles < parameters.length) {
            valueTypes = new FunctionEntry.ARG_TYPE[parameters.length];
            for (int i = 0; i < parameters.length; i++)
                valueTypes[i] = i < singles ? FunctionEntry.ARG_TYPE.SINGLE : FunctionEntry.ARG_TYPE.MULTIPLE;
        }
        DEFINITIONS.put(function.name(), new FunctionDefinition(parameters, valueTypes,
                                                                minOccurs < 0 ? null : new VarArgsInfo(minOccurs)));
    }

    /**
     * @return the longest type whose name starts the function name
     */
    private static SupportedArgTypes typeOf(String functionName) {
        SupportedArgTypes result = null;
        for (SupportedArgTypes type : SupportedArgTypes.values()) {
            if (functionName.startsWith(type.name()) && (result == null || type.name().length() > result.name().length()))
                result = type;
        }
        return result;
    }

    public static FunctionDefinition getFunctionDefinition(String name) throws InvalidArgumentException {
        FunctionDefinition definition = DEFINITIONS.get(name);
        if (definition == null)
            throw new InvalidArgumentException("unknown function " + name);
        return definition;
    }
}
