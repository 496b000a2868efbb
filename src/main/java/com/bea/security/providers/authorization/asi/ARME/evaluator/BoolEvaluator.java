package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.common.AttributeValue;
import com.bea.security.providers.authorization.asi.ARME.engine.ArmePerformanceCollector;
import com.bea.security.providers.authorization.asi.ARME.engine.ArmePerformanceStats;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeBoolEvalInternalException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.CredvarException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.NotReadyException;
import com.bea.security.providers.authorization.asi.ARME.ootbretrievers.RetrieverUtils;
import com.bea.security.providers.authorization.asi.ExtendedContext;
import com.bea.security.quark.CredDeclaration;
import com.bea.security.quark.Declaration;
import com.jalrazo.BadParameterException;
import com.jalrazo.arme.MissingAttributeException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.security.jps.az.common.info.AttributeAssignment;
import oracle.security.jps.az.common.info.AttributeEntry;
import oracle.security.jps.az.common.info.Expression;
import oracle.security.jps.az.common.info.ObligationEntry;
import oracle.security.jps.az.runtime.policy.ConstraintEvaluator;
import oracle.security.jps.service.policystore.EvaluationState;
import oracle.security.jps.service.policystore.info.BuiltInFunctionsHandler;
import oracle.security.jps.service.policystore.info.DataType;
import oracle.security.jps.service.policystore.info.FunctionEntry;
import oracle.security.jps.service.policystore.info.OpssBoolean;
import oracle.security.jps.service.policystore.info.OpssDate;
import oracle.security.jps.service.policystore.info.OpssIPAddress;
import oracle.security.jps.service.policystore.info.OpssInteger;
import oracle.security.jps.service.policystore.info.OpssString;
import oracle.security.jps.service.policystore.info.OpssTime;
import oracle.security.jps.service.policystore.info.ValueCollection;
import oracle.security.jps.service.policystore.info.VarArgsInfo;

/**
 * The boolean evaluator of the engine: it evaluates the condition expressions of rules over
 * the attributes of a request. An expression applies a function to its arguments, which are
 * expressions, attributes (by name, or with fixed values) and values. The functions are AND,
 * OR and NOT, the built-in functions, equality (any other name ending in _EQUAL), the ip function,
 * the legacy functions of this package and the custom functions of the configuration.
 * It also gives the system attributes of the built-in retrievers, asks the custom retrievers
 * for the others, and evaluates the assignments of obligations and advices.
 */
public class BoolEvaluator implements ConstraintEvaluator {

    /** The text of a time of day, as the time attributes carry it. */
    public static final String ARME_TIME_OF_DAY_FORMAT = "HH:mm:ss";

    /** The custom attribute retrievers of the configuration, or null. */
    public final MasterAttributeRetriever myCustomAttributeRetriever;

    private final MasterEvaluationFunction functions;
    private final ArmePerformanceCollector performanceCollector;
    private final Map<String, BuiltInAttributeRetriever> builtInRetrievers = new HashMap<String, BuiltInAttributeRetriever>();
    private final IpEvaluationFunctionImpl ipFunction = new IpEvaluationFunctionImpl();


    private final Map<String, BuiltInEvaluationFunction> builtInFunctions = new HashMap<String, BuiltInEvaluationFunction>();

