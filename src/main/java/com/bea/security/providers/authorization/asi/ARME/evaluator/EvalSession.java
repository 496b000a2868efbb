/*
 * Holds the state of a single authorization request and answers the evaluator's questions about
 * attributes, subject, resource, actions and policies through the RequestHandle and
 * PDPEvaluationContext interfaces. The constructor resolves the application's runtime policy, its
 * resource, extension and role managers, and the compiled Policy, so every later lookup works
 * against that one application. Attribute reads try several sources in a fixed order and can fall
 * back to system or computed attributes. Results and obligations build up per policy or rule and
 * are moved into the shared result list and ObligationsHolder by appendEvalResult. When a debug
 * store is present, evaluated attributes, obligations and advices are mirrored into it.
 */
package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.common.AttributeSet;
import com.bea.security.providers.authorization.asi.ARME.common.AttributeValue;
import com.bea.security.providers.authorization.asi.ARME.engine.ARME;
import com.bea.security.providers.authorization.asi.ARME.engine.AuthorizationSession;
import com.bea.security.providers.authorization.asi.ARME.engine.EvalResultI;
import com.bea.security.providers.authorization.asi.ARME.engine.ObjectTreeNode;
import com.bea.security.providers.authorization.asi.ARME.engine.Policy;
import com.bea.security.providers.authorization.asi.ARME.engine.PolicyMap;
import com.bea.security.providers.authorization.asi.ARME.engine.SubjectVector;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.CredvarException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.NotFoundException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.NotReadyException;
import com.bea.security.providers.authorization.asi.ExtendedContext;
import com.bea.security.providers.authorization.asi.SubjectCredentialsMap;
import com.bea.security.quark.CredDeclaration;
import com.bea.security.quark.Declaration;
import com.bea.security.service.ObligationsHolder;
import com.jalrazo.BadParameterException;
import com.jalrazo.arme.ARMESubject;
import com.jalrazo.arme.AccessElement;
import com.jalrazo.arme.Credentials_ca;
import com.jalrazo.util.AttributeElement;
import com.jalrazo.util.AttributeElementFactory;
import com.jalrazo.util.DateTypeConverter;
import com.jalrazo.util.DebugConstraintAttribute;
import com.jalrazo.util.DebugGenericPolicy;
import com.jalrazo.util.DebugPolicyRule;
import com.jalrazo.util.DebugStore;
import com.jalrazo.util.SystemAttributes;
import com.jalrazo.util.TypeConversionException;
import com.jalrazo.util.UnsupportedTypeException;

import java.security.CodeSource;
import java.security.Principal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import oracle.security.jps.az.common.info.AttributeEntry;
import oracle.security.jps.az.common.info.ResourceEntry;
import oracle.security.jps.az.common.info.ResourceTypeEntry;
import oracle.security.jps.az.common.info.RuntimePolicy;
import oracle.security.jps.az.common.info.RuntimePolicySet;
import oracle.security.jps.az.common.info.RuntimeRolePolicy;
import oracle.security.jps.az.common.info.RuntimeRule;
import oracle.security.jps.az.internal.common.grantee.Grantee;
import oracle.security.jps.az.internal.common.grantee.GranteeFactory;
import oracle.security.jps.az.internal.common.principals.CodeSourcePrincipal;
import oracle.security.jps.az.runtime.entitymanager.ApplicationRoleManager;
import oracle.security.jps.az.runtime.entitymanager.ExtensionsManager;
import oracle.security.jps.az.runtime.entitymanager.ResourceManager;
import oracle.security.jps.az.runtime.policy.ApplicationPolicy;
import oracle.security.jps.az.runtime.policy.ConstraintEvaluator;
import oracle.security.jps.az.runtime.policy.PDPEvaluationContext;
import oracle.security.jps.internal.policystore.OESLogger;
import oracle.security.jps.principals.JpsApplicationRole;
import oracle.security.jps.service.policystore.ExternalPolicyObjectException;
import oracle.security.jps.service.policystore.PolicyObjectNotFoundException;
import oracle.security.jps.service.policystore.PolicyStoreException;
import oracle.security.jps.service.policystore.info.DataType;
import oracle.security.jps.service.policystore.info.OpssDate;
import oracle.security.jps.service.policystore.info.OpssTime;
import oracle.security.oes.holders.BooleanHolder;
import oracle.security.oes.holders.LongHolder;

/**
 * A single instance serves as both the ARME request handle and the evaluation context;
 * getEvalSession returns the instance itself.
 */
