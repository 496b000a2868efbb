package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeBoolEvalInternalException;
import com.bea.security.providers.authorization.asi.ExtendedContext;
import com.jalrazo.BadParameterException;
import com.jalrazo.arme.MissingAttributeException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.Subject;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

/**
 * The evaluation functions called by name from conditions: each public method
 * <code>boolean name(RequestHandle request, Object[] args, Subject subject, Map roles,
 * Resource resource, ContextHandler contextHandler)</code> of a function class is the function
 * of its name. The classes come from the configuration (custom functions), and the engine adds
 * its own legacy functions.
 */
public class MasterEvaluationFunction {

    private final Map<String, Object> targets = new HashMap<String, Object>();
    private final Map<String, Method> functions = new HashMap<String, Method>();

    /** No custom functions: the engine's own only. */
    MasterEvaluationFunction() {
    }

    /**
     * @param classNames the function classes, each with a public no-argument constructor
     * @param mbeanAttributes the provider's configuration, by attribute name
     * @throws BadParameterException if a class cannot be loaded
     */
    public MasterEvaluationFunction(String[] classNames, Map<?, ?> mbeanAttributes) throws BadParameterException {
        for (String className : classNames) {
            try {
                add(Class.forName(className.trim(), true, Thread.currentThread().getContextClassLoader()).getConstructor().newInstance());
            } catch (ReflectiveOperationException | RuntimeException e) {
                BadParameterException bpe = new BadParameterException("cannot load evaluation function " + className + ": " + e);
                bpe.initCause(e);
                throw bpe;
            }
        }
    }

    /**
     * Registers the functions of the object.
     */
    void add(Object functionObject) {
        for (Method method : functionObject.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getReturnType() == boolean.class && types.length == 6 && types[0] == RequestHandle.class
                && types[1] == Object[].class && types[2] == Subject.class && types[3] == Map.class
                && types[4] == Resource.class && types[5] == ContextHandler.class) {
                targets.put(method.getName(), functionObject);
                functions.put(method.getName(), method);
            }
        }
    }

    public boolean isFunction(String name) {
        return functions.containsKey(name);
    }

    /**
     * Calls the function of the name.
     *
     * @throws MissingAttributeException if the function lacks an attribute
     * @throws ArmeBoolEvalInternalException if the function fails
     */
    public boolean evaluate(String name, EvalSession session, String[] args, ExtendedContext context)
        throws MissingAttributeException, ArmeBoolEvalInternalException {
        try {
            return ((Boolean)functions.get(name).invoke(targets.get(name), session, args,
                                                        context == null ? null : context.subject,
                                                        context == null ? null : context.roles,
                                                        context == null ? null : context.resource,
                                                        context == null ? null : context.contextHandler)).booleanValue();
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof MissingAttributeException)
                throw (MissingAttributeException)e.getCause();
            ArmeBoolEvalInternalException ex = new ArmeBoolEvalInternalException("function " + name + " failed: " + e.getCause(), name);
            ex.initCause(e.getCause());
            throw ex;
        } catch (IllegalAccessException e) {
            throw new ArmeBoolEvalInternalException("function " + name + " cannot be called: " + e, name);
        }
    }
}