    /**
     * @param retrievers the custom attribute retrievers, or null
     * @param customFunctions the custom evaluation functions, or null
     * @param performanceCollector the collector of function and attribute latencies, or null
     */
    public BoolEvaluator(MasterAttributeRetriever retrievers, MasterEvaluationFunction customFunctions,
                         ArmePerformanceCollector performanceCollector) {
        this.myCustomAttributeRetriever = retrievers;
        this.functions = customFunctions == null ? new MasterEvaluationFunction() : customFunctions;
        this.performanceCollector = performanceCollector;
        for (Object legacy : new Object[] { new ActionIsRoleEF(), new ResourceIsChildEF(), new SubjectInGroupEF(),
                                            new SubjectAttributeEqualsEF(), new PermitNodeManageEvaluationFunction(),
                                            new ReportObligationEvaluationFunctionImpl() })
            this.functions.add(legacy);
        addBuiltInAttrRetr(new TimeOfDayAttributeRetrieverImpl());
        addBuiltInAttrRetr(new ResourceAttributeRetrieverImpl());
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
     * Adds a retriever of system attributes, such as the LDAP retriever of the configuration.
     */
    public void addBuiltInAttrRetr(BuiltInAttributeRetriever retriever) {
        for (String name : retriever.getHandledAttributeNames())
            builtInRetrievers.put(name, retriever);
    }

    /**
     * @return the built-in retriever of the system attribute, or null
     */
    public BuiltInAttributeRetriever findBuiltInAttrRetr(String name) {
        return builtInRetrievers.get(name);
    }

    /**
     * Stores the value of the system attribute in the session.
     *
     * @return whether the attribute is a system attribute and got a value
     */
    public boolean loadSystemAttribute(EvalSession session, String name) throws BadParameterException, ArmeRuntimeException {
        BuiltInAttributeRetriever retriever = findBuiltInAttrRetr(name);
        return retriever != null && retriever.getAttributeValue(session, name);
    }

    /**
     * Asks the custom retrievers for the attribute and stores its value in the session.
     *
     * @return whether a value was stored
     */
    public boolean getOrComputeVariable(String name, EvalSession session, ExtendedContext context)
        throws BadParameterException, ArmeRuntimeException {
        if (myCustomAttributeRetriever == null)
            return false;
        long start = System.currentTimeMillis();
        boolean found = myCustomAttributeRetriever.getAttributeValue(name, session, context);
        record(false, name, start);
        return found;
    }

    private void record(boolean function, String name, long start) {
        if (performanceCollector == null || !performanceCollector.isEnabled())
            return;
        ArmePerformanceStats stats = new ArmePerformanceStats(name, (int)(System.currentTimeMillis() - start));
        if (function)
            performanceCollector.addFuncStat(stats);
        else
            performanceCollector.addAttrStat(stats);
    }

    /**
     * Evaluates the condition.
     *
     * @return TV_TRUE if there is none or it holds, else TV_FALSE; when it holds, the
     *         assignments of the obligations are added to the session
     * @throws CredvarException if the condition reads an attribute that the request lacks
     */
    public TruthValue boolEvalRecursive(EvalSession session, Expression expression, List<?> obligations, ExtendedContext context)
        throws ArmeRuntimeException, BadParameterException, CredvarException, NotReadyException, ArmeBoolEvalInternalException {
        if (expression != null) {
            FunctionEvaluationResult result = evaluateExpression(session, expression, context);
            if (!result.isBooleanResult())
                throw new ArmeBoolEvalInternalException("condition is not boolean: " + expression, expression.getFunctionName());
            if (!((OpssBoolean)result.getResult().getValue()).booleanValue())
                return TruthValue.TV_FALSE;
        }
        if (obligations != null) {
            for (Object obligation : obligations) {
                ObligationEntry entry = (ObligationEntry)obligation;
                for (Map.Entry<String, Object> assignment : assign(session, entry).entrySet())
                    session.addEvalObligation(entry.getName(), assignment.getKey(), assignment.getValue());
            }
        }
        return TruthValue.TV_TRUE;
    }

    /**
     * Evaluates the assignments of the obligations given with the result and keeps them in the
     * evaluation state, for the entity of the name (0 a rule, 1 a policy, 2 a policy set).
     */
    public void processObligations(EvalSession session, ExtendedContext context, EvaluationState state,
                                   EvaluationState.EvaluationResult result, List<ObligationEntry> obligations, String name, int type)
        throws ArmeRuntimeException, BadParameterException, CredvarException, NotReadyException {
        process(session, obligations, state.getObligationsAdviceHolder(result, name, type).getObligations());
    }

    public void processAdvices(EvalSession session, ExtendedContext context, EvaluationState state,
                               EvaluationState.EvaluationResult result, List<? extends ObligationEntry> advices, String name, int type)
        throws ArmeRuntimeException, BadParameterException, CredvarException, NotReadyException {
        process(session, advices, state.getObligationsAdviceHolder(result, name, type).getAdvices());
    }

    private void process(EvalSession session, List<? extends ObligationEntry> entries,
                         Map<String, Map<String, EvaluationState.AttributeValueHolder>> target)
        throws ArmeRuntimeException, BadParameterException, CredvarException, NotReadyException {
        if (entries == null)
            return;
        for (ObligationEntry entry : entries) {
            Map<String, EvaluationState.AttributeValueHolder> values = new LinkedHashMap<String, EvaluationState.AttributeValueHolder>();
            for (Map.Entry<String, Object> assignment : assign(session, entry).entrySet())
                values.put(assignment.getKey(), new EvaluationState.AttributeValueHolder(assignment.getValue(), null, null));
            target.put(entry.getName(), values);
        }
    }

    /**
     * @return the values of the assignments: the fixed value's text, or the attribute's value
     *         (a text, or a list of texts)
     */
    private Map<String, Object> assign(EvalSession session, ObligationEntry entry)
        throws ArmeRuntimeException, BadParameterException, CredvarException, NotReadyException {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (AttributeAssignment<? extends DataType> assignment : entry.getAttributeAssignments()) {
            if (assignment.getValue() != null) {
                values.put(assignment.getName(), assignment.getValue().toString());
                continue;
            }
            String attribute = assignment.getAttribute() == null ? assignment.getName() : assignment.getAttribute().getName();
            AttributeValue value = require(session, attribute);
            if (value.isList()) {
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < value.size(); i++)
                    list.add(value.elementAtOperator(i));
                values.put(assignment.getName(), list);
            } else
                values.put(assignment.getName(), value.getValue());
        }
        return values;
    }

