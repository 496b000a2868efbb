package com.bea.security.providers.authorization.asi;

import com.jalrazo.arme.AccessElement;
import com.jalrazo.arme.CachingCredentialsImpl;
import com.jalrazo.util.AttributeElement;
import com.jalrazo.util.DebugStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;

import oracle.security.jps.service.policystore.EvaluationState;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

/**
 * One request as the providers hand it to the engine: the subject, the resource and its
 * access element, the request context, and what the evaluation records on the way (the
 * attributes it used, the expiration time of the decision, the evaluation state).
 */
public class ExtendedContext {

    public ContextHandler contextHandler;
    public Subject subject;
    public Map<?, ?> roles;
    public Resource resource;
    public String privilege;
    public Object resourceConverter;

    private AccessElement accessElement;
    private CachingCredentialsImpl cachingCredentials;
    private long expirationTime;
    private List<AttributeElement> usedAttributes = new ArrayList<AttributeElement>();
    private EvaluationState topEvaluationState;
    private final Map<String, Object> subjectAttributes = new HashMap<String, Object>();
    private final Map<String, Object> resourceAttributes = new HashMap<String, Object>();
    private final Map<String, Object> actionAttributes = new HashMap<String, Object>();
    private final Map<String, Object> environmentAttributes = new HashMap<String, Object>();

    /**
     * @param roles the roles of the subject that the caller computed, which custom retrievers and
     *        functions receive (the engine maps roles itself)
     * @param resource the resource, which the access element names for the engine and custom
     *        retrievers and functions receive
     * @param resourceConverter the converter that made the access element of the resource
     * @param direction the direction of the access check
     * @param identityDomain the identity domain of the subject, or null
     */
    public ExtendedContext(ContextHandler contextHandler, Subject subject, Map<?, ?> roles, Resource resource,
                           Object resourceConverter, Object direction, String identityDomain) {
        this.contextHandler = contextHandler;
        this.subject = subject;
        this.roles = roles;
        this.resource = resource;
        this.resourceConverter = resourceConverter;
    }

    public AccessElement getAccessElement() {
        return accessElement;
    }

    public void setAccessElement(AccessElement accessElement) {
        this.accessElement = accessElement;
    }

    /**
     * @return the value of the name in the request context, or null
     */
    public Object getAttributeFromContext(String name) {
        return contextHandler == null ? null : contextHandler.getValue(name);
    }

    public CachingCredentialsImpl getCahingCredentials() {
        return cachingCredentials;
    }

    public void setCahingCredentials(CachingCredentialsImpl cachingCredentials) {
        this.cachingCredentials = cachingCredentials;
    }

    /**
     * @return the time in milliseconds when the decision expires
     */
    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    /**
     * @return the request attributes that the decision used
     */
    public List<AttributeElement> getUsedAttributeList() {
        return usedAttributes;
    }

    @SuppressWarnings("unchecked")
    public void setUsedAttributeList(List<?> usedAttributes) {
        this.usedAttributes = (List<AttributeElement>)usedAttributes;
    }

    public void addUsedAttributesIntoContext(AttributeElement attribute) {
        usedAttributes.add(attribute);
    }

    public EvaluationState getTopEvaluationState() {
        return topEvaluationState;
    }

    public void setTopEvaluationState(EvaluationState topEvaluationState) {
        this.topEvaluationState = topEvaluationState;
    }

    public Map<String, Object> getSubjectAttributes() {
        return subjectAttributes;
    }

    public Map<String, Object> getResourceAttributes() {
        return resourceAttributes;
    }

    public Map<String, Object> getActionAttributes() {
        return actionAttributes;
    }

    public Map<String, Object> getEnvironmentAttributes() {
        return environmentAttributes;
    }

    /**
     * @return the debug store of the request context, or null
     */
    public DebugStore getDebugStore() {
        return (DebugStore)getAttributeFromContext(DebugStore.class.getName());
    }
}