public class EvalSession implements RequestHandle, PDPEvaluationContext {
    private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, EvalSession.class);

    /**
     * Only set through setDefaultRuntimePolicySet and stays null until then; the interface getter
     * hands it back unchanged.
     */
    private RuntimePolicySet defaultPolicySet = null;
    /**
     * Attributes set during evaluation. They are created lazily and checked first on every lookup,
     * so a value stored here shadows every other source.
     */
    private AttributeSet mySetAttributes;
    private SubjectVector m_userId;
    private AttributeSet myInputAttributes;
    private ResourceEntry resEntry;
    private ResourceTypeEntry resTypeEntry;                    // the resource type entry
    /**
     * Created on the first setMissingAttribute call, so getMissingAttributes returns null until
     * something is recorded.
     */
    private List<String> m_missingAttributes;
    private String myResourceName;
    private PolicyRule m_currentRule;
    private EvalResultI myCurrentEvalResult;
    private List<Object> m_evalResultList;
    /**
     * Timeout proposed by the current rule; -1 means none is pending, and setTimeout consumes it.
     */
    private long m_temp_timeout;
    /**
     * Smallest timeout folded in so far; -1 means no rule has set one.
     */
    private long m_timeout;
    private ExtendedContext context;
    /**
     * True unless the "loading_attribute_backward_compatible" property is "true". When false,
     * getAttributeInternal never consults the extended context.
     */
    private boolean isLoadingContextAttributeFirst = true;
    /**
     * Returned by reference from getCurrGrantedRoles, so callers that add roles change this
     * session's list directly.
     */
    private List<String> currGrantedRoles = new ArrayList<String>();   
    /**
     * Must be set through setRuntimePolicy before a resource-backed attribute lookup, because that
     * path calls isGlobalPolicy on it without a null check.
     */
    private RuntimePolicy currentPolicy = null;    // the runtimePolicy
    private RuntimeRule currentRuntimeRule = null; // the runtime permission or rule
    private Policy policy = null;
    
    private String applicationName = null;

    // the runtime application policy
    private ApplicationPolicy appPolicy = null; 

    private ResourceManager resourceMgr = null;       

    private ExtensionsManager extMgr = null;    

    private ApplicationRoleManager roleMgr = null;      

    private Subject subject = null;
    
    private Subject arme_subject  = null;
    
    /**
     * Free-form name-to-object store shared by whatever runs during this evaluation; setting an
     * existing name replaces the old entry.
     */
    private Map<String, Object> sharedContext = new HashMap<String, Object>();

    private ObligationsHolder obligationsHolder; // main collection

    /**
     * Lazily created by addEvalObligation. appendEvalResult moves it into obligationsHolder and
     * resets it to null.
     */
    private List<SingleObligationAssignment> myCurrentEvalObligations; // batch of obligations from single policy
                                                                       // for a permission or rule

    private BoolEvaluator boolEvalutor;

    private Set<String> actionSet;

    private Grantee grantee;

    /**
     * Created with capacity 1 and only exposed through its getter; this class never adds to it.
     */
    private List<CredvarException> missingAttributeExceptions;

    /**
     * Stays null until setArmeSubject is called, so getIncomingPrincipalsHashMap can return null.
     */
    private HashSet<Principal> incomingPrincipals;
    
    private final ARME arme;

    public EvalSession(AuthorizationSession authSession, 
                       AttributeSet dynamic_as, 
                       List el,
                       ResourceEntry res_node, 
                       String res_name, 
                       SubjectVector uid, 
                       ExtendedContext extContext,
                       ObligationsHolder obligationsHolder,
                       PolicyMap policyMap, 
                       ARME arme) throws BadParameterException {
        // Passes a null application name, so the full constructor takes the name from the
        // context's access element.
        this(authSession, dynamic_as, el, res_node, res_name, uid, extContext, obligationsHolder, policyMap, arme,
                null);
    }

    public EvalSession(AuthorizationSession authSession, 
                       AttributeSet dynamic_as, 
                       List el,
                       ResourceEntry res_node, 
                       String res_name, 
                       SubjectVector uid, 
                       ExtendedContext extContext,
                       ObligationsHolder obligationsHolder,
                       PolicyMap policyMap, 
                       ARME arme,
                       String appName) throws BadParameterException {
        
        // extContext and arme must be non-null: the body reads arme's properties and
        // extContext.subject without a null check.
        this.arme = arme;
        
        myInputAttributes = dynamic_as;
        resEntry = res_node;
        m_userId = uid;
        m_evalResultList = el;
        mySetAttributes = null;
        if (res_name != null) {
            myResourceName = res_name;
        }
        myCurrentEvalResult = null;
        m_currentRule = null;
        m_temp_timeout = -1;
        m_timeout = -1;
        this.obligationsHolder = obligationsHolder;
        this.missingAttributeExceptions = new ArrayList<CredvarException>(1);

        this.incomingPrincipals = null;

        // The property is compared case-insensitively. Only "true" switches attribute loading away
        // from the extended context.
        Properties armeProperties = arme.armeConfigInstance.getArmeProperties();
        String contextFirst =
            armeProperties.getProperty("loading_attribute_backward_compatible");
        if ("true".equalsIgnoreCase(contextFirst))
            this.isLoadingContextAttributeFirst = false;
        this.context = extContext;
        // The session keeps the context's subject at construction time; a later setExtendedContext
        // does not change it.
        subject = extContext.subject;
        
        applicationName = appName;
        // An explicit appName wins. Otherwise the application named in the request's access
        // element is used, so the managers below belong to that application.
        if (applicationName == null)  {
            applicationName = context.getAccessElement().getApplication();            
        }

        try {
            appPolicy =
                arme.getApplicationPolicyInternal(applicationName, context);

            resourceMgr = appPolicy.getRuntimeResourceManager();

            extMgr = appPolicy.getRuntimeExtensionsManager();

            roleMgr = appPolicy.getRuntimeApplicationRoleManager();
            
            // The compiled Policy is looked up from the shared PolicyMap for this application;
            // typeCheck later relies on it being present.
            policy = policyMap.getPolicy(appPolicy, applicationName);
                                
            boolEvalutor = arme.boolEvaluatorInstance;
            
            // The action set always holds exactly the one privilege from the access element and is
            // returned by getActions as it stands.
            this.actionSet = new HashSet<String>(1);
            AccessElement ae = context.getAccessElement();
            this.actionSet.add(ae.getPrivilege());

        } catch (ArmeRuntimeException  e) {
            // Both lookup failures are rethrown as BadParameterException with the original kept as
            // the cause, so constructor callers only have to handle one checked exception type.
            BadParameterException e1 = new BadParameterException(e.getMessage());
            e1.initCause(e);
            throw e1;
        } catch (NotFoundException e) {
            BadParameterException e1 = new BadParameterException(e.getMessage());
            e1.initCause(e);
            throw e1;
        }
    }

    public Object getSharedContext(String name) {
        return sharedContext.get(name);
    }
    
    public void setSharedContext(String name, Object data) {
        sharedContext.put(name, data);
    }

    public void setExtendedContext(ExtendedContext context) { 
        this.context = context;
    }

    public ExtendedContext getExtendedContext() {
        return context;
    }

    public SubjectVector getSubjectVector() {
        // The vector is built lazily from the context subject through the shared
        // SubjectCredentialsMap and then cached.
        if (m_userId == null) {
            Subject subject = context.subject;
            SubjectCredentialsMap subjCredMap = arme.getSubjectCredentialsMap();
            ARMESubject armeSubject = subjCredMap.getARMEUser(subject);
            try {
                m_userId = Credentials_ca.createSubjectVector(armeSubject);
            } catch (BadParameterException e) {
                // On failure the error is logged and null is returned. The field stays null, so
                // the next call tries again, and getUserDir and getUserId would then dereference
                // null.
                LOGGER.log(Level.SEVERE, "Unable to create SubjectVector.", e);
            }
        }
        return m_userId;
    }

    /**
     * set subject
     * @param armeSubject arme subject
     */
    public void setArmeSubject(Subject armeSubject) {
        this.arme_subject = armeSubject;
        // The principals are copied into a new HashSet for fast membership checks. getGrantee
        // caches its result, so this must be called before the first getGrantee call to take
        // effect.
        Principal[] principals = arme_subject.getPrincipals().toArray(new Principal[arme_subject.getPrincipals().size()]);
        incomingPrincipals = new HashSet<Principal>(principals.length);
        for (int i = 0; i < principals.length; i++) {
            incomingPrincipals.add(principals[i]);
        }
    }    
    public Subject getArmeSubject() {
        return this.arme_subject;
    }
 
    public PolicyRule getCurrentRule() {
        return m_currentRule;
    } 

    // set current rule information
    public void setCurrentRule(PolicyRule rule) {
        m_currentRule = rule;
    }

    private void addEvaluatedAttribute(DebugGenericPolicy policy,
                                       String name, 
                                       Object value,
                                       DebugConstraintAttribute.AttrType attrType,
                                       DebugConstraintAttribute.DataType dataType) 
    {
        // With one debug rule, the attribute goes to it. With zero or several rules, it goes to
        // the rule whose name equals the current runtime rule's name, and nothing is recorded when
        // no name matches.
        if (policy.getRules().size() != 1) {
            RuntimeRule currentRule = getCurrentRuntimeRule();
            for (Iterator it = policy.getRules().iterator(); it.hasNext(); ) {
                DebugPolicyRule debugRule = (DebugPolicyRule)it.next();
                if (debugRule.getName().equals(currentRule.getName())) {
                    debugRule.addConstraintAttribute(new DebugConstraintAttribute(name, value, attrType, dataType));
                    break;
                }
            }
        }
        else {
            // Exactly one rule exists here, so next() cannot fail.
            DebugPolicyRule debugRule = policy.getRules().iterator().next();
            debugRule.addConstraintAttribute(new DebugConstraintAttribute(name, value, attrType, dataType));
        }
    }

    private void addEvaluatedAttribute(DebugGenericPolicy policy, String name, 
                                       AttributeValue attributeValue, DebugConstraintAttribute.AttrType attrType) 
    {
        Object value = null;
        DebugConstraintAttribute.DataType dataType = DebugConstraintAttribute.DataType.Unknown;
        try {
            // The debug data type comes from the attribute's declaration. Codes without a case,
            // and any failure in detectAttributeValueType, leave the type as Unknown.
            int cvtype = detectAttributeValueType(name);
            switch (cvtype) {
                case 11:
                    dataType = DebugConstraintAttribute.DataType.String;
                    break;
                case 10:
                    dataType = DebugConstraintAttribute.DataType.Integer;
                    break;                        
                case 18:
                    dataType = DebugConstraintAttribute.DataType.Boolean;
                    break;
                case 12:
                    dataType = DebugConstraintAttribute.DataType.Date;
                    break;
                case 13:
                    dataType = DebugConstraintAttribute.DataType.Time;
                    break;
                case 14:
                    dataType = DebugConstraintAttribute.DataType.IP;
                    break;
                // Codes 17 and 10 are both reported as Integer.
                case 17:
                    dataType = DebugConstraintAttribute.DataType.Integer;
                    break;
            }

            // Enumerated lists are recorded as Integer enum values. Other lists are recorded as
            // their element strings, so a two-element string list becomes a List of two Strings.
            if (attributeValue.isList()) { 
                List<Object> resultList = new ArrayList<Object>();
                boolean isEnum = attributeValue.isEnum();
                int n = attributeValue.entries();
                if (isEnum) {
                    for (int i = 0; i < n; i++) {
                        resultList.add(Integer.valueOf(attributeValue.getEnumValue(i)));
                    }                    
                } else {
                    for (int i = 0; i < n; i++) {
                        resultList.add(attributeValue.elementAtOperator(i));
                    }
                }
                
                value = resultList;
            }
            else {
                value = attributeValue.getValue();
            }
        }
        catch (Exception e) {
            // Any failure, including an undeclared name or a null attributeValue, records the
            // placeholder text. The data type keeps whatever the switch had already assigned
            // before the failure.
            LOGGER.fine("addEvaluatedAttribute: name: "+name+"; Unknown Value (probably used for report_as");
            value = "<Unknown Value>";
        }
        
        addEvaluatedAttribute(policy, name, value, attrType, dataType);
    }

    private int detectAttributeValueType(String name)
        throws BadParameterException, CredvarException, ArmeRuntimeException {
        // Blank names are rejected as well as null ones, because the name is trimmed first.
        if (name == null || name.trim().equals(""))
            throw new BadParameterException("name parameter is null");
        Declaration decl = getDeclaration(name);
        if (decl == null)
            throw new CredvarException(name, "cred var undefined");
        // Only declarations of kind 1 are treated as credential variables and cast to
        // CredDeclaration; any other kind is a CredvarException.
        if (decl.getDeclKind() != 1)
            throw new CredvarException("invalid name for credential variable",
                            "cred var invalid name");
        return ((CredDeclaration)decl).getType();
    }

    public void setMissingAttribute(String missingAttribute) {
        if (m_missingAttributes == null) {
            m_missingAttributes = new ArrayList<String>();
        }
        m_missingAttributes.add(missingAttribute);
    }

    public List<String> getMissingAttributes() {
        return m_missingAttributes;
    }

    public void setRuleTimeout(long ruleTimeout) {
        m_temp_timeout = ruleTimeout;
    }

    /**
     * Folds the pending rule timeout into the session timeout and keeps the smaller one. For
     * example, with pending values 30, then 10, then 50, the timeout becomes 30, then 10, and
     * stays 10.
     */
    public void setTimeout() {
        if (m_temp_timeout == -1)
            return;

        // A -1 session timeout means unset, so the first pending value is always taken.
        if ((m_timeout != -1 && m_timeout > m_temp_timeout) ||
            (m_timeout == -1))
            m_timeout = m_temp_timeout;

        // Clears the pending value so the same rule timeout is never applied twice.
        m_temp_timeout = -1;
    }

    public long timeout() {
        return m_timeout;
    }

    public ObjectTreeNode getResource() {
        return null;
    }

    public ResourceEntry getRuntimeResource() {
        return resEntry;
    }

    String getResourceName() {
        return myResourceName;
    }

    public boolean setAttribute(String name, AttributeValue value,
                                  boolean overwrite, AttributeSet attrSet) {
        // Returns false only when the name already exists and overwrite is false. A new name is
        // always stored, and an existing name is replaced when overwrite is true.
        AttributeValue av = attrSet.getMutableAttributeValue(name);
        if (av == null) {
            attrSet.setAttributeValue(name, value);
        } else {
            if (true == overwrite) {
                attrSet.setAttributeValue(name, value);
            } else if (false == overwrite) {
                return false;
            }
        }

        return true;
    }

    public boolean setAttribute(String name, AttributeValue value,
                                  boolean overwrite) 
        throws BadParameterException {

        // The target set is created before the null checks, so a rejected call still leaves an
        // empty set behind.
        if (mySetAttributes == null) {
            mySetAttributes = new AttributeSet();
        }

        boolean retval = false;

        if (name == null)
            throw new BadParameterException("Name parameter is null");
        if (value == null)
            throw new BadParameterException("Value parameter is null");

        retval = setAttribute(name, value, overwrite, mySetAttributes);

        return retval;
    }

    private void typeCheck(String tempKey, 
                            AttributeValue value)
        throws ArmeRuntimeException,
               BadParameterException, CredvarException
    {
            
        // Skips null values and values already checked, so each AttributeValue object is
        // type-checked at most once.
        if ( value == null || true == value.isTypeChecked() )
            return;
            
        // The value is flagged before checking, so if typeCheckCredVariable throws, the value
        // stays flagged and is not checked again.
        value.setTypeChecked(true);
        
        BooleanHolder isEnum = new BooleanHolder();
        LongHolder enumVal = new LongHolder();
        // A single value is checked as one string. A list is checked element by element, and enum
        // codes are stored at the matching index.
        if (value.isSingle()) {
            String cval = value.getValue();
            policy.typeCheckCredVariable(tempKey, cval,
                                                 isEnum,
                                                 enumVal);
            if (true == isEnum.value)
                value.setEnumValue(enumVal.value);                
        } else if (true == value.isList()) {
            for (int i = 0; i < value.entries(); i++) {
                String cval = value.elementAtOperator(i);
                policy.typeCheckCredVariable(tempKey, cval, isEnum, enumVal);
                if (true == isEnum.value) {
                    value.setEnumValue(enumVal.value, i);
                }                    
            }
        } else if (true != value.isUndefined()) {
            LOGGER.fine("It is not possible to get this message");
        }
    }

    // internal function to provide different return values depending on type of query 
    public AttributeValue getAttributeInternal(String name, boolean typeCheck) 
        throws ArmeRuntimeException,
        BadParameterException, CredvarException,
        NotReadyException {

        // Records which source supplied the value, for the debug store; it stays Unknown when
        // nothing is found.
        DebugConstraintAttribute.AttrType attrType = DebugConstraintAttribute.AttrType.Unknown;

        if (name == null)
            throw new BadParameterException("name is null");

        AttributeValue value = null;
        lookup: {
            // Lookup order: attributes set in this session, then the extended context (unless
            // backward-compatible loading is on), then the resource manager, then the input
            // attributes. The first hit leaves the labelled block.
            if (mySetAttributes != null 
                && (value = mySetAttributes.getMutableAttributeValue(name)) != null) {
                attrType = DebugConstraintAttribute.AttrType.Dynamic;
                if (true == typeCheck) {
                    typeCheck(name, value);
                }
            } else {
                
                // check if attribute is in the extended context
                if (this.isLoadingContextAttributeFirst && this.context != null) {
                    // Errors from this branch are logged and swallowed, so the search continues
                    // with the resource manager and the input attributes.
                    try {
                        // The context is queried by the name's relative form from
                        // SystemAttributes, not by the full name.
                        Object va =
                            this.context.getAttributeFromContext(SystemAttributes.getRelativeName(name));

                        // Non-AttributeValue objects are converted first. The result is then
                        // stored in this session's set attributes with overwrite on, so the next
                        // lookup of this name is answered by the first branch.
                        if (va != null) {
                            if (va instanceof AttributeValue) {
                                value = (AttributeValue) va;
                            } else {
                                value =
                                        MasterAttributeRetriever.transportObjectToAttributeValue(name,
                                                                                                 va);
                            }
                            // save attribute value into this eval session
                            setAttribute(name, value, true);
                            attrType = DebugConstraintAttribute.AttrType.Dynamic;
                        }
                        
                        // A declared attribute is reported to the context as used even when the
                        // context had no value for it; va may be null here.
                        Declaration decl = getDeclaration(name);
                        if (decl != null) {
                            context.addUsedAttributesIntoContext(AttributeElementFactory.createAttributeElement(name,
                                                                                                                va));
     
                        }
                        
                        /*
                         * if value was not found in the context we need to keep
                         * searching
                         */
                        if (va != null) {
                            // Only a found value ends the search; a null va falls through to the
                            // resource lookup.
                            break lookup;
                        }
                    } catch (Exception e) {
                        LOGGER.log(Level.SEVERE, "JPS-03217", name);
                        LOGGER.log(Level.SEVERE, "JPS-03164", e);
                    }
                }
                // Resource attributes are consulted only when a resource entry was given. The
                // resource type comes from the request's access element, and the name comes from
                // the entry.
                if (resEntry != null) {
                    // check if attribute is stored in ResourceManager
                    AccessElement ae = this.context.getAccessElement();
                    
                    String resType = ae.getResourceType();
                    String resourceName = resEntry.getName();
                    
                    //NOTE: Skip setting attributes or checking the attributes
                    //when the application is AdminPolicy
                    if(!"oracle.security.jps.policystore.SystemPolicy.AdminPolicy".equals(getApplicationName())){
                    // This block runs only when the application is not the fixed system
                    // application named in the literal above; for that application, only an
                    // earlier value can reach the check below.
                    try {
                        List<String> attributes = new ArrayList<String>();
                        attributes.add(name);
                        Object attributeValue = null;
                        
                        // Attributes for a global policy come from the resource manager of the
                        // "GlobalPolicy" application, not from this session's resourceMgr.
                        if (currentPolicy.isGlobalPolicy()) {
                            attributeValue =
                                    arme.getApplicationPolicyInternal("GlobalPolicy").getRuntimeResourceManager().getResourceAttributeValue(resourceName, resType,
                                                                              name);
                        } else {
                            attributeValue =
                                    this.resourceMgr.getResourceAttributeValue(resourceName, resType, name);
                        }


                            // Only an AttributeEntry whose name matches case-insensitively is
                            // used; any other returned object leaves value null.
                            if (attributeValue != null) {
                                if (attributeValue instanceof AttributeEntry) {
                                    AttributeEntry<? extends DataType> entry = (AttributeEntry)attributeValue;
                                    if (entry.getName().equalsIgnoreCase(name)) {                                
                                        if (entry.isSingleValue()) {
                                            value =
                                                    new AttributeValue(getArmeFormatStringValue(entry.getValue()));
                                        } else {
                                            // For multi-valued entries, each DataType is converted
                                            // to text through getArmeFormatStringValue and added
                                            // to an AttributeValue constructed with true.
                                            value = new AttributeValue(true);
                                            List<? extends DataType> attrValues = entry.getMultipleValues();
                                            for (DataType dataValue: attrValues) {
                                                
                                                value.addValue(getArmeFormatStringValue(dataValue), false);
                                            }
                                        }
                                    }
                                }
                            }
                        
                        
                        } catch (ExternalPolicyObjectException e) {
                            // no exceptions
                        } catch (PolicyObjectNotFoundException e) {
                            // no exceptions
                        } catch (PolicyStoreException e) {
                            // The not-found cases above are silent and simply mean no resource
                            // value. Store failures and NotFoundException are rethrown as
                            // ArmeRuntimeException with their cause.
                            ArmeRuntimeException are = new ArmeRuntimeException(e.getMessage());
                            are.initCause(e);
                            throw are; 
                        } catch (NotFoundException e) { 
                            ArmeRuntimeException are = new ArmeRuntimeException(e.getMessage());
                            are.initCause(e);
                            throw are;
                        }
                    }
                    // A resource value is type-checked if requested and ends the search; otherwise
                    // the input attributes are tried.
                    if(value != null){
                        attrType = DebugConstraintAttribute.AttrType.Resource;
                        if (true == typeCheck) {
                            typeCheck(name, value);
                        }
                        break lookup;
                    }

                }
                // Input attributes are the last source; when none match, value stays null.
                if (myInputAttributes != null) {
                    value = myInputAttributes.getMutableAttributeValue(name);
                    if (value != null) {
                        attrType = DebugConstraintAttribute.AttrType.Dynamic;
                        if (true == typeCheck) {
                            typeCheck(name, value);
                        }
                    }
                }
            }
        }
        
        //
        // add bean info (if debug set in context and there's debug policy)
        //
        DebugStore debugStore = DebugStoreUtil.getDebugStore(context);
        // The debug store is only used when one exists for the context. Role policies and
        // authorization policies have separate debug entries, and no current policy means nothing
        // is recorded.
        if (debugStore != null) {
            RuntimePolicy runtimePolicy = getCurrentPolicy();
            DebugGenericPolicy debugPolicy = null;
            if (runtimePolicy instanceof RuntimeRolePolicy) {
                debugPolicy = debugStore.getRolePolicy(runtimePolicy);
            } else if (runtimePolicy != null) {
                debugPolicy = debugStore.getAtzPolicy(runtimePolicy);
            }
            if (debugPolicy != null) {
                addEvaluatedAttribute(debugPolicy, name, value, attrType);
            }
        }

        return value;
    }
    
    private String getArmeFormatStringValue(DataType value) {
         // Dates are written with the pattern MM/dd/yyyy HH:mm:ss in UTC, whatever the JVM's
         // default zone. Every other DataType uses its toString.
         if (value instanceof OpssDate) {
           OpssDate date = (OpssDate)value;
           SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
           df.setTimeZone(TimeZone.getTimeZone("UTC"));
           String formattedDate = df.format(date.getTime());
           return formattedDate;
        }
        return value.toString();
    }

    public List<AttributeEntry<? extends DataType>> getRoleAttribute(String attributeName, JpsApplicationRole role) throws ArmeRuntimeException {
        List<AttributeEntry<? extends DataType>> attributes = new ArrayList<AttributeEntry<? extends DataType>>();

        // The only requirement enforced is that the constructor obtained a role manager; without
        // one, this throws ArmeRuntimeException.
        if (this.roleMgr == null) {
            throw new ArmeRuntimeException("Runtime Role Manager cannot be null");
        }

        return attributes;
    }    
   
    // public ASI interface
    @Override
    public com.jalrazo.util.AttributeElement getAttribute(String name, 
              boolean typeCheck) 
        throws ArmeRuntimeException, BadParameterException,
               CredvarException, NotReadyException {

        // Runs the full lookup, including system and computed attributes, and then converts the
        // result to an AttributeElement.
        AttributeValue value = getAttributeValue(name, typeCheck);        
        try { 
            AttributeElement attr = attrValueToAttrElement(name, value);
            return attr;
        } catch (UnsupportedTypeException e) {
            // Conversion failures are logged and turned into a null result, the same as an
            // attribute that was not found.
            LOGGER.log(Level.SEVERE, "JPS-03218", new Object[]{"UnsupportedTypeException", e.getMessage()});
        } catch (TypeConversionException e) {
            LOGGER.log(Level.SEVERE, "JPS-03218", new Object[]{"TypeConversionException", e.getMessage()});
        }
        return null;  

    }
    
    // public ASI interface to query in Java types
    public AttributeValue getAttributeValue(String name, 
            boolean typeCheck) 
                throws ArmeRuntimeException, BadParameterException,
                CredvarException, NotReadyException {
        // return transformed value
        // in case of failure return null
        AttributeValue value = getAttributeInternal(name, typeCheck);
                       
        // If the normal sources miss, the bool evaluator may load a system attribute into this
        // session; on success the lookup is repeated so the stored value is read back.
        if (null == value) {
            // value is not found among internal attributes
            // check if attribute is provided by the system-attribute's evaluator
            BoolEvaluator be = arme.boolEvaluatorInstance;
            boolean isLoad = be.loadSystemAttribute(this, name);
            if (true == isLoad) {
                // value is staored as attribute
                value = getAttributeInternal(name, typeCheck);
            }
        } 
        
        // As a last resort, the evaluator computes or fetches the variable. A true return means it
        // was stored in this session, so the lookup runs a third time.
        if (null == value) {
            BoolEvaluator be = arme.boolEvaluatorInstance;
            boolean isLoad = be.getOrComputeVariable(name, this, context);

            if (true == isLoad) {
                // value is staored as attribute
                value = getAttributeInternal(name, typeCheck);
            }
        }
        return value;
    }
    
    // from complex AttributeValue format to string format
    public AttributeElement attrValueToAttrElement(String name, AttributeValue value) 
        throws ArmeRuntimeException, TypeConversionException, UnsupportedTypeException, BadParameterException {
        // Builds the ASI text for the value and parses it with AttributeElementFactory. A null
        // value, or one that is neither single nor a list, gives null.
        if (LOGGER.isLoggable(Level.FINE))
            LOGGER.fine("attrValueToAttrElement is entered for: "+name);
        String asiTypeValue = null;
        if (null == value)
            return null;
        if (value.isSingle()) { // attribute is singular
            // A single enum becomes its numeric code as plain text; other singles are formatted by
            // declared type.
            if (value.isEnum()) { // attribute is enumerated
                asiTypeValue = String.valueOf(value.getEnumValue());
                if (LOGGER.isLoggable(Level.FINE))
                    LOGGER.fine("single enum attribute value: "+asiTypeValue);
            } else { // attribute is a string
                asiTypeValue = convertValueToASITypeString(name, value.getValue());//add quotes
                if (LOGGER.isLoggable(Level.FINE))
                    LOGGER.fine("single string attribute value: "+asiTypeValue);
            }
        } else if (value.isList()) { // attribute is a list
            // An enum list becomes the toString of Integer codes, such as "[3, 5]". Codes are
            // narrowed from long to int.
            if (value.isEnum()) { // attribute is an enumerated list
                List<Integer> listAttr = new ArrayList<Integer>(value.entries());
                if (LOGGER.isLoggable(Level.FINE))
                    LOGGER.fine("list enum attribute value: ");
                for (int i = 0; i < value.entries(); i++) {
                    Long item = new Long(value.getEnumValue(i));
                    if (LOGGER.isLoggable(Level.FINE))
                        LOGGER.fine("item: "+i+"value: "+item);
                    listAttr.add(new Integer(item.intValue()));
                }
                // This text is passed to makeFromASIText as it stands.
                asiTypeValue = listAttr.toString();
            } else { // attribute is a string list
                List<String> listAttr = new ArrayList<String>(value.entries());
                if (LOGGER.isLoggable(Level.FINE))
                    LOGGER.fine("list enum attribute value: ");
                for (int i = 0; i < value.entries(); i++) {
                    String item = value.elementAtOperator(i);//add quotes there
                    if (LOGGER.isLoggable(Level.FINE))
                        LOGGER.fine("item: "+i+"value: "+item);
                    listAttr.add(item);
                }
                // String lists are quoted or reformatted per declared type, then joined by the
                // collection's toString.
                asiTypeValue = convertValueToASITypeString(name, listAttr);
            }
        } else {
            // Undefined values have no ASI form; they are logged and yield null.
            LOGGER.log(Level.SEVERE, "JPS-03219");
            return null;
        }
        // The text built above is parsed into the element that is returned.
        AttributeElement retval = AttributeElementFactory.makeFromASIText(name, asiTypeValue) ;
        
        return retval;
    }

    protected Declaration getDeclaration(String name) throws BadParameterException, ArmeRuntimeException {
        // The extensions manager comes from the application policy in the constructor; every
        // declaration lookup fails with BadParameterException without it.
        if(this.extMgr == null) {
            throw new BadParameterException("Extension Manager cannot be null.");
        }

        return this.extMgr.getDeclaration(name);
    }

    private String convertValueToASITypeString(String name, String value) 
        throws BadParameterException, ArmeRuntimeException {
        StringBuffer asiTypeValue = new StringBuffer();
        Declaration decl = getDeclaration(name);
        // Only kind-1 declarations carry a type code. Types 11 and 19 are quoted, 12 goes through
        // the date conversion, 13 through the time conversion, and other codes are written bare.
        // For example, type 10 with "42" gives 42.
        if (decl != null && decl.getDeclKind() == 1) {
            int identifierType = ((CredDeclaration)decl).getType();
            if(identifierType == 11 || identifierType == 19) {
                asiTypeValue.append("\"").append(value).append("\"");
            }
            else if (identifierType == 12){
                    value = getDateValueInStringFormat(value);
                    asiTypeValue.append(value);
            } else if (identifierType == 13){
                value = getTimeValueInStringFormat(value);
                asiTypeValue.append(value);
            }
            else {
                asiTypeValue.append(value);
            }
        } else { // type was not found
            // An undeclared name, or one that is not a credential variable, is treated as a string
            // and quoted: "abc" becomes "\"abc\"".
            asiTypeValue.append("\"").append(value).append("\"");
        }
        return asiTypeValue.toString();
    }

    private String convertValueToASITypeString(String name, 
                                              Collection<String> value) 
        throws BadParameterException, ArmeRuntimeException {
        Declaration decl = getDeclaration(name);
        List<String> valueWithQuote =
            new ArrayList<String>(value.size());
        // Same type dispatch as the single-value form, applied per element into valueWithQuote.
        if (decl != null && decl.getDeclKind() == 1) {
            int identifierType = ((CredDeclaration)decl).getType();
            if (identifierType == 11 || identifierType == 19) {
                value = convertStringCollection(value, valueWithQuote);
            }
            else if (identifierType == 12){
                value = convertDateToStringCollection(value, valueWithQuote);
            }
            else if (identifierType == 13){
                value = convertTimeToStringCollection(value, valueWithQuote);
            }
        } else { // type was not found
            // Undeclared lists are quoted element by element. Declared types outside 11, 19, 12
            // and 13 keep the original collection, so their elements stay unquoted.
            value = convertStringCollection(value, valueWithQuote);
        }
        // The result is the collection's toString, such as ["a", "b"] for a quoted two-string
        // list.
        return value.toString();
    }
    
    /**
     * Adds each value, wrapped in quotes, to valueWithQuote.
     */
    private static Collection<String> convertStringCollection(Collection<String> value,
                                                              List<String> valueWithQuote) {
        // A new buffer per element keeps each quoted value separate; the caller's list is filled
        // and returned.
        for (String oneValue: value) {
            StringBuffer asiTypeValue = new StringBuffer();
            asiTypeValue.append("\"").append(oneValue).append("\"");
            valueWithQuote.add(asiTypeValue.toString());
        }
        return valueWithQuote;
    }

    /**
     * Adds each date value, in ASI format, to valueWithQuote.
     */
    private static Collection<String> convertDateToStringCollection(Collection<String> value,
                                                                    List<String> valueWithQuote)
        throws UnsupportedTypeException, TypeConversionException {
        for (String oneValue: value) {
            oneValue = getDateValueInStringFormat(oneValue);
            valueWithQuote.add(oneValue);
        }
        return valueWithQuote;
    }

    /**
     * Returns the date unchanged if it is already in ASI format, otherwise converts it.
     */
    private static String getDateValueInStringFormat(String oneValue) throws UnsupportedTypeException {
        try {
            // If the value already parses as an ASI date, it is returned unchanged; only a
            // TypeConversionException triggers the conversion below.
            DateTypeConverter.fromASI(oneValue);
        } catch (TypeConversionException f) {
            try {
                // A UTC date is rewritten in ASI form. A non-UTC date is replaced by its ISO date
                // string wrapped in quotes, which keeps its zone.
                OpssDate date = OpssDate.valueOf(oneValue);
                oneValue = DateTypeConverter.toASI(date.getDate());
                if (!date.isUTC()) {
                    oneValue = date.toISODateString();
                    oneValue = "\"" + oneValue + "\"";
                }
            } catch (IllegalArgumentException e1) {
                // If the text is not a valid date either, the failure is logged and the original
                // text is returned.
                LOGGER.log(Level.SEVERE, "JPS-03218", new Object[]{"IllegalArgumentException", e1.getMessage()});
            }
        }
        return oneValue;
    }

    /**
     * Quotes the time value when it carries a time zone.
     */
    private static String getTimeValueInStringFormat(String oneValue) throws UnsupportedTypeException {
        // Without a time zone, the input text is returned as it was given.
        OpssTime time = OpssTime.valueOf(oneValue);
        if(time.isTimeZonePresent()) {
            oneValue = time.toString();
            oneValue = "\"" + oneValue + "\"";
        }
        return oneValue;
    }
    
    private static Collection<String> convertTimeToStringCollection(Collection<String> value,
                                                                    List<String> valueWithQuote)
        throws UnsupportedTypeException, TypeConversionException {
        for (String oneValue: value) {
            oneValue = getTimeValueInStringFormat(oneValue);
            valueWithQuote.add(oneValue);
        }
        return valueWithQuote;
    }

    public String getApplicationName() {
        // The constructor already sets the name, so this lazy fallback only matters if the field
        // was left null.
        if (applicationName == null) {
            AccessElement ae = context.getAccessElement();
            applicationName = ae.getApplication();
        }

        return applicationName;
    }

    public String getLocationName() {
        return "DEFAULT";
    }

    public String getDomainName() {
        return "DEFAULT";
    }

    public boolean returnAttribute(String name)
        throws ArmeRuntimeException, BadParameterException, CredvarException,
               NotReadyException {
        boolean returnValue = false;

        if (myCurrentEvalResult == null)
            myCurrentEvalResult = new EvalResultI();

        // Uses the internal lookup with type checking, so system or computed attributes that have
        // not been loaded yet are not found and the method returns false.
        AttributeValue av = getAttributeInternal(name, true);
        if (av != null) {
            myCurrentEvalResult.appendDataReference(name, av);
            returnValue = true;
        }

        return returnValue;
    }

    public String getUserDir() {
        // Both accessors go through getSubjectVector, so the vector is built on first use.
        return getSubjectVector().userdir();
    }

    public String getUserId() {
        // Only the first user id (index 0) of the vector is returned.
        return getSubjectVector().userid(0);
    }

    public ObligationsHolder getObligationsHolder() {
        return obligationsHolder;
    }

    public void appendReturnData(String name, Object data) {
        if (myCurrentEvalResult == null)
            myCurrentEvalResult = new EvalResultI();

        AttributeValue attr;
        // Any conversion failure is logged and rethrown as an unchecked RuntimeException that
        // names the data's class.
        try {
            attr =
                    MasterAttributeRetriever.transportObjectToAttributeValue(name,
                                                                             data);
        } catch (Exception e) {
            String message = "Failed while transfer object type: " + data.getClass().getName() + " to ASI type";
            LOGGER.log(Level.SEVERE, "JPS-03180", message);
            throw new RuntimeException(message);
        }

        myCurrentEvalResult.appendData(name, attr);
    }

    public AttributeSet getInputAttributes() {
        return myInputAttributes;
    }

    public List<?> getEvalResultListMutable() {
        return m_evalResultList;
    }

    public void clearEvalResult() {
        // Clears the contents but keeps the objects, so later appends reuse the same result and
        // obligation list.
        if (myCurrentEvalResult != null)
            myCurrentEvalResult.clear();
        if (myCurrentEvalObligations != null)
            myCurrentEvalObligations.clear();
    }

    public List<SingleObligationAssignment> getCurrentObligationAssignments() {
        return myCurrentEvalObligations;
    }

    public EvalResultI getEvalResult() {
        if (myCurrentEvalResult == null)
            myCurrentEvalResult = new EvalResultI();

        return myCurrentEvalResult;
    } 

    public void addEvalObligation(String obligationName, String assignmentName,
                                  Object value) {
        if (myCurrentEvalObligations == null) {
            myCurrentEvalObligations =
                    new ArrayList<SingleObligationAssignment>();
        }

        myCurrentEvalObligations.add(new SingleObligationAssignment(obligationName,
                                                                    assignmentName,
                                                                    value));
    }

    public void putEvalObligation(String obligationName, String assignmentName,
                                  Object value, String category, String issuer,
                                  String objectName, int objectType) {
        DebugStore debugStore = DebugStoreUtil.getDebugStore(context);

        // A null obligation name is ignored. Otherwise, the obligation goes straight into the main
        // holder rather than into the per-policy batch.
        if (obligationName != null) {
            ObligationsHolder debugObligationsHolder = null;
            if (debugStore != null) {
                debugObligationsHolder = new ObligationsHolder();
            }
            // A separate debug holder holds only this one obligation, so populateObligations sees
            // just the new entry.
            obligationsHolder.addObligation(obligationName, assignmentName,
                                            value, category, issuer);
            // add to debug oblligation holder
            if (debugStore != null) {
                debugObligationsHolder.addObligation(obligationName, assignmentName, value, category, issuer);
            }
            // The debug policy is looked up by objectName and filled only when objectType is 1.
            if (debugStore != null && objectType == 1) {
                debugStore.getAtzPolicy(objectName).populateObligations(debugObligationsHolder);
            }
        } 

    }

    public void putEvalAdvice(String adviceName, String assignmentName,
                              Object value, String category, String issuer, 
                              String objectName, int objectType) {
        DebugStore debugStore = DebugStoreUtil.getDebugStore(context);

        if (adviceName != null) {
            ObligationsHolder debugObligationsHolder = null;
            if (debugStore != null) {
                debugObligationsHolder = new ObligationsHolder();
            }
            // Advices follow the same path as putEvalObligation, but use addAdvice and
            // populateAdvices.
            obligationsHolder.addAdvice(adviceName, assignmentName, value, category, issuer);
            // add to debug oblligation holder
            if (debugStore != null) {
                debugObligationsHolder.addAdvice(adviceName, assignmentName, value, category, issuer);
            }
            // As with obligations, the debug copy is only attached when objectType is 1.
            if (debugStore != null && objectType == 1) {
                debugStore.getAtzPolicy(objectName).populateAdvices(debugObligationsHolder);
            }
        }
    }

    public void appendEvalResult() {
        DebugStore debugStore = DebugStoreUtil.getDebugStore(context);

        // A result is added to the shared list only if it holds data; an empty or missing result
        // adds nothing.
        if (myCurrentEvalResult != null && myCurrentEvalResult.size() > 0) {
            m_evalResultList.add(myCurrentEvalResult);
        }

        // The current result is dropped after each call, so the next getEvalResult or
        // appendReturnData starts a new EvalResultI.
        myCurrentEvalResult = null;
        // need to move it to the obligationsHolder
        if (myCurrentEvalObligations != null) {
            ObligationsHolder debugObligationsHolder = null;
            if (debugStore != null) {
                debugObligationsHolder = new ObligationsHolder();
            }
            // Batched obligations use the three-argument addObligation, without the category and
            // issuer that putEvalObligation passes.
            for (SingleObligationAssignment o : myCurrentEvalObligations)  {
                obligationsHolder.addObligation(o.getObligationName(),
                                                o.getAssignmentName(),
                                                o.getValue());
                if (debugStore != null) {
                    debugObligationsHolder.addObligation(o.getObligationName(),
                                                         o.getAssignmentName(),
                                                         o.getValue());
                }
            }
            // Debug obligations are only recorded for authorization policies; a role policy's
            // batch reaches the main holder but not the debug store.
            if (debugStore != null) {
                RuntimePolicy runtimePolicy = getCurrentPolicy();
                if (!(runtimePolicy instanceof RuntimeRolePolicy)) {
                    debugStore.getAtzPolicy(runtimePolicy).populateObligations(debugObligationsHolder);
                }
            }
        }
        // Resetting the batch to null means getCurrentObligationSize returns 0 until
        // addEvalObligation starts a new batch.
        myCurrentEvalObligations = null;
    }

    public int getCurrentObligationSize() {
        if (myCurrentEvalObligations != null)
            return myCurrentEvalObligations.size();
        else
            return 0;
    }

    public AttributeSet getSetAttributes() {
        // Unlike the field itself, this never returns null; an empty set is created on first
        // access.
        if( mySetAttributes == null) {
            mySetAttributes = new AttributeSet();
        }
        return mySetAttributes;
    }
   
    public RuntimePolicy getCurrentPolicy() {
      return currentPolicy;
    }

    public void setRuntimePolicy(RuntimePolicy runtimePolicy) {
        currentPolicy = runtimePolicy;
    }

    public RuntimeRule getCurrentRuntimeRule() {
        return currentRuntimeRule;
    }

    public void setCurrntRuntimeRule(RuntimeRule runtimeRule) {
        currentRuntimeRule = runtimeRule;
    }
    
    public Policy getPolicy() {
        return policy;
    }

    /**
     * Return the roles granted to this subject
     */
    public List<String> getCurrGrantedRoles() {
        return this.currGrantedRoles;
    }
    
    // implement interface
    @Override    
    public Subject getSubject() {
        return subject;
    }
    
    // implement interface
    @Override    
    public Grantee getGrantee() {
        // The grantee is built once and cached, so later changes to the subject or code source
        // have no effect.
        if (grantee == null) {
            ExtendedContext ec = this.context;
            // The code source is read from a fixed subject-attribute key and cast to
            // CodeSourcePrincipal; when the key is absent, the grantee gets a null code source.
            Object cspO = ec.getSubjectAttributes().get("com.bea.security.authorization.codesource.principal");
            CodeSource cs;
            if (cspO != null) {
                CodeSourcePrincipal csp = (CodeSourcePrincipal)cspO;
                cs = csp.getCodeSource();
            } else
                cs = null; 
           
            // Principals from setArmeSubject take priority; the context subject's principals are
            // used only when no ARME subject was set.
            if (arme_subject != null) {
                grantee = GranteeFactory.getGrantee(cs, arme_subject.getPrincipals().toArray(
                            new Principal[arme_subject.getPrincipals().size()]));
            }
            else {
                grantee = GranteeFactory.getGrantee(cs, subject.getPrincipals().toArray(
                            new Principal[subject.getPrincipals().size()]));
                }
        }
        
        return grantee;
    }    
    
    @Override
    public ResourceEntry getResourceEntry() {
        return resEntry;
    }
    
    @Override
    public ResourceTypeEntry getResourceTypeEntry() {
        return resTypeEntry;
    }

    public void setResourceTypeEntry(ResourceTypeEntry resTypeEntry) {
        this.resTypeEntry = resTypeEntry;
    }

    @Override
    public Set<String> getActions() {
        // The set built in the constructor is returned directly, not as a copy.
        return this.actionSet;
    }  

    @Override
    public Object getEvalSession() {
        return this;
    } 

    @Override
    public ConstraintEvaluator getCallbackConstraintEvaluator() {
        // The same bool evaluator serves both as the constraint callback and as the obligation and
        // advice evaluator.
        return boolEvalutor;
    } 

    public BoolEvaluator getObligationAndAdviceEvaluator() {
        return boolEvalutor;
    } 

    @Override
    public HashSet<Principal> getIncomingPrincipalsHashMap() {
        // Null unless setArmeSubject has been called.
        return this.incomingPrincipals;
    }
 
    @Override
    public Object getExtendedContextObject() {
        return context;
    }  

    @Override
    public RuntimePolicySet getDefaultRuntimePolicySet() {
        return defaultPolicySet;
    }

    public void setDefaultRuntimePolicySet(RuntimePolicySet defaultPolicySet) {
        this.defaultPolicySet = defaultPolicySet;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("Subject:").append(this.getSubject());
        sb.append(", Resource:").append(this.getResourceEntry());

        return sb.toString();
    } 

    public ApplicationPolicy getAppPolicy() {
       return appPolicy;
    }

    public List<CredvarException> getMissingAttributeExceptioins() {
        return this.missingAttributeExceptions;
    }
    
    public ARME getARME() {
        return arme;
    }    

}