    /**
     * @return the value of the attribute; its declaration gives its type
     * @throws CredvarException with the reason "cred var not available" if the request lacks the attribute
     */
    private static AttributeValue require(EvalSession session, String name)
        throws ArmeRuntimeException, BadParameterException, CredvarException, NotReadyException {
        AttributeValue value = session.getAttributeValue(name, false);
        if (value == null || value.isUndefined())
            throw new CredvarException("attribute " + name + " is not available", "cred var not available", name);
        return value;
    }

    /**
     * Evaluates the expression over the request of the session.
     *
     * @throws CredvarException if it reads an attribute that the request lacks
     * @throws ArmeBoolEvalInternalException if a function is unknown or fails
     */
    public FunctionEvaluationResult evaluateExpression(EvalSession session, Expression expression, ExtendedContext context)
        throws ArmeRuntimeException, BadParameterException, CredvarException, NotReadyException, ArmeBoolEvalInternalException {
        return new FunctionEvaluationResult(evaluate(session, expression, context));
    }

    private ValueHolder evaluate(EvalSession session, Expression expression, ExtendedContext context)
        throws ArmeRuntimeException, BadParameterException, CredvarException, NotReadyException, ArmeBoolEvalInternalException {
        String name = expression.getFunctionName();
        List<Object> arguments = expression.getArguments();
        String upper = name.toUpperCase();
        if (upper.equals("AND") || upper.equals("OR")) {
            boolean and = upper.equals("AND");
            for (Object argument : arguments) {
                if (asBoolean(name, value(session, argument, context)) != and)
                    return bool(!and);
            }
            return bool(and);
        }
        if (upper.equals("NOT"))
            return bool(!asBoolean(name, value(session, arguments.get(0), context)));
        ValueHolder[] args = new ValueHolder[arguments.size()];
        long start = System.currentTimeMillis();
        try {
            BuiltInEvaluationFunction function = findBuiltInEvalFunc(name);
            if (function != null || isIpFunction(name) || upper.endsWith("_EQUAL")) {
                for (int i = 0; i < args.length; i++)
                    args[i] = value(session, arguments.get(i), context);
                if (function != null)
                    return function.evaluate(args, name);
                if (isIpFunction(name))
                    return bool(ipFunction.evaluate(args, name));
                return bool(args.length == 2 && args[0].getValue() != null && args[0].getValue().equals(args[1].getValue()));
            }
            if (functions.isFunction(name)) {
                String[] texts = new String[arguments.size()];
                for (int i = 0; i < texts.length; i++)
                    texts[i] = text(arguments.get(i));
                try {
                    return bool(functions.evaluate(name, session, texts, context));
                } catch (MissingAttributeException e) {
                    CredvarException ce = new CredvarException(e.getMessage(), "cred var not available", e.getAttributeName());
                    ce.initCause(e);
                    throw ce;
                }
            }
        } finally {
            record(true, name, start);
        }
        throw new ArmeBoolEvalInternalException("unknown function " + name, name);
    }

