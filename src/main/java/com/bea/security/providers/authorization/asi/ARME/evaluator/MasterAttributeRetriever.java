package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.common.AttributeValue;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.bea.security.providers.authorization.asi.ExtendedContext;
import com.jalrazo.BadParameterException;
import com.jalrazo.util.AttributeElement;
import com.jalrazo.util.AttributeElementFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

/**
 * The custom attribute retrievers of the configuration. A retriever is a class with a public
 * no-argument constructor, a method <code>String[] getHandledAttributeNames()</code> and a
 * method <code>Object getAttributeValue(String name, RequestHandle request, Subject subject,
 * Map roles, Resource resource, ContextHandler contextHandler)</code> that returns the value or
 * null.
 */
public class MasterAttributeRetriever {

    private static final Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, MasterAttributeRetriever.class);

    private final Map<String, Object> retrievers = new HashMap<String, Object>();
    private final Map<String, Method> methods = new HashMap<String, Method>();

    /**
     * @param classNames the retriever classes
     * @param mbeanAttributes the provider's configuration, by attribute name
     * @throws BadParameterException if a class cannot be made a retriever
     */
    public MasterAttributeRetriever(String[] classNames, Map<?, ?> mbeanAttributes) throws BadParameterException {
        for (String className : classNames) {
            try {
                Class<?> type = Class.forName(className.trim(), true, Thread.currentThread().getContextClassLoader());
                Object retriever = type.getConstructor().newInstance();
                Method get = type.getMethod("getAttributeValue", String.class, RequestHandle.class, Subject.class, Map.class,
                                            Resource.class, ContextHandler.class);
                for (String name : (String[])type.getMethod("getHandledAttributeNames").invoke(retriever)) {
                    retrievers.put(name, retriever);
                    methods.put(name, get);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                BadParameterException bpe = new BadParameterException("cannot load attribute retriever " + className + ": " + e);
                bpe.initCause(e);
                throw bpe;
            }
        }
    }

    /**
     * Asks the retriever of the attribute for its value and stores it in the session.
     *
     * @return whether a value was stored
     */
    public boolean getAttributeValue(String name, EvalSession session, ExtendedContext context)
        throws BadParameterException, ArmeRuntimeException {
        Method method = methods.get(name);
        if (method == null)
            return false;
        Object value;
        try {
            value = method.invoke(retrievers.get(name), name, session, context == null ? null : context.subject,
                                  context == null ? null : context.roles, context == null ? null : context.resource,
                                  context == null ? null : context.contextHandler);
        } catch (InvocationTargetException e) {
            LOGGER.log(Level.FINE, "attribute retriever failed for " + name, e.getCause());
            return false;
        } catch (IllegalAccessException e) {
            throw new ArmeRuntimeException(e.toString());
        }
        return value != null && session.setAttribute(name, transportObjectToAttributeValue(name, value), true);
    }

    /**
     * @return the value as the engine keeps it: a collection or array as a list, anything else as
     *         its ASI text
     */
    public static AttributeValue transportObjectToAttributeValue(String name, Object value)
        throws BadParameterException, ArmeRuntimeException {
        if (value instanceof AttributeValue)
            return (AttributeValue)value;
        AttributeElement element = AttributeElementFactory.createAttributeElement(name, value);
        if (!element.isList())
            return new AttributeValue(AttributeElementFactory.getASITextValue(element));
        AttributeValue list = new AttributeValue(true);
        for (String item : AttributeElementFactory.getASIValue(element))
            list.addValue(item, false);
        return list;
    }
}