    private boolean isIpFunction(String name) {
        for (String handled : ipFunction.getHandledFunctionNames()) {
            if (handled.equals(name))
                return true;
        }
        return false;
    }

    private static ValueHolder bool(boolean value) {
        ValueHolder holder = new ValueHolder();
        holder.setValue(OpssBoolean.getOpssBoolean(value));
        return holder;
    }

    private static boolean asBoolean(String function, ValueHolder value) throws ArmeBoolEvalInternalException {
        if (!(value.getValue() instanceof OpssBoolean))
            throw new ArmeBoolEvalInternalException("argument of " + function + " is not boolean: " + value, function);
        return ((OpssBoolean)value.getValue()).booleanValue();
    }

    /**
     * @return the argument as a legacy function takes it: a constant in quotes, or an attribute name
     */
    private static String text(Object argument) {
        if (argument instanceof AttributeEntry && ((AttributeEntry<?>)argument).getMultipleValues().isEmpty())
            return ((AttributeEntry<?>)argument).getName();
        if (argument instanceof AttributeEntry)
            argument = ((AttributeEntry<?>)argument).getValue();
        return argument instanceof OpssString ? "\"" + argument + "\"" : String.valueOf(argument);
    }

    private ValueHolder value(EvalSession session, Object argument, ExtendedContext context)
        throws ArmeRuntimeException, BadParameterException, CredvarException, NotReadyException, ArmeBoolEvalInternalException {
        if (argument instanceof Expression)
            return evaluate(session, (Expression)argument, context);
        ValueHolder holder = new ValueHolder();
        if (argument instanceof DataType) {
            holder.setValue((DataType)argument);
            return holder;
        }
        AttributeEntry<?> attribute = (AttributeEntry<?>)argument;
        List<DataType> values = new ArrayList<DataType>(attribute.getMultipleValues());
        if (values.isEmpty()) {
            AttributeValue value = require(session, attribute.getName());
            Declaration declaration = session.getDeclaration(attribute.getName());
            int type = declaration instanceof CredDeclaration ? ((CredDeclaration)declaration).getType() : CredDeclaration.STRING;
            if (!value.isList()) {
                holder.setValue(typed(type, value.getValue()));
                return holder;
            }
            for (int i = 0; i < value.size(); i++)
                values.add(typed(type, value.elementAtOperator(i)));
        } else if (values.size() == 1) {
            holder.setValue(values.get(0));
            return holder;
        }
        ValueCollection bag = new ValueCollection();
        bag.setValues(values);
        holder.setCollection(bag);
        return holder;
    }

    /**
     * @return the text of an attribute value as a value of the attribute's declared type
     */
    private static DataType typed(int type, String text) {
        String value = RetrieverUtils.stripQuotes(text);
        switch (type) {
        case CredDeclaration.INTEGER:
            return OpssInteger.valueOf(value);
        case CredDeclaration.DATE:
            return OpssDate.valueOf(value);
        case CredDeclaration.TIME:
            return OpssTime.valueOf(value);
        case CredDeclaration.IPADDRESS:
            return OpssIPAddress.valueOf(value);
        case CredDeclaration.BOOLEAN:
            return OpssBoolean.valueOf(value);
        default:
            return new OpssString(value);
        }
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
