package com.bea.security.providers.authorization.asi.ARME.engine;

import com.bea.security.providers.authorization.asi.ARME.common.ArmeUtility;
import com.bea.security.providers.authorization.asi.ARME.common.AttributeSet;
import com.bea.security.providers.authorization.asi.ARME.common.AttributeValue;
import com.bea.security.providers.authorization.asi.ARME.common.ConfigDefiniens;
import com.bea.security.providers.authorization.asi.ARME.evaluator.BoolEvaluator;
import com.bea.security.providers.authorization.asi.ARME.evaluator.DebugStoreUtil;
import com.bea.security.providers.authorization.asi.ARME.evaluator.EvalSession;
import com.bea.security.providers.authorization.asi.ARME.evaluator.FunctionEvaluationResult;
import com.bea.security.providers.authorization.asi.ARME.evaluator.PolicyCombinerExecutor;
import com.bea.security.providers.authorization.asi.ARME.evaluator.RuleCombinerExecutor;
import com.bea.security.providers.authorization.asi.ARME.evaluator.SingleObligationAssignment;
import com.bea.security.providers.authorization.asi.ARME.evaluator.TruthValue;
import com.bea.security.providers.authorization.asi.ARME.evaluator.ValueHolder;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeBoolEvalInternalException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.CredvarException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.NotFoundException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.NotReadyException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ResourceUndefinedException;
import com.bea.security.providers.authorization.asi.ExtendedContext;
import com.bea.security.providers.authorization.asi.Text;
import com.bea.security.service.ContextHandlerImpl;
import com.bea.security.spi.AccessResponse;
import com.bea.security.spi.AccessResponseCollector;
import com.bea.security.spi.SimpleAccessResponse;
import com.bea.security.utils.AppRolesCollector;
import com.jalrazo.BadParameterException;
import com.jalrazo.BaseException;
import com.jalrazo.arme.AccessAllowed;
import com.jalrazo.arme.AccessElement;
import com.jalrazo.arme.AttributeException;
import com.jalrazo.arme.CachingCredentialsImpl;
import com.jalrazo.arme.EvalFuncInnerException;
import com.jalrazo.arme.EvalResultImpl;
import com.jalrazo.arme.UnknownResourceException;
import com.jalrazo.util.AttributeElement;
import com.jalrazo.util.AttributeElementFactory;
import com.jalrazo.util.DebugAtzPolicy;
import com.jalrazo.util.DebugPolicyRule;
import com.jalrazo.util.DebugStore;
import com.jalrazo.util.DebugUserInfo;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessController;
import java.security.CodeSigner;
import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import oracle.security.jps.az.Obligation;
import oracle.security.jps.az.common.info.AdviceEntry;
import oracle.security.jps.az.common.info.CombiningAlgorithmEntry;
import oracle.security.jps.az.common.info.DenyOverridesCombiner;
import oracle.security.jps.az.common.info.Expression;
import oracle.security.jps.az.common.info.ObligationEntry;
import oracle.security.jps.az.common.info.ObligationsAdvicesHolder;
import oracle.security.jps.az.common.info.PermissionEntry;
import oracle.security.jps.az.common.info.PermissionsWithEffect;
import oracle.security.jps.az.common.info.PolicySetMember;
import oracle.security.jps.az.common.info.ResourceEntry;
import oracle.security.jps.az.common.info.ResourceNameExpression;
import oracle.security.jps.az.common.info.ResourceTypeEntry;
import oracle.security.jps.az.common.info.RuleExpressionEntry;
import oracle.security.jps.az.common.info.RuntimePolicy;
import oracle.security.jps.az.common.info.RuntimePolicySet;
import oracle.security.jps.az.common.info.RuntimeRolePolicy;
import oracle.security.jps.az.common.info.RuntimeRule;
import oracle.security.jps.az.common.policy.TargetResult;
import oracle.security.jps.az.common.policy.XACMLResult;
import oracle.security.jps.az.internal.common.grantee.Grantee;
import oracle.security.jps.az.internal.common.grantee.GranteeFactory;
import oracle.security.jps.az.internal.common.info.CombiningAlgorithmEntryImpl;
import oracle.security.jps.az.internal.common.info.PolicyMatchInfo;
import oracle.security.jps.az.internal.common.info.RuntimeEntryFactory;
import oracle.security.jps.az.internal.common.util.AzPrincipalUtil;
import oracle.security.jps.az.internal.runtime.entitymanager.AbstractRoleManager;
import oracle.security.jps.az.internal.runtime.policy.AdminPolicyImpl;
import oracle.security.jps.az.internal.runtime.policy.ApplicationPolicyImpl;
import oracle.security.jps.az.internal.runtime.policy.SystemPolicyImpl;
import oracle.security.jps.az.internal.runtime.util.ObligationImpl;
import oracle.security.jps.az.runtime.entitymanager.ApplicationRoleManager;
import oracle.security.jps.az.runtime.entitymanager.PolicyManager;
import oracle.security.jps.az.runtime.entitymanager.PolicyRuleManager;
import oracle.security.jps.az.runtime.entitymanager.PolicySetManager;
import oracle.security.jps.az.runtime.entitymanager.ResourceManager;
import oracle.security.jps.az.runtime.policy.AdminPolicy;
import oracle.security.jps.az.runtime.policy.ApplicationPolicy;
import oracle.security.jps.az.runtime.policy.ApplicationTargetMatcher;
import oracle.security.jps.az.runtime.util.PDPConfigInternal;
import oracle.security.jps.internal.common.config.OpssDomainState;
import oracle.security.jps.internal.common.util.JpsCommonUtil;
import oracle.security.jps.internal.policystore.OESLogger;
import oracle.security.jps.principals.JpsAnonymousRole;
import oracle.security.jps.principals.JpsApplicationRole;
import oracle.security.jps.principals.JpsAuthenticatedRole;
import oracle.security.jps.runtime.AppSecurityContext;
import oracle.security.jps.service.policystore.ApplicationRole;
import oracle.security.jps.service.policystore.CombiningAlgorithmException;
import oracle.security.jps.service.policystore.CombiningAlgorithmExecutor;
import oracle.security.jps.service.policystore.EvaluationState;
import oracle.security.jps.service.policystore.PolicyObjectNotFoundException;
import oracle.security.jps.service.policystore.PolicyStoreException;
import oracle.security.jps.service.policystore.info.OpssBoolean;
import oracle.security.oes.holders.BooleanHolder;
import oracle.security.oes.holders.LongHolder;
import oracle.security.oes.holders.StringHolder;

import weblogic.security.service.ContextElement;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Result;

/**
 * Instances come only from newInstance, which runs init before returning; until init has run the
 * combiner tables are empty and no policy or set lookup in them finds anything.
 */
public class AuthorizationServer implements ConfigDefiniens {
  private static final String CLASSNAME = AuthorizationServer.class.getName();
  /**
   * Context attribute key; isQueryAllChildResources looks up the same text, and any non-null value
   * there switches queryResources into listing child resources.
   */
  private static final String QUERY_ALL_CHILD_RESOURCES = "com.bea.security.authorization.queryAllResources";
  /**
   * Key under which queryResources stores the flattened child-resource list in the EvalResultI it
   * appends; the method spells the same text inline.
   */
  private static final String ASI_ALL_CHILD_RESOURCES = "com.bea.security.Authorization.allResources";
  private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, AuthorizationServer.class);
  private static final String thisClass = "AuthorizationServer";
  /**
   * Combining algorithm name to policy-set executor. init maps every built-in name to one shared
   * PolicyCombinerExecutor; evaluateRuntimePolicySet looks up the set's algorithm here, or
   * deny-overrides when the set names none.
   */
  private Hashtable<String, CombiningAlgorithmExecutor> policyCombiners;
  /**
   * Combining algorithm name to rule executor for evaluateRuntimePolicy. init maps every built-in
   * name except ONLY_ONE_APPLICABLE to one shared RuleCombinerExecutor, so that name has no entry
   * here.
   */
  private Hashtable<String, CombiningAlgorithmExecutor> ruleCombiners = new Hashtable(3);
  /**
   * Combining algorithm name to its entry, read only for the execution frequency:
   * AFTER_EVERY_EVALUATION runs the combiner after each member or rule, AFTER_ALL_EVALUATIONS runs
   * it once after the loop.
   */
  private Hashtable<String, CombiningAlgorithmEntry> combiningAlgs = new Hashtable(3);

  /**
   * Object-type codes for rules, policies and policy sets. The literals 0, 1 and 2 passed as
   * refereeType or objectType in the obligation code, and appended to names as processed-artifact
   * keys, carry these same values.
   */
  public static final int RULE_OBJECT = 0;
  public static final int POLICY_OBJECT = 1;
  public static final int POLICY_SET_OBJECT = 2;

  /**
   * Source of application policies, the condition evaluator, PDP service properties, the
   * decision-cache TTL and the role settings; everything this class evaluates is reached through
   * it.
   */
  private final ARME arme;
  /**
   * Built once from arme in the constructor and handed to every EvalSession this instance creates.
   */
  private final PolicyMap policyMap;

  /**
   * Set in the constructor when the PDP service's "pdp.type" property equals the SEED type name;
   * isSeedPDP returns it directly outside non-partition multitenancy.
   */
  private boolean isSeedPDP;

  /**
   * Read once at class load inside doPrivileged, so the property read also works under a security
   * manager. Only a case-insensitive "true" turns it on; then queryAccess, queryPrivileges and the
   * per-resource child query use the flat deny-then-grant evaluation, and evaluateRuntimePolicy
   * and evaluateRuntimeRule skip target matching.
   */
  private static final boolean useOldAuthzEval = (AccessController.doPrivileged(new PrivilegedAction<Boolean>()
  {
    public Boolean run() {
      return Boolean.valueOf("true".equalsIgnoreCase(System.getProperty("oracle.security.jps.authorization.useOldAuthzEval", "false")));
    }
  }));

  /**
   * Private so every instance goes through newInstance and its init step.
   */
  private AuthorizationServer(ARME arme)
  {
    this.policyCombiners = new Hashtable(3);

    this.isSeedPDP = false;
    this.arme = arme;
    this.policyMap = new PolicyMap(arme);

    // A missing property yields null, which never equals the SEED name, so the flag stays false.
    String pdpType = (String)arme.getPDPService().getProperties().get("pdp.type");
    if (PDPConfigInternal.PDPType.SEED.name().equals(pdpType)) {
      this.isSeedPDP = true;
    }
  }

  /**
   * In non-partition multitenancy the PDP type is re-read on every call, and a seed PDP counts
   * only while the current service context name is not "default"; for example a SEED PDP running
   * in context "default" returns false there. In every other deployment the flag cached by the
   * constructor is returned.
   */
  private boolean isSeedPDP() {
    if (!OpssDomainState.isNonPartitionBasedMT()) {
      return this.isSeedPDP;
    }

    if ((PDPConfigInternal.PDPType.SEED.name().equals(this.arme.getPDPService().getProperties().get("pdp.type"))) && 
      (!"default".equals(AppSecurityContext.getServiceContextName()))) {
      return true;
    }
    return false;
  }

  /**
   * init must run before the instance is handed out, since evaluation reads the combiner and
   * algorithm tables it fills.
   */
  public static AuthorizationServer newInstance(ARME arme) {
    AuthorizationServer ret = new AuthorizationServer(arme);
    ret.init();
    return ret;
  }

  /**
   * Registers each built-in combining algorithm under its name. The entry keeps only the name,
   * execution frequency and usage, which is all that evaluation reads from combiningAlgs. One
   * executor of each kind serves every name; it receives the algorithm name on each call, as the
   * combineSetMember and combineRule calls show.
   */
  private void init()
  {
    CombiningAlgorithmEntry.BuiltInCombiner[] ootbCombiners = CombiningAlgorithmEntry.BuiltInCombiner.values();

    PolicyCombinerExecutor policyCombiner = new PolicyCombinerExecutor();
    RuleCombinerExecutor ruleCombiner = new RuleCombinerExecutor();

    for (CombiningAlgorithmEntry.BuiltInCombiner combiner : ootbCombiners) {
      String name = combiner.getName();
      CombiningAlgorithmEntryImpl impl = new CombiningAlgorithmEntryImpl(name, null, null, null, combiner.getExecutionFrequency(), combiner.getAlgorithmUsage());

      this.combiningAlgs.put(name, impl);

      this.policyCombiners.put(name, policyCombiner);
      // ONLY_ONE_APPLICABLE still gets a policy-set executor and an algorithm entry, but no rule
      // executor.
      if (combiner != CombiningAlgorithmEntry.BuiltInCombiner.ONLY_ONE_APPLICABLE)
        this.ruleCombiners.put(name, ruleCombiner);
    }
  }

  /**
   * Decides one access request and reports it in decision.effect as "permit", "deny",
   * "notapplicable" or "indeterminate", plus a decision reason and an XACML decision element in
   * the context's response collector. An unknown application yields "notapplicable" without an
   * exception. Otherwise the subject is enriched with roles, the resource is resolved in strict
   * mode, and either the flat evaluation or the policy-set tree decides. Missing-attribute names
   * go into evalResults. Store and other failures are rethrown as ResourceUndefinedException or
   * ArmeRuntimeException, while CredvarException passes through unchanged.
   */
  public void queryAccess(String strSession, String strObjectName, AttributeSet inputAttributes, boolean faf, Decision decision, ExtendedContext context, Collection evalResults)
    throws ArmeRuntimeException, NotFoundException, ResourceUndefinedException, BadParameterException, CredvarException, ArmeBoolEvalInternalException, NotReadyException, BaseException
  {
    decision.getObligationsHolder();

    // Starting value, kept when an exception escapes before a result is mapped; the finally block
    // then publishes it.
    decision.effect = "indeterminate";
    ApplicationPolicy appPolicy;
    AccessElement ae = context.getAccessElement();

    String appName = ae.getApplication();
    try {
      appPolicy = this.arme.getApplicationPolicyInternal(appName, context);
    } catch (ArmeRuntimeException ex) {
      // This return comes before the try block, so the finally step that publishes the decision
      // element does not run; the caller receives only this reason and the notapplicable effect.
      addDecisionReason(context.contextHandler, "application_not_found");
      decision.effect = "notapplicable";
      return;
    }

    // When the policy is out of sync this is the only reason added, because each later reason is
    // guarded by !isOutOfSync; the caller can thus tell the decision came from stale policy.
    if (appPolicy.isOutOfSync()) {
      addDecisionReason(context.contextHandler, "policy_out_of_sync");
    }
    DebugStore debugStore = DebugStoreUtil.getDebugStore(context);
    // Marks the debug store as belonging to an access query; queryRoles, when reached through
    // getClonedSubjectWithRoles, checks this flag and leaves printing to this method's finally
    // block.
    if (debugStore != null) {
      debugStore.setIsAccessAllowedCall(true);
    }
    try
    {
      LongHolder timeout = new LongHolder();

      // The clone carries the application roles computed for this request, so role-based policies
      // are matched against it rather than against the caller's original subject.
      javax.security.auth.Subject armeSubject = getClonedSubjectWithRoles(strObjectName, ae, context, inputAttributes, timeout, strSession);

      ResourceTypeEntry resType = getResourceType(appPolicy, context);
      // Passing true forces strict resource-type mode: a resource missing from the store raises
      // ArmeRuntimeException, handled by the generic catch below, instead of yielding a transient
      // entry.
      ResourceEntry runtimeResource = getResource(appPolicy, context, true);

      // The session writes its results into decision.evaluationList and its obligations into the
      // decision's holder, so the Decision collects what evaluation produces.
      EvalSession evalSession = new EvalSession(null, inputAttributes, decision.evaluationList, runtimeResource, strObjectName, null, context, decision.getObligationsHolder(), this.policyMap, this.arme, appName);

      evalSession.setArmeSubject(armeSubject);
      evalSession.setResourceTypeEntry(resType);

      // Legacy getPolicies filters by a set of privileges; an access query asks about exactly one.
      Set privileges = new HashSet();
      privileges.add(ae.getPrivilege());
      if (debugStore != null) {
        // Debug only: records the request and whether the resource exists in the store, and starts
        // the per-thread PolicyMatchInfo that rule debugging reads and the finally block clears.
        debugStore.setRequestParameters(new DebugUserInfo(context.subject.getPrincipals()), ae.getApplication(), ae.getPrivilege(), ae.getResource(), ae.getResourceType());
        debugStore.setResourceLocated(isResourcePresent(appPolicy, context));
        PolicyMatchInfo.initializePolicyMatchInfoInstance();
      }

      // Admin policies always take the flat path, whatever the system property says.
      if ((useOldAuthzEval) || ((appPolicy instanceof AdminPolicy))) {
        List policies = appPolicy.getPolicies(armeSubject, runtimeResource, privileges, context.contextHandler, context.getSubjectAttributes(), context.getResourceAttributes(), context.getActionAttributes(), context.getEnvironmentAttributes());

        if (debugStore != null) {
          debugStore.populateAtzPolicies(policies);
        }
        // The flat path yields TV_FALSE when a deny policy matches, TV_TRUE when a grant matches
        // and TV_UNKNOWN otherwise, so it never reports indeterminate.
        TruthValue truthValue = authEvalWorker(policies, evalSession, ae.getResource(), ae.getPrivilege(), context, faf);

        if (truthValue.equals(TruthValue.TV_TRUE)) {
          decision.effect = "permit";
          if (!appPolicy.isOutOfSync())
            addDecisionReason(context.contextHandler, "grant_policy_found");
        }
        else if (truthValue.equals(TruthValue.TV_FALSE)) {
          decision.effect = "deny";
          if (!appPolicy.isOutOfSync())
            addDecisionReason(context.contextHandler, "deny_policy_found");
        }
        else {
          decision.effect = "notapplicable";
          if (!appPolicy.isOutOfSync())
            addDecisionReason(context.contextHandler, "no_applicable_policy");
        }
      }
      else {
        String priv = ae.getPrivilege();
        // Runs the policy-set tree; this also installs a fresh EvaluationState on the context,
        // which the missing-attribute check below reads.
        EvaluationState.EvaluationResult result = evaluate(evalSession, ae.getResource(), priv, appPolicy, context, faf);

        // Missing attributes only matter when the result is inconclusive: if one rule lacked an
        // attribute but another produced PERMIT, the queued exception is ignored. The first queued
        // exception decides. Any reason other than "cred var not available" is rethrown and
        // reaches the CredvarException handler below; otherwise the attribute name is returned as
        // a DENY entry in evalResults.
        if ((!evalSession.getMissingAttributeExceptioins().isEmpty()) && 
          (result != EvaluationState.EvaluationResult.PERMIT) && (result != EvaluationState.EvaluationResult.DENY)) {
          CredvarException exception = evalSession.getMissingAttributeExceptioins().get(0);

          if (!exception.getReason().equals("cred var not available")) {
            throw exception;
          }
          addMissingAttributeIntoEvalResult(priv, strObjectName, evalResults, exception.getName());
        }
        else
        {
          // Otherwise, which includes a conclusive result with queued exceptions, target matching
          // on the top-level set may still have noted a missing attribute; it is reported the same
          // way.
          EvaluationState.BaseState finalState = context.getTopEvaluationState().getDefaultSetState();

          if (finalState.getMissingAttrDetail() != null) {
            addMissingAttributeIntoEvalResult(priv, strObjectName, evalResults, finalState.getMissingAttrDetail().getMissedAttribute());
          }

        }

        if (result == EvaluationState.EvaluationResult.PERMIT) {
          decision.effect = "permit";
          if (!appPolicy.isOutOfSync())
            addDecisionReason(context.contextHandler, "grant_policy_found");
        }
        else if (result == EvaluationState.EvaluationResult.DENY) {
          decision.effect = "deny";
          if (!appPolicy.isOutOfSync())
            addDecisionReason(context.contextHandler, "deny_policy_found");
        }
        else if (result == EvaluationState.EvaluationResult.NOT_APPLICABLE) {
          decision.effect = "notapplicable";
          if (!appPolicy.isOutOfSync())
            addDecisionReason(context.contextHandler, "no_applicable_policy");
        } else {
          // INDETERMINATE, INDETERMINATE_P, INDETERMINATE_D and NOT_EVALUATED all land here and
          // are reported with the exception reason.
          decision.effect = "indeterminate";
          if (!appPolicy.isOutOfSync()) {
            addDecisionReason(context.contextHandler, "exception");
          }
        }

      }

      // Cache lifetime for this decision, taken from the session's timeout or the decision-cache
      // TTL; see getTimeOut.
      decision.timeOut = getTimeOut(this.arme, evalSession);
    } catch (UnknownResourceException e) {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("queryAccess: The given resource cannot be found: " + e.toString());
      }
      if (!appPolicy.isOutOfSync()) {
        addDecisionReason(context.contextHandler, "no_applicable_policy");
      }
      throw new ResourceUndefinedException(e.getMessage());
    } catch (PolicyStoreException e) {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("queryAccess: policy store exception: \n" + e.toString());
      }
      if (!appPolicy.isOutOfSync()) {
        addDecisionReason(context.contextHandler, "no_applicable_policy");
      }
      throw new ResourceUndefinedException(e.getMessage());
    }
    catch (CredvarException ce) {
      // Rethrown as is, so the caller still sees the attribute name and reason carried by the
      // exception.
      if (!appPolicy.isOutOfSync()) {
        addDecisionReason(context.contextHandler, "exception");
      }
      throw ce;

    }
    catch (Exception e)
    {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.log(Level.FINE, "queryAccess: Generic exception: \n" + e.toString(), e);
      }

      // Any other failure is reported as no_applicable_policy only when its direct cause is a
      // PolicyStoreException, otherwise as exception, and is rethrown wrapped in
      // ArmeRuntimeException with the original as cause.
      if (!appPolicy.isOutOfSync()) {
        if ((e.getCause() instanceof PolicyStoreException)) {
          addDecisionReason(context.contextHandler, "no_applicable_policy");
        } else {
          addDecisionReason(context.contextHandler, "exception");
        }
      }

      ArmeRuntimeException are = new ArmeRuntimeException(e.getMessage());
      are.initCause(e);
      throw are;
    } finally {
      // Runs on every exit once the try has begun: clears the per-thread match info, publishes
      // decision.effect to the response collector, and hands the debug store to the log printer.
      PolicyMatchInfo.clearPolicyMatchInfoInstance();
      updateResultInformation(context.contextHandler, decision);
      DebugStoreUtil.printToLogFile(debugStore);
    }
  }

  /**
   * Appends one access response whose context carries the XACML decision element holding the
   * effect string. The response's Result is always PERMIT; the actual decision travels in the
   * element. Nothing is appended when the handler or its AccessResponseCollector is absent.
   */
  private void updateResultInformation(ContextHandler handler, Decision decision)
    throws ArmeRuntimeException
  {
    if (handler != null) {
      AccessResponseCollector collector = (AccessResponseCollector)handler.getValue("com.bea.security.spi.AccessResponseCollector");

      if (collector != null) {
        ContextHandlerImpl responseContext = new ContextHandlerImpl(false);

        responseContext.addElement(new ContextElement("oracle.security.jps.pdp.xacml3.decision", decision.effect));

        ContextHandler[] responseContextArray = { responseContext };

        SimpleAccessResponse accessResponse = new SimpleAccessResponse(null, Result.PERMIT, responseContextArray);

        collector.appendAccessResponse(accessResponse);
      }
    }
  }

  /**
   * Evaluates the policy-set tree for one resource and action. The target matcher picks the
   * applicable top-level set, and a new EvaluationState named after it replaces the context's top
   * state, so results of an earlier call, such as a previous action in queryPrivileges, are not
   * reused. Nested set, policy and rule evaluation all read that state through the context. On
   * PERMIT or DENY, obligations and advice from the contributing branch are gathered into the
   * session and its timeout is set.
   */
  private EvaluationState.EvaluationResult evaluate(EvalSession evalSession, String resourceName, String action, ApplicationPolicy appPolicy, ExtendedContext context, boolean faf)
  {
    ApplicationTargetMatcher targetMatcher = appPolicy.getApplicationTargetMatcher();

    RuntimePolicySet defaultSet = targetMatcher.getApplicablePolicySet(evalSession);

    String defaultName = defaultSet.getName();
    // Only a default set is recorded on the session; a named set chosen by the matcher is not.
    if (defaultSet.isDefaultPolicySet()) {
      evalSession.setDefaultRuntimePolicySet(defaultSet);
    }

    EvaluationState evalState = new EvaluationState(defaultName);
    context.setTopEvaluationState(evalState);
    EvaluationState.PolicySetState setState = evalState.createPolicySetEvaluationState(defaultName);

    EvaluationState.EvaluationResult result = evaluateRuntimePolicySet(appPolicy, defaultSet, evalSession, resourceName, action, context, faf, setState);

    // The whole evaluation is marked complete with the tree's result before obligations are
    // gathered from it.
    evalState.setEvaluationComplete(result);

    if ((result == EvaluationState.EvaluationResult.PERMIT) || (result == EvaluationState.EvaluationResult.DENY)) {
      // Shared across the whole walk, so a set, policy or rule reached through more than one
      // parent has its obligations gathered once.
      Set processedAritifacts = new HashSet();
      processObligationsAndAdvices(appPolicy, evalSession, context, defaultSet, evalState, result, processedAritifacts);

      evalSession.setTimeout();
    }

    return result;
  }

  /**
   * Returns the subject to evaluate with. A seed PDP always builds a clone with freshly computed
   * roles. Otherwise the caller's subject is returned unchanged when the context asks for no role
   * computation, or when no role policies exist, no identity-domain requery is needed and the
   * subject already holds this application's role other than the authenticated or anonymous role.
   * In the remaining cases roles come from the container role list, queryRoles or the cached
   * credentials, and a clone carrying them is returned.
   */
  private javax.security.auth.Subject getClonedSubjectWithRoles(String resourceName, AccessElement ae, ExtendedContext context, AttributeSet inputAttributes, LongHolder timeout, String strSession)
    throws BaseException, AttributeException, ArmeRuntimeException, NotReadyException, NotFoundException, ArmeBoolEvalInternalException, ResourceUndefinedException, CredvarException
  {
    ae.getApplication();
    ApplicationPolicy appPolicy = this.arme.getApplicationPolicyInternal(ae.getApplication(), context);

    // Role policies make roles depend on the request, so cached credentials are consulted only
    // when there are none.
    boolean dynamicRolesPresent = appPolicy.getRuntimeApplicationRoleManager().rolePoliciesPresent();

    javax.security.auth.Subject armeSubject;
    if (isSeedPDP())
    {
      CachingCredentialsImpl credentialsImpl = context.getCahingCredentials();

      Collection roleSet;
      // With role policies or no cached credentials roles are computed, and the seed path passes
      // true so queryRoles recomputes even when the subject already carries this application's
      // roles.
      if ((dynamicRolesPresent) || (credentialsImpl == null)) {
        List rolesArrayList = new ArrayList();
        queryRoles(strSession, resourceName, inputAttributes, rolesArrayList, timeout, context, true);

        roleSet = rolesArrayList;
      } else {
        roleSet = credentialsImpl._queryRoles(resourceName, ae.getAllInAttributes(), null, context);
      }

      // Any non-null value under the admin-policy key marks the query as admin, which makes
      // cloneAuthenticatedSubject add admin roles.
      boolean isAdminPolicy = (context != null) && (context.contextHandler != null) && (context.contextHandler.getValue("com.bea.security.authorization.isAdminPolicyQuery") != null);

      armeSubject = cloneAuthenticatedSubject(context.subject, roleSet, dynamicRolesPresent, isAdminPolicy);

      return armeSubject;
    }

    if (context.contextHandler != null) {
      // Any non-null value here makes evaluation use the caller's subject exactly as given.
      Object rolesMustNotBeCalculated = context.contextHandler.getValue("oracle.security.jps.env.do_not_compute_roles");

      if (rolesMustNotBeCalculated != null) {
        return context.subject;
      }
    }

    boolean forceQueryAppRoles = false;

    Set<Principal> principals = context.subject.getPrincipals();
    if (!dynamicRolesPresent)
    {
      // Subjects from an identity domain other than the PDP default have their roles recomputed
      // even without role policies; see needRequeryAppRoles.
      forceQueryAppRoles = needRequeryAppRoles(context.subject);

      if (!forceQueryAppRoles) {
        // roles of this application already on the subject: reuse the subject as is
        for (Principal principal : principals) {
          if (((principal instanceof JpsApplicationRole)) && (!(principal instanceof JpsAuthenticatedRole)) && (!(principal instanceof JpsAnonymousRole)) && (appPolicy.getName().equalsIgnoreCase(((JpsApplicationRole)principal).getAppID())))
          {
            return context.subject;
          }
        }

      }

    }

    CachingCredentialsImpl credentialsImpl = context.getCahingCredentials();

    ArrayList containerRoleList = null;
    try {
      // A null context handler or a value that is not an ArrayList both throw here and fall back
      // to null, so roles are computed instead.
      containerRoleList = (ArrayList)context.contextHandler.getValue("oracle.security.oes.authorization.container_rolelist");
    }
    catch (Exception e) {
      containerRoleList = null;
    }

    Collection roleSet;
    // A container-supplied role list wins over any computation; each element must be a
    // JpsApplicationRole or the cast fails.
    if (containerRoleList != null) {
      DebugStore ds = context.getDebugStore();
      List rolesArrayList = new ArrayList();

      for (Object role : containerRoleList) {
        rolesArrayList.add((JpsApplicationRole)role);

        if (ds != null) {
          ds.addGrantedRole(JpsCommonUtil.getApplicationRoleName((JpsApplicationRole)role));
        }

      }

      roleSet = rolesArrayList;
    } else if ((dynamicRolesPresent) || (credentialsImpl == null)) {
      List rolesArrayList = new ArrayList();

      // forceQueryAppRoles makes queryRoles ignore application roles already on the subject.
      queryRoles(strSession, resourceName, inputAttributes, rolesArrayList, timeout, context, forceQueryAppRoles);

      roleSet = rolesArrayList;
    } else {
      // Without role policies, the cached credentials answer the role query for this resource.
      roleSet = credentialsImpl._queryRoles(resourceName, ae.getAllInAttributes(), null, context);
    }

    boolean isAdminPolicy = (context != null) && (context.contextHandler != null) && (context.contextHandler.getValue("com.bea.security.authorization.isAdminPolicyQuery") != null);

    armeSubject = cloneAuthenticatedSubject(context.subject, roleSet, dynamicRolesPresent, isAdminPolicy);

    return armeSubject;
  }

  /**
   * True only when a default identity domain is configured and the subject names a different one;
   * for example default "d1" and subject domain "d2" give true, while a subject with no domain, or
   * a PDP without a default, gives false.
   */
  private boolean needRequeryAppRoles(javax.security.auth.Subject subject)
  {
    String defaultIDD = this.arme.getPDPService().getDefaultIDD();

    if (defaultIDD != null) {
      String idd = JpsCommonUtil.getIdentityDomain(subject);

      return (idd != null) && (!defaultIDD.equals(idd));
    }

    return false;
  }

  /**
   * Builds a new, writable Subject that shares the original's private credential set. With role
   * policies present, application-role principals already on the subject are dropped first so
   * roles from an earlier computation cannot survive; admin roles are added for admin queries,
   * then the supplied roles. In that case the public credentials also gain the "dynamic.roles"
   * marker. The original subject's principal and public credential sets are not changed.
   */
  private javax.security.auth.Subject cloneAuthenticatedSubject(javax.security.auth.Subject originalSubject, Collection<JpsApplicationRole> jpsRoles, boolean dynamicRolesPresent, boolean isAdminPolicy)
  {
    boolean readOnly = false;
    Set computedPrincipals = new HashSet();
    Set<Principal> principals = originalSubject.getPrincipals();
    Set pubCredentials = originalSubject.getPublicCredentials();
    final Set privateCredentials = originalSubject.getPrivateCredentials();

    if (dynamicRolesPresent) {
      for (Principal p : principals) {
        // Any ApplicationRole is left out here, including roles of other applications.
        if ((p instanceof ApplicationRole)) {
          continue;
        }
        computedPrincipals.add(p);
      }

      if (LOGGER.isLoggable(Level.FINE))
        LOGGER.logp(Level.FINE, AuthorizationServer.class.getName(), "q", "removed (dynamic) app roles previously set in principals. New Computed Principals: {0}, Original Principals: {1}", new Object[] { computedPrincipals, principals });
    }
    else {
      computedPrincipals.addAll(principals);
    }

    // Admin roles are derived from the principals collected so far; a store failure is swallowed
    // and the clone then carries no admin roles.
    if (isAdminPolicy) {
      try {
        AdminPolicyImpl adminPolicy = ((SystemPolicyImpl)this.arme.getPDPService().getSystemPolicy()).getAdminPolicy();
        Set<JpsApplicationRole> adminRoles = adminPolicy.getAdminRoleManager().getAppRoles(computedPrincipals, true);
        computedPrincipals.addAll(adminRoles);
      }
      catch (PolicyStoreException ex)
      {
      }
    }

    // Supplied roles go in last, after admin roles; being a set, duplicates collapse.
    computedPrincipals.addAll(jpsRoles);

    if (dynamicRolesPresent) {
      // A new set is built so the marker is not written into the original subject's public
      // credentials.
      Set newPubCredentials = new HashSet();
      newPubCredentials.add("dynamic.roles");
      newPubCredentials.addAll(pubCredentials);
      pubCredentials = newPubCredentials;
    }
    final Set computedPrincipals1 = computedPrincipals;
    final Set pubCredentials1 = pubCredentials;

    javax.security.auth.Subject armeSubject;
    // Under a security manager the Subject is constructed inside doPrivileged; the final copies
    // above exist so the anonymous class can capture them.
    if (System.getSecurityManager() != null)
      armeSubject = AccessController.doPrivileged(new PrivilegedAction<javax.security.auth.Subject>()
      {
        public javax.security.auth.Subject run() {
          return new javax.security.auth.Subject(false, computedPrincipals1, pubCredentials1, privateCredentials);
        }
      });
    else {
      armeSubject = new javax.security.auth.Subject(false, computedPrincipals, pubCredentials, privateCredentials);
    }

    return armeSubject;
  }

  /**
   * Flat evaluation: policies are split by their first rule's effect, and deny policies are
   * checked first; any match returns TV_FALSE without looking at grants, so one matching deny
   * policy and one matching grant policy give TV_FALSE. A matching grant gives TV_TRUE and nothing
   * matching gives TV_UNKNOWN. A CredvarException from any policy aborts the whole evaluation.
   */
  private TruthValue authEvalWorker(List<RuntimePolicy> policies, EvalSession evalSession, String resourceName, String privilege, ExtendedContext context, boolean faf)
    throws EvalFuncInnerException, ArmeRuntimeException, BadParameterException, CredvarException, NotReadyException, ArmeBoolEvalInternalException, RuntimeException
  {
    List denyPolicies = new ArrayList(3);
    List grantPolicies = new ArrayList(3);

    sortPoliciesOnEffect(policies, denyPolicies, grantPolicies);

    boolean appendReturnAttributes = true;
    String methodName = "authEvalWorker";

    TruthValue truthValue = evaluateRuleArray(denyPolicies, evalSession, appendReturnAttributes, resourceName, privilege, context, faf);

    if (truthValue.equals(TruthValue.TV_TRUE)) {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.logp(Level.FINE, "AuthorizationServer", "authEvalWorker", "authEvalWorker: evalute with user/group or roles return DENY or UNKNOWN");
      }

      return TruthValue.TV_FALSE;
    }

    truthValue = evaluateRuleArray(grantPolicies, evalSession, appendReturnAttributes, resourceName, privilege, context, faf);

    if (truthValue == TruthValue.TV_TRUE) {
      return truthValue;
    }

    // Neither a deny nor a grant matched; callers map this to not applicable.
    return TruthValue.TV_UNKNOWN;
  }

  /**
   * Evaluates one policy set: checks its target, evaluates each member policy or nested set unless
   * the shared state already holds its result, and combines member results with the set's
   * algorithm either after each member or once at the end. A PERMIT or DENY is then checked
   * against the set's obligations and advice, and a failure there downgrades it to INDETERMINATE_P
   * or INDETERMINATE_D. The result stays NOT_EVALUATED when no combiner call completes.
   */
  private EvaluationState.EvaluationResult evaluateRuntimePolicySet(ApplicationPolicy appPolicy, RuntimePolicySet set, EvalSession evalSession, String resourceName, String privilege, ExtendedContext context, boolean faf, EvaluationState.PolicySetState setState)
  {
    String methodName = "evaluateRuntimePolicySet";

    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.logp(Level.FINE, "AuthorizationServer", "evaluateRuntimePolicySet", "Evaluating set of policies with combiner : " + set.getName());
    }

    String setName = set.getName();

    // The default set has no target of its own, so it always matches.
    XACMLResult xtresult = XACMLResult.MATCH;

    if (!set.isDefaultPolicySet()) {
      ApplicationTargetMatcher targetMatcher = appPolicy.getApplicationTargetMatcher();
      TargetResult tresult = targetMatcher.matchTargetForPolicySet(evalSession, setName);
      // No target result at all counts as indeterminate, as does any target value other than MATCH
      // or NO_MATCH.
      if (tresult == null) {
        xtresult = XACMLResult.INDETERMINATE;
      } else {
        xtresult = tresult.getTargetResultForPolicyEntity(setName);

        if (xtresult == XACMLResult.INDETERMINATE)
        {
          // Saved on the set state so queryAccess can report the missing attribute when the
          // top-level set was indeterminate.
          setState.setMissingAttrDetail(tresult.getMissingAttributeDetail(setName));
        }
      }

    }

    if (xtresult == XACMLResult.NO_MATCH) {
      return EvaluationState.EvaluationResult.NOT_APPLICABLE;
    }
    if (xtresult != XACMLResult.MATCH) {
      return EvaluationState.EvaluationResult.INDETERMINATE;
    }

    String combiningAlg = set.getCombiningAlgorithm();
    // A set without an algorithm is combined with deny-overrides.
    if (combiningAlg == null) {
      combiningAlg = CombiningAlgorithmEntry.BuiltInCombiner.DENY_OVERRIDES.getName();
    }

    CombiningAlgorithmExecutor combiner = this.policyCombiners.get(combiningAlg);

    CombiningAlgorithmEntry alg = this.combiningAlgs.get(combiningAlg);

    CombiningAlgorithmEntry.FREQUENCY frequency = alg.getExecutionFrequency();

    List<PolicySetMember> members = set.getMembers();
    // An empty or missing member list means nothing can apply, and returns before any state or
    // debug record is created.
    int size = members == null ? 0 : members.size();
    if (size < 1) {
      return EvaluationState.EvaluationResult.NOT_APPLICABLE;
    }
    DebugStore debugStore = DebugStoreUtil.getDebugStore(context);

    // The implicit default set appears in debug output only when it names its own combining
    // algorithm.
    if ((debugStore != null) && ((!set.isDefaultPolicySet()) || ((set.isDefaultPolicySet()) && (set.getCombiningAlgorithm() != null))))
    {
      List list = new ArrayList();
      list.add(set);
      debugStore.populatePolicySets(list);
    }

    EvaluationState evalState = context.getTopEvaluationState();
    boolean combiningAlgDone = false;
    EvaluationState.EvaluationResult setResult = EvaluationState.EvaluationResult.NOT_EVALUATED;

    int i = 0;

    PolicySetManager setManager = appPolicy.getRuntimePolicySetManager();
    PolicyManager policyManager = appPolicy.getRuntimePolicyManager();

    for (PolicySetMember member : members) {
      String memberName = member.getReference();
      PolicySetMember.PolicySetMemberType memberType = member.getType();

      EvaluationState.EvaluationResult memberResult = null;
      if (memberType == PolicySetMember.PolicySetMemberType.POLICY)
        memberResult = evalState.getResultForPolicy(memberName);
      else {
        memberResult = evalState.getResultForPolicySet(memberName);
      }

      // A member already evaluated earlier in this request, for example a policy referenced by two
      // sets, is only recorded as part of this set; the combiner reuses its stored result.
      if (memberResult != EvaluationState.EvaluationResult.NOT_EVALUATED)
      {
        if (memberType == PolicySetMember.PolicySetMemberType.POLICY)
          setState.addEvaluatedPolicy(memberName);
        else
          setState.addEvaluatedPolicySet(memberName);
      }
      else if (memberType == PolicySetMember.PolicySetMemberType.POLICY) {
        RuntimePolicy policy = null;
        try {
          // A lookup failure is logged and leaves policy null, which counts as INDETERMINATE
          // below.
          policy = policyManager.getPolicy(memberName);
        } catch (PolicyStoreException ex) {
          if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.logp(Level.FINE, "AuthorizationServer", "evaluateRuntimePolicySet", "Exception when getting policy " + member + ", message is: " + ex.getMessage());
          }

        }

        // The state is created even for a missing policy, so the combiner finds an entry for every
        // member.
        EvaluationState.PolicyState memberState = evalState.createPolicyEvaluationState(memberName);

        if (policy == null) {
          memberResult = EvaluationState.EvaluationResult.INDETERMINATE;
        }
        else {
          memberResult = evaluateRuntimePolicy(appPolicy, policy, evalSession, resourceName, privilege, context, memberState, faf);
        }

        setState.setPolicyEvaluationResult(memberName, memberResult, memberState);
      }
      else {
        EvaluationState.PolicySetState memberState;
        if (evalState.isPolicySetUnderEvaluation(memberName)) {
          // a set already under evaluation is a cyclic reference
          memberResult = EvaluationState.EvaluationResult.INDETERMINATE;

          memberState = evalState.createPolicySetEvaluationState(memberName);
        }
        else
        {
          RuntimePolicySet memberSet = null;
          memberSet = setManager.getPolicySet(memberName);
          memberState = evalState.createPolicySetEvaluationState(memberName);
          if (memberSet == null) {
            memberResult = EvaluationState.EvaluationResult.INDETERMINATE;
          }
          else {
            // Nested sets are evaluated depth first with the same session, top state and faf flag,
            // each with its own set state.
            memberResult = evaluateRuntimePolicySet(appPolicy, memberSet, evalSession, resourceName, privilege, context, faf, memberState);
          }

        }

        setState.setPolicySetEvaluationResult(memberName, memberResult, memberState);
      }

      if ((debugStore != null) && (!set.isDefaultPolicySet()))
      {
        debugStore.addPolicySetMember(set, member);
      }
      // The set is marked complete after its last member, before that member is combined, so the
      // completion check after combining turns true on the last member at the latest.
      i++;
      if (i == size) {
        evalState.setPolicySetEvaluationComplete(setName);
      }

      if ((frequency == CombiningAlgorithmEntry.FREQUENCY.AFTER_EVERY_EVALUATION) && (!combiningAlgDone))
      {
        try
        {
          // The combiner reads member results from evalState and returns the set's result so far;
          // on a store failure the member's result is changed to INDETERMINATE in the state and
          // setResult keeps its previous value.
          setResult = combiner.combineSetMember(combiningAlg, setName, memberName, null, evalState);
        }
        catch (PolicyStoreException ex)
        {
          memberResult = EvaluationState.EvaluationResult.INDETERMINATE;
          evalState.changePolicyEvaluationResult(memberName, memberResult);
        }

        // Completion is read back from the state after each combine rather than counted here.
        combiningAlgDone = evalState.isPolicySetEvaluationComplete(setName);
      }

      // Unless faf is set, evaluation stops once combining is done; with faf set the remaining
      // members are still evaluated, though no longer combined.
      if ((combiningAlgDone) && (!faf))
        break;
    }
    if (frequency == CombiningAlgorithmEntry.FREQUENCY.AFTER_ALL_EVALUATIONS)
    {
      try
      {
        // Called once with no member name after all members ran; a CombiningAlgorithmException
        // makes the set indeterminate.
        setResult = combiner.combineSetMember(combiningAlg, setName, null, null, evalState);
      }
      catch (CombiningAlgorithmException ex)
      {
        setResult = EvaluationState.EvaluationResult.INDETERMINATE;
      }

    }

    if ((setResult == EvaluationState.EvaluationResult.PERMIT) || (setResult == EvaluationState.EvaluationResult.DENY)) {
      // 2 is the policy-set object code. Obligations and advice of the set are evaluated for the
      // effect reached; any failure turns PERMIT into INDETERMINATE_P and DENY into
      // INDETERMINATE_D.
      boolean hasError = evaluateObligationsAndAdvice(appPolicy, evalSession, context, set, evalState, setResult, setName, 2);

      if (hasError) {
        setResult = setResult == EvaluationState.EvaluationResult.PERMIT ? EvaluationState.EvaluationResult.INDETERMINATE_P : EvaluationState.EvaluationResult.INDETERMINATE_D;
      }

    }

    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.logp(Level.FINE, "AuthorizationServer", "evaluateRuntimePolicySet", "Evaluation for set of policies complete with result : " + setResult);
    }

    if ((debugStore != null) && (debugStore.getDebugPolicySet(set.getName()) != null))
    {
      debugStore.getDebugPolicySet(set.getName()).setPolicySetEvalResult(setResult);
    }
    return setResult;
  }

  /**
   * Evaluates one policy: checks its target unless the flat-evaluation setting is on, evaluates
   * its rules in order unless the shared state already holds a rule's result, and combines rule
   * results with the policy's rule-combining algorithm, defaulting to deny-overrides. A PERMIT or
   * DENY is then checked against the policy's obligations. The session's current policy is
   * switched to this one before anything else.
   */
  private EvaluationState.EvaluationResult evaluateRuntimePolicy(ApplicationPolicy appPolicy, RuntimePolicy policy, EvalSession evalSession, String resourceName, String privilege, ExtendedContext context, EvaluationState.PolicyState policyState, boolean faf)
  {
    String methodName = "evaluateRuntimePolicy";

    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.logp(Level.FINE, "AuthorizationServer", "evaluateRuntimePolicy", "evaluateRuntimePolicy(): Evaluate policy: " + policy.toString());
    }

    evalSession.setRuntimePolicy(policy);

    String polName = policy.getName();

    XACMLResult xtresult = XACMLResult.MATCH;

    if (!useOldAuthzEval) {
      ApplicationTargetMatcher targetMatcher = appPolicy.getApplicationTargetMatcher();
      TargetResult tresult = targetMatcher.matchTargetForPolicy(evalSession, polName);
      if (tresult == null) {
        xtresult = XACMLResult.INDETERMINATE;
      } else {
        xtresult = tresult.getTargetResultForPolicyEntity(polName);

        if (xtresult == XACMLResult.INDETERMINATE) {
          policyState.setMissingAttrDetail(tresult.getMissingAttributeDetail(polName));
        }

      }

      // NO_MATCH returns before the rules are looked at, so none of this policy's rules is
      // evaluated or recorded.
      if (xtresult == XACMLResult.NO_MATCH) {
        return EvaluationState.EvaluationResult.NOT_APPLICABLE;
      }
      if (xtresult == XACMLResult.INDETERMINATE) {
        return EvaluationState.EvaluationResult.INDETERMINATE;
      }
    }

    List<String> orderedRuleReferences = policy.getRuntimeRuleReferences();
    int size = orderedRuleReferences == null ? 0 : orderedRuleReferences.size();

    // A policy without rules throws IllegalArgumentException; nothing in the tree walk catches it,
    // and queryAccess wraps it in ArmeRuntimeException.
    if (size < 1) {
      throw new IllegalArgumentException("Policy has no rule.");
    }
    DebugStore debugStore = DebugStoreUtil.getDebugStore(context);
    // Debug only: the policy is registered first so getAtzPolicy can return its record for
    // per-rule results.
    if (debugStore != null) {
      List aList = new ArrayList(1);
      aList.add(policy);
      debugStore.populateAtzPolicies(aList);
    }

    DebugAtzPolicy debugAtzPolicy = null;
    if (debugStore != null) {
      debugAtzPolicy = debugStore.getAtzPolicy(policy);
    }

    String combiningAlgName = policy.getRuleCombiningAlgorithm();
    if (combiningAlgName == null) {
      combiningAlgName = CombiningAlgorithmEntry.BuiltInCombiner.DENY_OVERRIDES.getName();
    }

    CombiningAlgorithmEntry.FREQUENCY frequency = this.combiningAlgs.get(combiningAlgName).getExecutionFrequency();

    CombiningAlgorithmExecutor combiner = this.ruleCombiners.get(combiningAlgName);

    EvaluationState evalState = context.getTopEvaluationState();
    boolean combiningAlgDone = false;
    EvaluationState.EvaluationResult policyResult = EvaluationState.EvaluationResult.NOT_EVALUATED;

    int i = 0;

    PolicyRuleManager ruleManager = appPolicy.getRuntimeRuleManager();

    for (String ruleName : orderedRuleReferences) {
      // Rules shared between policies are evaluated once per request; a stored result goes
      // straight to combining.
      EvaluationState.EvaluationResult ruleEvalResult = evalState.getResultForRule(ruleName);

      if (ruleEvalResult == EvaluationState.EvaluationResult.NOT_EVALUATED) {
        RuntimeRule rule = null;
        try {
          // A missing or unreadable rule counts as INDETERMINATE and gets no rule state.
          rule = ruleManager.getPolicyRule(ruleName);
        } catch (PolicyStoreException ex) {
          if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.logp(Level.FINE, "AuthorizationServer", "evaluateRuntimePolicy", "Exception when getting rule " + ruleName + ", message is: " + ex.getMessage(), ex);
          }

        }

        if (rule == null) {
          ruleEvalResult = EvaluationState.EvaluationResult.INDETERMINATE;
        } else {
          RuntimeRule.EffectType ruleEffect = rule.getEffect();
          // Any effect other than DENY is treated as ALLOW.
          EvaluationState.RuleEffect effect = ruleEffect == RuntimeRule.EffectType.DENY ? EvaluationState.RuleEffect.DENY : EvaluationState.RuleEffect.ALLOW;

          evalSession.setCurrntRuntimeRule(rule);

          EvaluationState.RuleState ruleState = evalState.createRuleEvaluationState(ruleName, effect);
          // An exception escaping rule evaluation is stored on the rule state as a processing
          // error, and ruleEvalResult keeps the NOT_EVALUATED value it had.
          try {
            ruleEvalResult = evaluateRuntimeRule(appPolicy, rule, evalSession, resourceName, context, ruleState);
          }
          catch (Exception ex)
          {
            EvaluationState.ErrorType errorType = EvaluationState.ErrorType.PROCESSING_ERROR;

            ruleState.setError(errorType, ex);
            if (LOGGER.isLoggable(Level.FINE)) {
              LOGGER.logp(Level.FINE, "AuthorizationServer", "evaluateRuntimePolicy", "Exception when evaluating rule, message is: " + ex.getMessage());
            }

          }

          policyState.setRuleEvaluationResult(ruleName, ruleEvalResult, ruleState);

          if (debugAtzPolicy != null) {
            DebugPolicyRule debugRule = debugAtzPolicy.getRule(rule.getUniqueName());

            // The debug record says true only for a conclusive PERMIT or DENY; every other result,
            // the indeterminate ones included, is recorded as false.
            if ((ruleEvalResult == EvaluationState.EvaluationResult.PERMIT) || (ruleEvalResult == EvaluationState.EvaluationResult.DENY))
            {
              debugRule.setRuleEvalResult(true);
            }
            else {
              debugRule.setRuleEvalResult(false);
            }
            // Reads the per-thread match records, which queryAccess and queryRoles initialize
            // whenever a debug store exists, the only case in which debugAtzPolicy is set.
            debugRule.populateTarget((List)PolicyMatchInfo.getPolicyMatchInfoInstance().getPolicyRuleTargetMatchRecords().get(rule.getName()));

            debugRule.setXacmlResult(ruleEvalResult);
            debugRule.setHasBeenEvaluated(true);
          }
        }
      }
      i++;
      // Marked complete before the last rule is combined, mirroring the set loop.
      if (i == size) {
        evalState.setPolicyEvaluationComplete(polName);
      }
      if ((frequency == CombiningAlgorithmEntry.FREQUENCY.AFTER_EVERY_EVALUATION) && (!combiningAlgDone))
      {
        try
        {
          // Per-rule combining; a store failure makes the policy INDETERMINATE and ends the loop
          // at once, leaving later rules unevaluated.
          policyResult = combiner.combineRule(combiningAlgName, polName, ruleName, null, evalState);
        }
        catch (PolicyStoreException ex)
        {
          policyResult = EvaluationState.EvaluationResult.INDETERMINATE;
          break;
        }

        combiningAlgDone = evalState.isPolicyEvaluationComplete(polName);
      }

      if ((combiningAlgDone) && (!faf))
        break;
    }
    if (frequency == CombiningAlgorithmEntry.FREQUENCY.AFTER_ALL_EVALUATIONS)
    {
      try
      {
        policyResult = combiner.combineRule(combiningAlgName, polName, null, null, evalState);
      }
      catch (CombiningAlgorithmException ex)
      {
        policyResult = EvaluationState.EvaluationResult.INDETERMINATE;
      }

    }

    if ((policyResult == EvaluationState.EvaluationResult.DENY) || (policyResult == EvaluationState.EvaluationResult.PERMIT)) {
      boolean hasError = evaluateObligationsAndAdvice(appPolicy, evalSession, context, policy, evalState, policyResult, polName, 1);

      if (hasError) {
        policyResult = policyResult == EvaluationState.EvaluationResult.PERMIT ? EvaluationState.EvaluationResult.INDETERMINATE_P : EvaluationState.EvaluationResult.INDETERMINATE_D;
      }

    }

    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.logp(Level.FINE, "AuthorizationServer", "evaluateRuntimePolicy", "evaluateRuntimePolicy result: " + policyResult);
    }

    if (debugAtzPolicy != null) {
      debugAtzPolicy.setPolicyEvalResult((policyResult.equals(EvaluationState.EvaluationResult.PERMIT)) || (policyResult.equals(EvaluationState.EvaluationResult.DENY)));

      debugAtzPolicy.setXacmlResult(policyResult);
      debugStore.getAtzPolicy(policy).setHasBeenEvaluated(true);
    }

    return policyResult;
  }

  /**
   * Evaluates one rule: target first, then the condition if the target matched. With no condition
   * the rule yields PERMIT for an allow effect or DENY for a deny effect; a true condition gives
   * the same and a false one NOT_APPLICABLE. A failed or non-boolean condition, or an
   * indeterminate target, gives INDETERMINATE_P for allow and INDETERMINATE_D for deny. A
   * conclusive result is then checked against the rule's obligations and advice, and the result
   * and any error are stored on ruleState.
   */
  private EvaluationState.EvaluationResult evaluateRuntimeRule(ApplicationPolicy appPolicy, RuntimeRule rule, EvalSession evalSession, String resourceName, ExtendedContext context, EvaluationState.RuleState ruleState)
  {
    String methodName = "evaluateRuntimeRule";
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.logp(Level.FINE, "AuthorizationServer", "evaluateRuntimeRule", "evaluateRuntimeRule(): Evaluate rule: " + rule.toString());
    }

    BoolEvaluator boolEval = this.arme.boolEvaluatorInstance;

    String ruleName = rule.getName();
    Exception ex = null;
    EvaluationState.ErrorType errorType = EvaluationState.ErrorType.PROCESSING_ERROR;

    EvaluationState.EvaluationResult ruleEvalResult = EvaluationState.EvaluationResult.NOT_EVALUATED;

    RuntimeRule.EffectType ruleEffect = rule.getEffect();
    EvaluationState.RuleEffect effect = ruleEffect == RuntimeRule.EffectType.DENY ? EvaluationState.RuleEffect.DENY : EvaluationState.RuleEffect.ALLOW;

    XACMLResult xtresult = XACMLResult.MATCH;

    if (!useOldAuthzEval) {
      ApplicationTargetMatcher targetMatcher = appPolicy.getApplicationTargetMatcher();
      TargetResult tresult = targetMatcher.matchTargetForPolicyRule(evalSession, ruleName);
      if (tresult == null) {
        xtresult = XACMLResult.INDETERMINATE;
      } else {
        xtresult = tresult.getTargetResultForPolicyEntity(ruleName);

        // Saved on the rule state for missing-attribute reporting; the generic INDETERMINATE set
        // here is replaced by the effect-specific variant in the final else branch below.
        if (xtresult == XACMLResult.INDETERMINATE) {
          ruleState.setMissingAttrDetail(tresult.getMissingAttributeDetail(ruleName));

          ruleEvalResult = EvaluationState.EvaluationResult.INDETERMINATE;
        }
      }
    }
    if (xtresult == XACMLResult.MATCH) {
      FunctionEvaluationResult condEvalResult = null;
      boolean isIndeterminate = false;

      RuleExpressionEntry<OpssBoolean> condition = rule.getCondition();

      Expression expression = condition == null ? null : condition.getExpressionComp();

      if (expression != null) {
        try {
          if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.logp(Level.FINE, "AuthorizationServer", "evaluateRuntimeRule", "Evaluating condition: for rule: " + ruleName);
          }

          condEvalResult = boolEval.evaluateExpression(evalSession, expression, context);

          if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.logp(Level.FINE, "AuthorizationServer", "evaluateRuntimeRule", "Evaluation result:" + condEvalResult + ", for rule: " + ruleName + " " + effect + " " + resourceName);
          }

        }
        catch (CredvarException maEx)
        {
          // A missing attribute is also queued on the session; queryAccess, queryPrivileges and
          // the child query read the first queued one when the overall result is inconclusive.
          ex = maEx;
          errorType = EvaluationState.ErrorType.MISSING_ATTRIBUTE;

          evalSession.getMissingAttributeExceptioins().add((CredvarException)ex);
          isIndeterminate = true;
        } catch (Exception pex) {
          // Any other failure is a processing error; the exception is kept for the rule state.
          ex = pex;
          errorType = EvaluationState.ErrorType.PROCESSING_ERROR;

          isIndeterminate = true;

          if (LOGGER.isLoggable(Level.FINE))
          {
            LOGGER.logp(Level.FINE, "AuthorizationServer", "evaluateRuntimeRule", "Exception when evaluating rule, message is: " + ex.getMessage());
          }

        }

      }
      else
      {
        // a rule without a condition applies directly
        ruleEvalResult = effect == EvaluationState.RuleEffect.ALLOW ? EvaluationState.EvaluationResult.PERMIT : EvaluationState.EvaluationResult.DENY;
      }

      if (isIndeterminate)
      {
        ruleEvalResult = effect == EvaluationState.RuleEffect.ALLOW ? EvaluationState.EvaluationResult.INDETERMINATE_P : EvaluationState.EvaluationResult.INDETERMINATE_D;
      }
      else if (condEvalResult != null)
      {
        ValueHolder valHolder = condEvalResult.getResult();
        // A null value or a non-boolean result counts as a processing error; ex is still null on
        // this path, so the rule state gets the error type without an exception.
        if ((valHolder != null) && (condEvalResult.isBooleanResult())) {
          OpssBoolean condResult = (OpssBoolean)valHolder.getValue();
          boolean bool = condResult.booleanValue();
          // For example a true condition with a DENY effect gives DENY, while a false condition
          // gives NOT_APPLICABLE whatever the effect.
          if (bool) {
            if (effect == EvaluationState.RuleEffect.ALLOW)
              ruleEvalResult = EvaluationState.EvaluationResult.PERMIT;
            else {
              ruleEvalResult = EvaluationState.EvaluationResult.DENY;
            }
          }
          else
            ruleEvalResult = EvaluationState.EvaluationResult.NOT_APPLICABLE;
        }
        else {
          errorType = EvaluationState.ErrorType.PROCESSING_ERROR;

          isIndeterminate = true;
          ruleEvalResult = effect == EvaluationState.RuleEffect.ALLOW ? EvaluationState.EvaluationResult.INDETERMINATE_P : EvaluationState.EvaluationResult.INDETERMINATE_D;

          if (LOGGER.isLoggable(Level.FINE))
          {
            LOGGER.logp(Level.FINE, "AuthorizationServer", "evaluateRuntimeRule", "Exception when evaluating rule condition, message is: " + (ex == null ? null : ex.getMessage()));
          }
        }
      }

    }
    else if (xtresult == XACMLResult.NO_MATCH) {
      ruleEvalResult = EvaluationState.EvaluationResult.NOT_APPLICABLE;
    } else {
      ruleEvalResult = effect == EvaluationState.RuleEffect.ALLOW ? EvaluationState.EvaluationResult.INDETERMINATE_P : EvaluationState.EvaluationResult.INDETERMINATE_D;
    }

    if (LOGGER.isLoggable(Level.FINE))
    {
      LOGGER.logp(Level.FINE, "AuthorizationServer", "evaluateRuntimeRule", "evaluateRuntimeRule(): Rule evaluation result: " + ruleEvalResult);
    }

    if ((ruleEvalResult == EvaluationState.EvaluationResult.PERMIT) || (ruleEvalResult == EvaluationState.EvaluationResult.DENY))
    {
      // 0 is the rule object code; obligations are evaluated against the context's top evaluation
      // state.
      boolean hasError = evaluateObligationsAndAdvice(appPolicy, evalSession, context, rule, context.getTopEvaluationState(), ruleEvalResult, ruleName, 0);

      if (hasError) {
        // A failure in obligations or advice downgrades the conclusive result according to the
        // rule's effect.
        ruleEvalResult = effect == EvaluationState.RuleEffect.ALLOW ? EvaluationState.EvaluationResult.INDETERMINATE_P : EvaluationState.EvaluationResult.INDETERMINATE_D;
      }

    }

    ruleState.setEvaluationResult(ruleEvalResult);

    // Only the two indeterminate variants carry an error; errorType stays PROCESSING_ERROR unless
    // a missing attribute was caught.
    if ((ruleEvalResult == EvaluationState.EvaluationResult.INDETERMINATE_P) || (ruleEvalResult == EvaluationState.EvaluationResult.INDETERMINATE_D))
    {
      ruleState.setError(errorType, ex);
    }

    return ruleEvalResult;
  }

  /**
   * Evaluates the referee's grant obligations and advice for PERMIT and its deny ones for any
   * other result; callers only pass PERMIT or DENY. Obligations and advice are handled
   * independently, so advice is still processed after an obligation failure. Any exception sets
   * the returned error flag, and a CredvarException is also queued on the session for
   * missing-attribute reporting.
   */
  private boolean evaluateObligationsAndAdvice(ApplicationPolicy appPolicy, EvalSession evalSession, ExtendedContext context, ObligationsAdvicesHolder referee, EvaluationState evalState, EvaluationState.EvaluationResult result, String refereeName, int refereeType)
  {
    boolean hasError = false;
    List<ObligationEntry> obligations = null;
    List<AdviceEntry> advices = null;

    if (result == EvaluationState.EvaluationResult.PERMIT) {
      obligations = referee.getGrantObligations();

      advices = referee.getGrantAdvices();
    }
    else {
      obligations = referee.getDenyObligations();

      advices = referee.getDenyAdvices();
    }

    // This evaluator comes from the session, not from arme.boolEvaluatorInstance, which conditions
    // use.
    BoolEvaluator boolEval = evalSession.getObligationAndAdviceEvaluator();

    try {
      boolEval.processObligations(evalSession, context, evalState, result, obligations, refereeName, refereeType);
    } catch (Exception ex) {
      if ((ex instanceof CredvarException)) {
        evalSession.getMissingAttributeExceptioins().add((CredvarException)ex);
      }

      hasError = true;
    }
    try {
      boolEval.processAdvices(evalSession, context, evalState, result, advices, refereeName, refereeType);
    } catch (Exception ex) {
      if ((ex instanceof CredvarException)) {
        evalSession.getMissingAttributeExceptioins().add((CredvarException)ex);
      }

      hasError = true;
    }

    return hasError;
  }

  /**
   * Copies the computed obligations and advice of a decided tree into the session, starting at a
   * policy set and descending only into members the state lists as having produced the same
   * effect. Nested sets recurse and policies are handed to processPolicyObligationsAndAdvices.
   * Each artifact is keyed in processedAritifacts by its name followed by its object code, and a
   * set whose key is already present is skipped. A result other than PERMIT or DENY, a null set or
   * a null state ends the walk at once.
   */
  private void processObligationsAndAdvices(ApplicationPolicy appPolicy, EvalSession evalSession, ExtendedContext context, RuntimePolicySet policySet, EvaluationState evalState, EvaluationState.EvaluationResult result, Set<String> processedAritifacts)
  {
    if ((result != EvaluationState.EvaluationResult.PERMIT) && (result != EvaluationState.EvaluationResult.DENY)) {
      return;
    }
    if (policySet == null) {
      return;
    }

    // String concatenation gives keys such as "root2" for a set named root, while a policy of that
    // name would be "root1" and a rule "root0"; since the last character differs by kind, keys of
    // different kinds never collide.
    if (processedAritifacts.contains(policySet.getName() + 2)) {
      return;
    }

    if (evalState == null) {
      return;
    }

    String setName = policySet.getName();

    // The state holds the obligations evaluated for this set and effect; computeObligationsAdvices
    // copies them into the session under the set's name.
    EvaluationState.ObligationsAdviceHolder obligationsHolder = evalState.getObligationsAdviceHolder(result, policySet.getName(), 2);

    computeObligationsAdvices(evalSession, context, evalState, setName, obligationsHolder, 2);

    List<String> relevantMembers = null;

    if (result == EvaluationState.EvaluationResult.PERMIT)
      relevantMembers = evalState.getMutableAllowMembersForPolicySet(setName);
    else {
      relevantMembers = evalState.getMutableDenyMembersForPolicySet(setName);
    }

    List<PolicySetMember> setMembers = policySet.getMembers();

    PolicySetManager setManager = appPolicy.getRuntimePolicySetManager();
    PolicyManager policyManager = appPolicy.getRuntimePolicyManager();

    // Linear search in the set's own member list for the reference matching the encoded name; a
    // name with no match is skipped.
    for (String member : relevantMembers) {
      PolicySetMember policyMember = null;
      for (PolicySetMember setMember : setMembers) {
        // relevant member names carry an "S" suffix for policy sets and "P" for policies
        String encodeMemberName = null;
        if (setMember.getType() == PolicySetMember.PolicySetMemberType.POLICY_SET)
          encodeMemberName = setMember.getReference() + "S";
        else {
          encodeMemberName = setMember.getReference() + "P";
        }

        if (member.equals(encodeMemberName))
        {
          policyMember = setMember;
          break;
        }
      }
      if (policyMember != null) {
        if (policyMember.getType() == PolicySetMember.PolicySetMemberType.POLICY_SET) {
          RuntimePolicySet policyMemberSet = setManager.getPolicySet(policyMember.getReference());

          if (policyMemberSet != null)
            processObligationsAndAdvices(appPolicy, evalSession, context, policyMemberSet, evalState, result, processedAritifacts);
        }
        else {
          RuntimePolicy memberPolicy = null;
          try {
            // Fetched by DN here, whereas evaluation used getPolicy; a lookup failure is logged
            // and that policy's obligations are skipped.
            memberPolicy = policyManager.getPolicyByDN(policyMember.getReference());
          } catch (PolicyStoreException ex) {
            if (LOGGER.isLoggable(Level.FINE)) {
              LOGGER.logp(Level.FINE, "AuthorizationServer", "processObligationsAndAdvies", "Exception when getting policy " + policyMember.getReference() + ", message is: " + ex.getMessage());
            }

          }

          if (memberPolicy != null) {
            processPolicyObligationsAndAdvices(appPolicy, evalSession, context, memberPolicy, evalState, result, processedAritifacts);
          }

        }

      }

    }

    // Marked once all members are done; the check at the top of this method reads this key.
    processedAritifacts.add(policySet.getName() + 2);
  }

  /**
   * Copies a policy's obligations and advice into the session, then those of each of its rules
   * that the state lists as producing the same effect. Keys follow the name-plus-code scheme, with
   * 1 for the policy and 0 for rules, so a rule shared by several policies is copied once. The
   * session's current policy is switched to this one first.
   */
  private void processPolicyObligationsAndAdvices(ApplicationPolicy appPolicy, EvalSession evalSession, ExtendedContext context, RuntimePolicy policy, EvaluationState evalState, EvaluationState.EvaluationResult result, Set<String> processedAritifacts)
  {
    if ((result != EvaluationState.EvaluationResult.PERMIT) && (result != EvaluationState.EvaluationResult.DENY)) {
      return;
    }
    if (policy == null) {
      return;
    }

    if (processedAritifacts.contains(policy.getName() + 1)) {
      return;
    }

    if (evalState == null) {
      return;
    }

    String policyName = policy.getName();

    evalSession.setRuntimePolicy(policy);

    EvaluationState.ObligationsAdviceHolder obligationsHolder = evalState.getObligationsAdviceHolder(result, policyName, 1);

    computeObligationsAdvices(evalSession, context, evalState, policyName, obligationsHolder, 1);

    List<String> relevantRules = null;
    if (result == EvaluationState.EvaluationResult.PERMIT)
      relevantRules = evalState.getMutableAllowResultRulesForPolicy(policyName);
    else {
      relevantRules = evalState.getMutableDenyResultRulesForPolicy(policyName);
    }

    List<RuntimeRule> rules = policy.getRuntimeRule();

    for (String rule : relevantRules) {
      RuntimeRule policyRule = null;
      for (RuntimeRule rrule : rules) {
        if (rule.equals(rrule.getName())) {
          policyRule = rrule;
          break;
        }
      }
      // A relevant rule not found in this policy's rule list, or already copied, is skipped.
      if ((policyRule == null) || (processedAritifacts.contains(rule + 0))) {
        continue;
      }
      obligationsHolder = evalState.getObligationsAdviceHolder(result, rule, 0);

      computeObligationsAdvices(evalSession, context, evalState, rule, obligationsHolder, 0);

      processedAritifacts.add(rule + 0);
    }

    processedAritifacts.add(policy.getName() + 1);
  }

  /**
   * Turns one holder into session puts tagged with the owner's name and object code. An obligation
   * or advice with an empty assignment map is put once with null assignment fields; otherwise
   * there is one put per assignment, so an obligation with assignments a and b produces two puts.
   * A null holder or a null assignment map puts nothing.
   */
  private void computeObligationsAdvices(EvalSession evalSession, ExtendedContext context, EvaluationState evalState, String name, EvaluationState.ObligationsAdviceHolder holder, int objectType)
  {
    if (holder == null) {
      return;
    }
    Map<String, Map<String, EvaluationState.AttributeValueHolder>> obligationMap = holder.getObligations();

    Map<String, Map<String, EvaluationState.AttributeValueHolder>> adviceMap = holder.getAdvices();

    if (obligationMap != null) {
      for (String obligationName : obligationMap.keySet()) {
        Map<String, EvaluationState.AttributeValueHolder> attrMap = obligationMap.get(obligationName);

        if (attrMap != null)
        {
          if (attrMap.isEmpty())
          {
            evalSession.putEvalObligation(obligationName, null, null, null, null, name, objectType);
          }
          else {
            for (String assignmentName : attrMap.keySet()) {
              EvaluationState.AttributeValueHolder attrHolder = attrMap.get(assignmentName);

              evalSession.putEvalObligation(obligationName, assignmentName, attrHolder.getValue(), attrHolder.getCategory(), attrHolder.getIssuer(), name, objectType);
            }
          }
        }

      }

    }

    if (adviceMap != null)
      for (String adviceName : adviceMap.keySet()) {
        Map<String, EvaluationState.AttributeValueHolder> attrMap = adviceMap.get(adviceName);

        if (attrMap != null)
        {
          if (attrMap.isEmpty())
          {
            evalSession.putEvalAdvice(adviceName, null, null, null, null, name, objectType);
          }
          else {
            for (String assignmentName : attrMap.keySet()) {
              EvaluationState.AttributeValueHolder attrHolder = attrMap.get(assignmentName);

              evalSession.putEvalAdvice(adviceName, assignmentName, attrHolder.getValue(), attrHolder.getCategory(), attrHolder.getIssuer(), name, objectType);
            }
          }
        }
      }
  }

  /**
   * Splits policies by the effect of their first rule only; later rules are not consulted. A null
   * first rule drops the policy from both lists, and an effect other than DENY or GRANT raises
   * ArmeRuntimeException. Null or empty input leaves both lists untouched.
   */
  private void sortPoliciesOnEffect(List<RuntimePolicy> policies, List<RuntimePolicy> denyPolicies, List<RuntimePolicy> grantPolicies)
    throws ArmeRuntimeException
  {
    if ((policies == null) || (policies.size() < 1)) {
      return;
    }

    for (RuntimePolicy policy : policies) {
      List rules = policy.getRuntimeRule();
      RuntimeRule rule = (RuntimeRule)rules.get(0);
      if (rule == null)
        continue;
      RuntimeRule.EffectType effect = rule.getEffect();
      switch (effect) {
      case DENY:
        denyPolicies.add(policy);
        break;
      case GRANT:
        grantPolicies.add(policy);
        break;
      default:
        throw new ArmeRuntimeException("Unsupported rule effect " + effect);
      }
    }
  }

  /**
   * Looks up the request's resource type in the application's store; a request without a type
   * yields null, and a store failure is rethrown as ArmeRuntimeException with the cause attached.
   */
  private ResourceTypeEntry getResourceType(ApplicationPolicy applicationPolicy, ExtendedContext context)
    throws ArmeRuntimeException
  {
    AccessElement ae = context.getAccessElement();
    String resourceType = ae.getResourceType();

    try
    {
      if (resourceType == null) {
        return null;
      }

      return applicationPolicy.getRuntimeResourceTypeManager().getResourceType(resourceType);
    }
    catch (PolicyStoreException e) {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("queryPermission: policy store exception: \n" + e.toString());
      }
      ArmeRuntimeException armee = new ArmeRuntimeException(e.getMessage());
      armee.initCause(e);
      throw armee;
    }
  }

  /**
   * Resolves the request's resource; both type and name must be present, otherwise null is
   * returned. When the store has no such resource, strict mode throws ArmeRuntimeException and
   * lenient mode returns a transient entry built from the name and type. Strictness is forced by
   * the argument or, when not forced, read from the context flag; without that flag the mode is
   * lenient.
   */
  private ResourceEntry getResource(ApplicationPolicy applicationPolicy, ExtendedContext context, boolean forceResourceTypeEnforceModeStrict)
    throws ArmeRuntimeException
  {
    boolean isResourceTypeEnforceModeStrict = forceResourceTypeEnforceModeStrict;

    if ((!forceResourceTypeEnforceModeStrict) && (context != null) && (context.contextHandler != null)) {
      Object o = context.contextHandler.getValue("com.bea.security.authorization.isResourceTypeEnforcementModeStrict");

      if (o != null) {
        // The context value must be a Boolean; a non-null value of another type fails the cast.
        isResourceTypeEnforceModeStrict = ((Boolean)o).booleanValue();
      }

    }

    AccessElement ae = context.getAccessElement();
    String resourceType = ae.getResourceType();
    String resName = ae.getResource();
    ResourceEntry res;
    try
    {
      if ((ae.getResourceType() != null) && (ae.getResource() != null)) {
        ResourceManager resourceMgr = applicationPolicy.getRuntimeResourceManager();

        res = resourceMgr.getResource(ae.getResource(), ae.getResourceType());
      } else {
        res = null;
      }
    }
    catch (PolicyObjectNotFoundException ponfe)
    {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("queryPermission: policy object not found exception: \n" + ponfe);
      }
      if (isResourceTypeEnforceModeStrict)
      {
        ArmeRuntimeException armee = new ArmeRuntimeException(ponfe.getMessage());
        armee.initCause(ponfe);
        throw armee;
      }

      // outside strict mode an unknown resource is represented by a transient entry
      res = RuntimeEntryFactory.getInstance().newResourceEntry(resName, null, resourceType, null);
    }
    catch (PolicyStoreException e)
    {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("queryPermission: policy store exception: \n" + e.toString());
      }

      ArmeRuntimeException armee = new ArmeRuntimeException(e.getMessage());
      armee.initCause(e);
      throw armee;
    }
    return res;
  }

  /**
   * Debug-only existence check using the three-argument lookup; a missing type or name, a null
   * lookup result or any exception all give false.
   */
  private boolean isResourcePresent(ApplicationPolicy applicationPolicy, ExtendedContext context)
  {
    try {
      AccessElement ae = context.getAccessElement();

      if ((ae.getResourceType() == null) || (ae.getResource() == null)) {
        return false;
      }
      ResourceManager resourceMgr = applicationPolicy.getRuntimeResourceManager();

      ResourceEntry resource = resourceMgr.getResource(ae.getResource(), ae.getResourceType(), null);

      return resource != null;
    }
    catch (Exception e)
    {
    }
    return false;
  }

  /**
   * Builds the Java permissions the request's subject and code source hold in the application and
   * returns them through the response collector under the attrQueryPermissionsResult key, with
   * effect "permit". Permissions are combined deny-overrides in PermissionsWithEffect. The result
   * is cacheable only when role policies cannot be present and no evaluated policy's first rule
   * has obligations or a condition. An unknown application yields "notapplicable".
   */
  public void queryPermissions(String strSession, String strObjectName, AttributeSet inputAttributes, Decision decision, ExtendedContext context)
    throws ArmeRuntimeException, NotFoundException, ResourceUndefinedException, BadParameterException, CredvarException, ArmeBoolEvalInternalException, NotReadyException, BaseException
  {
    decision.effect = "indeterminate";
    ApplicationPolicy applicationPolicy;
    AccessElement ae = context.getAccessElement();

    String applicationName = ae.getApplication();
    try {
      applicationPolicy = this.arme.getApplicationPolicyInternal(applicationName, context);
    } catch (Exception ex) {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.log(Level.FINE, "Cannot obtain ApplicationPolicy object for application {0}. No application policies are added to the response.", new Object[] { applicationName });
      }

      decision.effect = "notapplicable";
      return;
    }

    ResourceEntry res = null;
    // Lenient lookup: a resource missing from the store is represented by a transient entry
    // instead of failing.
    res = getResource(applicationPolicy, context, false);

    CodeSource codesource = null;

    String codesourceAttribute = (String)context.contextHandler.getValue(Text.ASI_QUALIFIED_CODESOURCE);

    // The code source attribute must be a URL; a malformed one is logged and rejected with
    // BadParameterException.
    if (codesourceAttribute != null) {
      URL url;
      try {
        url = new URL(codesourceAttribute);
      } catch (MalformedURLException ex) {
        if (LOGGER.isLoggable(Level.SEVERE)) {
          LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
        }

        throw new BadParameterException(ex.toString());
      }

      codesource = new CodeSource(url, (CodeSigner[])null);
    }

    Grantee grantee;
    boolean dynamicRolesMayBePresent;
    // A subject with principals gets roles computed and a grantee built from the clone; an empty
    // subject is matched by code source alone and is treated as having no role policies for
    // caching.
    if (context.subject.getPrincipals().size() > 0) {
      LongHolder lh = new LongHolder();
      javax.security.auth.Subject armeSubject = getClonedSubjectWithRoles(strObjectName, ae, context, inputAttributes, lh, null);

      grantee = GranteeFactory.getGrantee(codesource, armeSubject, this.arme.getPDPService().getDefaultIDD());

      dynamicRolesMayBePresent = applicationPolicy.getRuntimeApplicationRoleManager().rolePoliciesPresent();
    }
    else {
      grantee = GranteeFactory.getGrantee(codesource);

      dynamicRolesMayBePresent = false;
    }

    EvalSession evalSession = new EvalSession(null, inputAttributes, decision.evaluationList, res, strObjectName, null, context, decision.getObligationsHolder(), this.policyMap, this.arme);

    boolean isTypedPermission = false;
    Permission inputPermission = null;
    // The typed-permission flag narrows getPolicies; the input permission is used only in
    // evaluatePolicy to decide which obligations apply.
    if ((context != null) && (context.contextHandler != null)) {
      Object o = context.contextHandler.getValue("com.bea.security.authorization.isResourceOrTypedPermission");

      if (o != null) {
        isTypedPermission = ((Boolean)o).booleanValue();
      }

      inputPermission = (Permission)context.contextHandler.getValue("com.bea.security.authorization.inputPermission");
    }

    List<RuntimePolicy> policies;
    try
    {
      policies = applicationPolicy.getPolicies(grantee, ae.getResourceType(), (String)context.contextHandler.getValue("com.bea.security.authorization.permissionClassName"), isTypedPermission);
    }
    catch (PolicyStoreException e) {
      throw new ArmeRuntimeException(e.getMessage());
    }
    PermissionsWithEffect permissions = new PermissionsWithEffect(new DenyOverridesCombiner());

    // Starts cacheable only when no role policies can influence the subject; the loop below may
    // clear it.
    boolean isPermShouldBeCached = !dynamicRolesMayBePresent;

    int excount = 0;
    CredvarException credException = null;

    for (RuntimePolicy policy : policies) {

      if (policy.getName() == null)
      {
        // unnamed policies carry a default permission collection that is always granted
        Enumeration elements = policy.getDefaultPermissionCollection().elements();

        while (elements.hasMoreElements()) {
          permissions.add((Permission)elements.nextElement(), PermissionsWithEffect.Effect.Grant);
        }

      }
      else
      {
        Collection<PermissionEntry> entries = policy.getPermissionEntries();

        // Only policies with at least one permission entry naming a class are evaluated; the rest
        // contribute nothing.
        boolean permissionFound = false;

        for (PermissionEntry entry : entries) {
          if (entry.getClassName() != null) {
            permissionFound = true;
            break;
          }

        }

        if (permissionFound) {
          evalSession.setRuntimePolicy(policy);

          try
          {
            evaluatePolicy(evalSession, policy, permissions, inputPermission);
          }
          catch (CredvarException exception) {
            // A policy needing a missing attribute is skipped and counted; its permissions are not
            // added.
            excount++;

            credException = exception;
            continue;
          }

          if (isPermShouldBeCached)
          {
            // The cache check inspects only the first rule, as evaluation does.
            RuntimeRule rule = policy.getRuntimeRule().get(0);

            List obligations = rule.getObligations();

            if ((obligations != null) && (obligations.size() > 0)) {
              isPermShouldBeCached = false;
            }

            if ((isPermShouldBeCached) && (rule.getCondition() != null)) {
              isPermShouldBeCached = false;
            }

          }

        }

      }

    }

    // The missing-attribute exception is thrown only when every policy in the list failed with
    // one: 3 failures out of 3 policies throws the last one, while 2 out of 3 returns the third
    // policy's permissions. Unnamed and skipped policies count in the size, so their presence also
    // prevents the throw.
    if ((credException != null) && (excount == policies.size())) {
      throw credException;
    }

    permissions.setCacheable(isPermShouldBeCached);

    ContextElement contextElement = new ContextElement("com.bea.security.authorization.attrQueryPermissionsResult", permissions);

    ContextHandlerImpl contextHandler = new ContextHandlerImpl();
    contextHandler.addElement(contextElement);

    AccessResponse accessResponse = new SimpleAccessResponse(null, Result.PERMIT, new ContextHandler[] { contextHandler });

    AccessResponseCollector collector = (AccessResponseCollector)context.contextHandler.getValue("com.bea.security.spi.AccessResponseCollector");

    collector.appendAccessResponse(accessResponse);

    decision.effect = "permit";
  }

  /**
   * Evaluates a policy's first rule condition together with its obligations. When it is true,
   * every permission entry naming a class is added with the rule's effect; if the rule also has
   * obligations and those permissions imply the requested permission, the session's current
   * obligation assignments go into the result's grant or deny obligation map. The session's
   * evaluation result is cleared afterwards whatever the outcome.
   */
  private TruthValue evaluatePolicy(EvalSession session, RuntimePolicy policy, PermissionsWithEffect resultPermissions, Permission inputPermission)
    throws ArmeRuntimeException, BadParameterException, EvalFuncInnerException, CredvarException, NotReadyException, ArmeBoolEvalInternalException, RuntimeException
  {
    List rules = policy.getRuntimeRule();
    RuntimeRule rule = (RuntimeRule)rules.get(0);

    RuleExpressionEntry condition = rule.getCondition();
    RuntimeRule.EffectType effect = rule.getEffect();

    Expression expression = condition == null ? null : condition.getExpressionComp();

    List obligations = rule.getObligations();

    ExtendedContext context = session.getExtendedContext();

    BoolEvaluator boolEval = this.arme.boolEvaluatorInstance;

    TruthValue truthValue = boolEval.boolEvalRecursive(session, expression, obligations, context);

    if (TruthValue.TV_TRUE.equals(truthValue)) {
      Collection<PermissionEntry> entries = policy.getPermissionEntries();

      for (PermissionEntry entry : entries) {
        if (entry.getClassName() == null)
          continue;
        PermissionsWithEffect.Effect permEffect;
        if (effect.equals(RuntimeRule.EffectType.GRANT)) {
          permEffect = PermissionsWithEffect.Effect.Grant;
        }
        else {
          if (effect.equals(RuntimeRule.EffectType.DENY)) {
            permEffect = PermissionsWithEffect.Effect.Deny;
          }
          else
          {
            throw new BadParameterException("Invalid policy effect type: " + effect);
          }
        }

        Permission permission = entry.getPermission();

        resultPermissions.add(permission, permEffect);
      }

      if ((obligations != null) && (obligations.size() > 0)) {
        PermissionCollection policyPermissionCollection = new Permissions();

        for (PermissionEntry entry : entries) {
          if (entry.getClassName() == null)
            continue;
          Permission permission = entry.getPermission();

          policyPermissionCollection.add(permission);
        }

        // Obligations are attached only when this policy's permissions cover the requested
        // permission; a policy that matched but grants something else adds permissions without
        // obligations.
        boolean impliesResult = policyPermissionCollection.implies(inputPermission);

        if (impliesResult) {
          List<SingleObligationAssignment> assignments = session.getCurrentObligationAssignments();

          if (assignments != null) {
            for (SingleObligationAssignment assignment : assignments) {
              if (effect.equals(RuntimeRule.EffectType.GRANT))
                addAssignmentToObligationCollector(resultPermissions.getObligations(PermissionsWithEffect.Effect.Grant), assignment);
              else if (effect.equals(RuntimeRule.EffectType.DENY)) {
                addAssignmentToObligationCollector(resultPermissions.getObligations(PermissionsWithEffect.Effect.Deny), assignment);
              }
              else
              {
                throw new BadParameterException("Invalid policy effect type: " + effect);
              }
            }

          }

        }

      }

    }

    session.clearEvalResult();

    return truthValue;
  }

  /**
   * Accumulates assignments per obligation name: the first assignment creates an ObligationImpl
   * under that name, later ones add attributes to it. For example assignments (o1, a, 1) and (o1,
   * b, 2) leave one obligation o1 with attributes a and b. Entries already in the map must be
   * ObligationImpl instances for the cast to hold.
   */
  private void addAssignmentToObligationCollector(Map<String, Obligation> obligations, SingleObligationAssignment assignment)
  {
    String obligationName = assignment.getObligationName();
    String assignmentName = assignment.getAssignmentName();

    Object assignmentValue = assignment.getValue();

    ObligationImpl obligation = (ObligationImpl)obligations.get(obligationName);

    if (obligation == null) {
      obligation = new ObligationImpl(obligationName);

      obligations.put(obligationName, obligation);
    }

    obligation.addAttribute(assignmentName, assignmentValue);
  }

  /**
   * Evaluates policies in order and returns TV_TRUE at the first whose condition holds; with faf
   * set every policy is still evaluated and TV_TRUE is returned at the end if any held. With no
   * match, including an empty list, the result is TV_FALSE. A CredvarException stops the loop and
   * propagates at once.
   */
  private TruthValue evaluateRuleArray(List<RuntimePolicy> policies, EvalSession evalSession, boolean appendReturnAttributes, String resourceName, String privilege, ExtendedContext context, boolean faf)
    throws EvalFuncInnerException, ArmeRuntimeException, BadParameterException, CredvarException, NotReadyException, ArmeBoolEvalInternalException, RuntimeException
  {
    boolean missedAttribute = false;
    boolean found = false;
    String methodName = "evaluateRuleArray";

    for (RuntimePolicy policy : policies) {
      try {
        if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.logp(Level.FINE, "AuthorizationServer", "evaluateRuleArray", "evaluateRuleArray(): Evaluate policy: " + policy.toString());
        }

        evalSession.setRuntimePolicy(policy);
        TruthValue returnValue = boolEvaluate(policy, evalSession, appendReturnAttributes, resourceName, privilege, context);

        if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.logp(Level.FINE, "AuthorizationServer", "evaluateRuleArray", "evaluateRuleArray(): Evaluate result: " + returnValue.toString());
        }

        DebugStore debugStore = DebugStoreUtil.getDebugStore(context);

        if ((debugStore != null) && (debugStore.getAtzPolicy(policy) != null)) {
          debugStore.getAtzPolicy(policy).setPolicyEvalResult(returnValue.equals(TruthValue.TV_TRUE));

          debugStore.getAtzPolicy(policy).setHasBeenEvaluated(true);
        }

        if (returnValue.equals(TruthValue.TV_TRUE)) {
          if (faf)
            found = true;
          else
            return returnValue;
        }
      }
      catch (CredvarException ce)
      {
        throw ce;
      }

    }

    if (found) {
      return TruthValue.TV_TRUE;
    }
    if (missedAttribute) {
      return TruthValue.TV_UNKNOWN;
    }
    return TruthValue.TV_FALSE;
  }

  /**
   * Evaluates a policy's first rule condition with its obligations. On TV_TRUE the session timeout
   * is set and, when return attributes are wanted and evaluation produced data or obligations, the
   * result is stamped with rule name, privilege and resource, given TV_TRUE for a grant rule or
   * TV_FALSE for any other effect, and appended to the session's results. In every other case the
   * pending result is cleared.
   */
  private TruthValue boolEvaluate(RuntimePolicy runtimePolicy, EvalSession evalSession, boolean appendReturnAttributes, String resourceName, String privilege, ExtendedContext context)
    throws EvalFuncInnerException, ArmeRuntimeException, BadParameterException, CredvarException, NotReadyException, ArmeBoolEvalInternalException, RuntimeException
  {
    TruthValue returnValue = TruthValue.TV_UNKNOWN;
    String methodName = "boolEvaluate";
    List runtimeRules = runtimePolicy.getRuntimeRule();
    RuntimeRule runtimeRule = (RuntimeRule)runtimeRules.get(0);

    String effect = runtimeRule.getEffect().name();

    RuleExpressionEntry condition = runtimeRule.getCondition();
    Expression expression = condition == null ? null : condition.getExpressionComp();

    List obligations = runtimeRule.getObligations();

    BoolEvaluator boolEval = this.arme.boolEvaluatorInstance;

    returnValue = boolEval.boolEvalRecursive(evalSession, expression, obligations, context);

    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.logp(Level.FINE, "AuthorizationServer", "boolEvaluate", "constraint evaluation result is: " + returnValue.toString());
    }

    if (returnValue.equals(TruthValue.TV_TRUE))
    {
      evalSession.setTimeout();

      if (appendReturnAttributes)
      {
        if (LOGGER.isLoggable(Level.FINE))
        {
          LOGGER.logp(Level.FINE, "AuthorizationServer", "boolEvaluate", "append return attributes.");
        }

        EvalResultI evalResult = evalSession.getEvalResult();

        if ((evalResult.size() <= 0) && (evalSession.getCurrentObligationSize() <= 0))
        {
          if (LOGGER.isLoggable(Level.FINE))
          {
            LOGGER.logp(Level.FINE, "AuthorizationServer", "boolEvaluate", "boolEvaluate(): Evaluation result size is 0.");
          }

          evalSession.clearEvalResult();
        }
        else
        {
          if (LOGGER.isLoggable(Level.FINE))
          {
            LOGGER.logp(Level.FINE, "AuthorizationServer", "boolEvaluate", "boolEvaluate(): Evaluation result size: " + evalResult.size());
          }

          evalResult.setRuleID(runtimeRule.getName());
          evalResult.setPrivilege(privilege);
          evalResult.setObject(resourceName);

          // The enum name GRANT matches "grant" case-insensitively; a DENY rule falls to the else
          // branch.
          if (effect.equalsIgnoreCase("grant")) {
            if (LOGGER.isLoggable(Level.FINE))
            {
              LOGGER.logp(Level.FINE, "AuthorizationServer", "boolEvaluate", "Set evaluation result: true, for rule: " + runtimeRule.getName() + " " + effect + " " + resourceName);
            }

            evalResult.setTruth(TruthValue.TV_TRUE);
          } else {
            if (LOGGER.isLoggable(Level.FINE))
            {
              LOGGER.logp(Level.FINE, "AuthorizationServer", "boolEvaluate", "Set evaluation result: false, for rule: " + runtimeRule.getName() + " " + effect + " " + resourceName);
            }

            evalResult.setTruth(TruthValue.TV_FALSE);
          }

          evalSession.appendEvalResult();
        }
      }
      else {
        if (LOGGER.isLoggable(Level.FINE))
        {
          LOGGER.logp(Level.FINE, "AuthorizationServer", "boolEvaluate", "boolEvaluate(): do not append attributes or omit results.");
        }
        evalSession.clearEvalResult();
      }
    }
    else {
      evalSession.clearEvalResult();
    }

    return returnValue;
  }

  /**
   * A session timeout of -1 is replaced by the decision-cache TTL when that is larger; any other
   * timeout is returned as is. For example -1 with TTL 300 gives 300, 60 with TTL 300 gives 60,
   * and -1 with TTL -5 stays -1.
   */
  private long getTimeOut(ARME arme, EvalSession evalSession)
  {
    long decisionCacheTTL = arme.getDecisionCacheTTL();

    long returnValue = evalSession.timeout();

    if (returnValue == -1L) {
      long ttl = decisionCacheTTL;
      if (ttl > returnValue)
        returnValue = ttl;
    }
    return returnValue;
  }

  /**
   * Acts only when the context carries the query-all-resources attribute; otherwise it returns
   * without touching the decision. The request's child resources are flattened into one attribute
   * value as triples of application, type and name, so two resources give six values. The result
   * carries truth TV_UNKNOWN and the decision effect is "notapplicable".
   */
  public void queryResources(String strMaker, String strObjectName, AttributeSet inputAttributes, String strQueryAttribute, Decision decision, ExtendedContext context)
    throws NotFoundException, ArmeRuntimeException, ResourceUndefinedException, BadParameterException, ArmeBoolEvalInternalException, CredvarException, NotReadyException, BaseException
  {
    if (isQueryAllChildResources(context)) {
      AttributeValue childResources = new AttributeValue(true);

      AccessElement ae = context.getAccessElement();

      List<ResourceEntry> resources = getChildResources(ae.getApplication(), ae.getResourceType(), ae.getResource());

      for (ResourceEntry res : resources) {
        childResources.addValue(ae.getApplication(), false);
        childResources.addValue(res.getType(), false);
        childResources.addValue(res.getName(), false);
      }

      EvalResultI back = new EvalResultI();
      back.appendData("com.bea.security.Authorization.allResources", childResources);

      back.setObject(strObjectName);
      back.setPrivilege(ae.getPrivilege());
      back.setTruth(TruthValue.TV_UNKNOWN);

      decision.effect = "notapplicable";
      decision.evaluationList.add(back); return;
    }
  }

  /**
   * Chooses the lookup by what the request names: no type lists every resource of the application,
   * a type without a name lists that type's resources, and both list all descendants of the named
   * resource. A null application policy gives an empty list; store failures become
   * ArmeRuntimeException.
   */
  private List<ResourceEntry> getChildResources(String appName, String type, String resourceName)
    throws ArmeRuntimeException, NotFoundException
  {
    ApplicationPolicy appPolicy = this.arme.getApplicationPolicyInternal(appName);

    if (appPolicy != null) {
      try {
        List<ResourceEntry> resources;
        if (type == null)
          resources = appPolicy.getRuntimeResourceManager().getAllResources();
        else {
          if (resourceName == null) {
            resources = appPolicy.getRuntimeResourceManager().getResources(type);
          }
          else {
            resources = appPolicy.getRuntimeResourceManager().getAllChildResources(resourceName, type, true, null);
          }
        }

        return resources;
      }
      catch (PolicyStoreException pse) {
        throw new ArmeRuntimeException(pse.getMessage());
      }
    }

    return new ArrayList(0);
  }

  /**
   * Returns whether the query-all-resources attribute is set, and in that case records it as a
   * used attribute of the request; a failure to record becomes ArmeRuntimeException.
   */
  private boolean isQueryAllChildResources(ExtendedContext context)
    throws ArmeRuntimeException
  {
    Object value = context.getAttributeFromContext("com.bea.security.authorization.queryAllResources");

    if (value == null)
      return false;
    try
    {
      context.addUsedAttributesIntoContext(AttributeElementFactory.createAttributeElement("com.bea.security.authorization.queryAllResources", value));

      return true;
    } catch (Exception ex) {
      throw new ArmeRuntimeException("Failed to record used attributes: " + ex.getMessage());
    }
  }

  /**
   * Same as the full overload with force false, so application roles already on the subject may be
   * reused.
   */
  public void queryRoles(String strSession, String strObjectName, AttributeSet inputAttributes, List<JpsApplicationRole> rolesArrayList, LongHolder timeout, ExtendedContext context)
    throws NotFoundException, ArmeRuntimeException, ResourceUndefinedException, BadParameterException, CredvarException, ArmeBoolEvalInternalException, ArmeRuntimeException, NotReadyException, BaseException
  {
    queryRoles(strSession, strObjectName, inputAttributes, rolesArrayList, timeout, context, false);
  }

  /**
   * Computes the application roles of the request's subject, appends them to rolesArrayList and
   * writes the result's cache lifetime into timeout. Principals are sorted into users and groups,
   * this application's roles, and the authenticated and anonymous roles. Without role policies
   * roles are static grants or the subject's own roles; with role policies each policy's condition
   * is evaluated, its roles granted or denied, and denials subtracted. A seed PDP merges roles
   * from the context's role collector, and the resulting sets are published to that collector.
   */
  public void queryRoles(String strSession, String strObjectName, AttributeSet inputAttributes, List<JpsApplicationRole> rolesArrayList, LongHolder timeout, ExtendedContext context, boolean force)
    throws NotFoundException, ArmeRuntimeException, ResourceUndefinedException, BadParameterException, CredvarException, ArmeBoolEvalInternalException, ArmeRuntimeException, NotReadyException, BaseException
  {
    AccessElement ae = context.getAccessElement();
    ApplicationPolicy appPolicy;
    try {
      appPolicy = this.arme.getApplicationPolicyInternal(ae.getApplication(), context);
    }
    catch (Exception ex) {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.log(Level.FINE, "Cannot obtain ApplicationPolicy object for application {0}. No application roles are added to the response.", new Object[] { ae.getApplication() });
      }

      // On a seed PDP an unknown application still yields the collector's granted roles that are
      // not also denied.
      if (isSeedPDP()) {
        AppRolesCollector collector = getAppRolesCollector(context.contextHandler);

        if (collector != null) {
          for (JpsApplicationRole role : collector.getGrantedRoles()) {
            if (!collector.getDeniedRoles().contains(role))
              rolesArrayList.add(role);
          }
        }
      }
      return;
    }
    EvalSession evalSession;
    try {
      ApplicationRoleManager roleMgr = appPolicy.getRuntimeApplicationRoleManager();
      boolean dynamicRolesPresent = roleMgr.rolePoliciesPresent();

      ResourceEntry runtimeResource = getResource(appPolicy, context, false);

      // A local Decision only supplies the lists the session is built with; it is not returned or
      // read afterwards.
      Decision decision = new Decision();
      evalSession = new EvalSession(null, inputAttributes, decision.evaluationList, runtimeResource, strObjectName, null, context, decision.getObligationsHolder(), this.policyMap, this.arme);

      DebugStore debugStore = DebugStoreUtil.getDebugStore(context);
      if (debugStore != null) {
        debugStore.setRequestParameters(new DebugUserInfo(context.subject.getPrincipals()), ae.getApplication(), ae.getPrivilege(), ae.getResource(), ae.getResourceType());

        debugStore.setResourceLocated(isResourcePresent(appPolicy, context));
        if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.fine("Reource found: " + strObjectName);
        }
        PolicyMatchInfo.initializePolicyMatchInfoInstance();
      }

      // A copy, because processAuthenticatedAndAnonymousPrincipals removes application roles from
      // the set it is given, and removing them from the subject's own set would change the
      // subject.
      Set<Principal> principals = new HashSet<>();

      Set<Principal> originalPrincipals = context.subject.getPrincipals();

      principals.addAll(originalPrincipals);

      Set<JpsApplicationRole> appRoles = new HashSet<>();
      List<Principal> entUsersAndGroups = new ArrayList<>();
      List<JpsApplicationRole> anonymousAndAuthenticatedRoles = new ArrayList<>(2);

      boolean appRolesPresent = processAuthenticatedAndAnonymousPrincipals(principals, appRoles, evalSession, entUsersAndGroups, anonymousAndAuthenticatedRoles);

      Set<JpsApplicationRole> jpsRoles;
      if (!dynamicRolesPresent)
      {
        // Seed path: the subject's roles seed the result before the collector's granted roles are
        // merged into appRoles by name, so those collector roles reach jpsRoles only through what
        // getAllGrantedAppRoles returns. The collector's denied roles are subtracted last.
        if (isSeedPDP()) {
          AppRolesCollector collector = getAppRolesCollector(context.contextHandler);

          jpsRoles = new HashSet<>();
          jpsRoles.addAll(appRoles);

          if (collector != null) {
            copyAppRoles(collector.getGrantedRoles(), appRoles);
          }
          jpsRoles.addAll(roleMgr.getAllGrantedAppRoles(entUsersAndGroups, appRoles));

          if ((collector != null) && (!collector.getDeniedRoles().isEmpty())) {
            jpsRoles = roleMgr.computeEffectiveRoles(jpsRoles, collector.getDeniedRoles());
          }

        }
        else if ((appRolesPresent) && (!force))
        {
          // Roles this application already placed on the subject are reused unless the caller
          // forces recomputation.
          jpsRoles = appRoles;
        } else {
          // Static grants computed from users, groups and the authenticated or anonymous roles.
          jpsRoles = roleMgr.getAllGrantedAppRolesFromEntUsersGroupsAnonymousAuthenticatedRoles(entUsersAndGroups, anonymousAndAuthenticatedRoles);
        }

        setAppRolesCollector(context.contextHandler, jpsRoles);
      } else {
        // With role policies, static grants are the starting point and each policy below can add
        // grants or denials.
        Set<JpsApplicationRole> grantedRoles = roleMgr.getGrantedStaticAppRoles(entUsersAndGroups, appRoles);
        Set<JpsApplicationRole> deniedRoles = new HashSet<>(3);

        // principals no longer holds this application's roles, which the helper removed from this
        // copy.
        Set<RuntimeRolePolicy> rolePolicies = roleMgr.getPolicies(principals, runtimeResource);

        if (debugStore != null) {
          debugStore.populateRolePolicies(rolePolicies);
        }
        if (rolePolicies != null) {
          for (RuntimeRolePolicy runtimePolicy : rolePolicies) {
            List runtimeRules = runtimePolicy.getRuntimeRule();
            RuntimeRule runtimeRule = (RuntimeRule)runtimeRules.get(0);

            RuntimeRule.EffectType effect = runtimeRule.getEffect();

            RuleExpressionEntry condition = runtimeRule.getCondition();
            Expression expression = condition == null ? null : condition.getExpressionComp();

            // Role policies are evaluated without obligations.
            List obligations = null;

            BoolEvaluator boolEval = this.arme.boolEvaluatorInstance;

            evalSession.setRuntimePolicy(runtimePolicy);

            TruthValue truthValue = boolEval.boolEvalRecursive(evalSession, expression, obligations, context);

            // A role policy whose condition holds contributes all its dynamic roles, granted or
            // denied according to its rule's effect.
            if (TruthValue.TV_TRUE.equals(truthValue)) {
              evalSession.setTimeout();

              if (effect == RuntimeRule.EffectType.GRANT)
                grantedRoles.addAll(runtimePolicy.getDynamicRoles());
              else {
                deniedRoles.addAll(runtimePolicy.getDynamicRoles());
              }
            }

            if ((debugStore != null) && (debugStore.getRolePolicy(runtimePolicy) != null)) {
              debugStore.getRolePolicy(runtimePolicy).setPolicyEvalResult(TruthValue.TV_TRUE.equals(truthValue));

              debugStore.getRolePolicy(runtimePolicy).setHasBeenEvaluated(true);
            }

          }

        }

        if (isSeedPDP()) {
          AppRolesCollector collector = getAppRolesCollector(context.contextHandler);

          if (collector != null) {
            copyAppRoles(collector.getGrantedRoles(), grantedRoles);

            copyAppRoles(collector.getDeniedRoles(), deniedRoles);
          }
        }

        // Effective roles are computed from the collected grants and denials, which on a seed PDP
        // include the collector's.
        jpsRoles = roleMgr.computeEffectiveRoles(grantedRoles, deniedRoles);

        if (debugStore != null) {
          debugStore.populateStaticRoleGrants();
        }

        // The collector receives the flattened grant and deny sets rather than the effective
        // roles.
        setAppRolesCollector(context.contextHandler, (AbstractRoleManager)roleMgr, grantedRoles, deniedRoles);
      }

      if (jpsRoles != null)
        for (JpsApplicationRole role : jpsRoles) {
          rolesArrayList.add(role);

          if (debugStore != null) {
            debugStore.addGrantedRole(JpsCommonUtil.getApplicationRoleName(role));
          }

        }

      // Within queryAccess the debug store is printed by queryAccess itself, so only a standalone
      // role query prints here.
      if ((debugStore != null) && (!debugStore.isAccessAllowedCall()))
        DebugStoreUtil.printToLogFile(debugStore);
    }
    catch (PolicyStoreException e)
    {
      // Store failures become ResourceUndefinedException; CredvarException passes unchanged and
      // anything else is wrapped in ArmeRuntimeException with its cause.
      ResourceUndefinedException re = new ResourceUndefinedException(e.getMessage());
      re.initCause(e);
      throw re;
    }
    catch (CredvarException e)
    {
      throw e;
    } catch (Exception e) {
      ArmeRuntimeException aremExcp = new ArmeRuntimeException(e.getMessage());
      aremExcp.initCause(e);
      throw aremExcp;
    } finally {
      PolicyMatchInfo.clearPolicyMatchInfoInstance();
    }

    // The role result's lifetime: the session timeout, or the decision-cache TTL when the session
    // timeout is -1 and the TTL is larger, as in getTimeOut.
    timeout.value = evalSession.timeout();

    if (timeout.value == -1L) {
      long ttl = this.arme.getDecisionCacheTTL();
      if (ttl > evalSession.timeout())
        timeout.value = ttl;
    }
  }

  /**
   * Sorts principals into authenticated and anonymous roles, this application's roles (matched by
   * case-insensitive application ID) and everything else as users and groups. When application
   * roles were found, they and any authenticated or anonymous role are removed from principals.
   * Implicit roles are then added when enabled: an anonymous role for an empty subject, or an
   * authenticated role for a non-empty subject with neither role. A subject holding only a user
   * and a group, with the authenticated role enabled, ends with both in entUsersAndGroups, the
   * authenticated role in appRoles, and a false return.
   */
  private boolean processAuthenticatedAndAnonymousPrincipals(Set<Principal> principals, Set<JpsApplicationRole> appRoles, EvalSession evalSession, List<Principal> entUsersAndGroups, List<JpsApplicationRole> anonymousAndAuthenticatedRoles)
  {
    JpsAnonymousRole anonRole = null;
    JpsAuthenticatedRole authRole = null;
    boolean appRolesPresent = false;
    boolean anonymousrolepresent = false;
    boolean authenticatedRolePresent = false;

    boolean origPrincipalsIsEmpty = principals.isEmpty();

    for (Principal p : principals) {

      if ((p instanceof JpsAuthenticatedRole)) {
        authRole = (JpsAuthenticatedRole)p;
        ((List)anonymousAndAuthenticatedRoles).add(authRole);
        authenticatedRolePresent = true;
      }
      else if ((p instanceof JpsAnonymousRole)) {
        anonRole = (JpsAnonymousRole)p;
        ((List)anonymousAndAuthenticatedRoles).add(anonRole);
        anonymousrolepresent = true;
      }
      else if ((p instanceof ApplicationRole)) {
        // Roles of other applications, and every application role when the session has no
        // application name, are neither kept nor treated as users or groups.
        if ((evalSession.getApplicationName() != null) && (evalSession.getApplicationName().equalsIgnoreCase(((JpsApplicationRole)p).getAppID())))
        {
          appRoles.add((JpsApplicationRole)p);
          appRolesPresent = true;
        }
      }
      else {
        entUsersAndGroups.add(p);
      }
    }

    if (appRoles.size() > 0) {
      if (authRole != null)
        ((Set)appRoles).add(authRole);
      if (anonRole != null) {
        ((Set)appRoles).add(anonRole);
      }
      // Removes this application's roles, together with the authenticated and anonymous roles,
      // from the given set.
      principals.removeAll(appRoles);

      if (!appRolesPresent)
      {
        return appRolesPresent;
      }

    }

    boolean isAuthenticatedRoleEnable = this.arme.isAuthenticatedRoleEnable();
    boolean isAnonymousRoleEnable = this.arme.isAnonymousRoleEnable();

    if (origPrincipalsIsEmpty) {
      if (isAnonymousRoleEnable) {
        JpsAnonymousRole anonymousRole = AzPrincipalUtil.createJpsAnonymousRole();

        ((Set)appRoles).add(anonymousRole);
        ((List)anonymousAndAuthenticatedRoles).add(anonymousRole);
      }
    } else {
      if (!anonymousrolepresent) {
        if (!authenticatedRolePresent) {
          if (isAuthenticatedRoleEnable) {
            JpsAuthenticatedRole authenticatedRole = AzPrincipalUtil.createJpsAuthenticatedRole();

            ((Set)appRoles).add(authenticatedRole);
            ((List)anonymousAndAuthenticatedRoles).add(authenticatedRole);
          }
        } else {
          ((Set)appRoles).add(authRole);
        }
      } else {
        // When the subject already has the anonymous role, it and any authenticated role are added
        // to appRoles.
        appRoles.addAll(anonymousAndAuthenticatedRoles);
      }
    }

    return appRolesPresent;
  }

  /**
   * Returns null for every resource name.
   */
  public AttributeValue queryExternalAttributes(String strResourceName)
    throws ArmeRuntimeException
  {
    return null;
  }

  /**
   * Fills the holders from the app guard instance, with the directory always "DEFAULT". isActive
   * is set to false only when the activation check throws NotReadyException; other exceptions are
   * logged and, like success, leave isActive as the caller passed it.
   */
  public void queryDeployment(LongHolder policy, StringHolder domain, StringHolder location, StringHolder localName, StringHolder directory, BooleanHolder isActive)
  {
    AppGuardInstanceii ag = this.arme.appGuardInstance;

    policy.value = ag.getPolicyNumber();

    domain.value = ag.getDomainName();

    location.value = ag.getLocationName();

    localName.value = ag.getAppGuardName();

    directory.value = "DEFAULT";
    try
    {
      this.arme.checkActivation();
    } catch (NotReadyException e) {
      isActive.value = false;
    }
    catch (Exception e) {
      LOGGER.fine("Query deployment exception \n" + e.toString());
    }
  }
  /**
   * Any non-zero value enables collection; for example 0 disables and 5 enables.
   */
  public void enablePerfStatistics(int enable) {
    boolean statEnable = 0 != enable;
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("Activating ARME performance stastics: " + statEnable);
    }

    this.arme.getArmePerformanceCollector().enablePerfStats(statEnable);

    if (LOGGER.isLoggable(Level.FINE))
      LOGGER.fine("ARME performance statistics has been activated: " + statEnable);
  }

  /**
   * Does nothing when the collector is disabled. Otherwise attribute and function statistics are
   * each fed through their own PerfDataReducer into fresh lists, and the output lists are extended
   * only after both inputs were found, so a missing function list throws ArmeRuntimeException with
   * neither output touched.
   */
  public void queryPerfStastics(List<PerfData> attrDataOut, List<PerfData> funcDataOut)
    throws ArmeRuntimeException
  {
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("Retrieving ARME performance statistics...");
    }

    ArmePerformanceCollector perfCollector = this.arme.getArmePerformanceCollector();
    if (perfCollector.isEnabled()) {
      List<ArmePerformanceStats> attrStats = perfCollector.getAttrPerfStats();

      List<ArmePerformanceStats> funcStats = perfCollector.getFuncPerfStats();

      List attrData = new ArrayList();
      List funcData = new ArrayList();

      if (attrStats == null) {
        throw new ArmeRuntimeException("can not find any attribute performance information");
      }
      PerfDataReducer attrperfDataReducer = new PerfDataReducer(attrData);

      for (ArmePerformanceStats temp : attrStats) {
        attrperfDataReducer.blacketOperator(temp);
      }

      if (funcStats == null) {
        throw new ArmeRuntimeException("can not find any func performance information");
      }
      PerfDataReducer funcperfDataReducer = new PerfDataReducer(funcData);

      for (ArmePerformanceStats temp : funcStats) {
        funcperfDataReducer.blacketOperator(temp);
      }

      attrDataOut.addAll(attrData);

      funcDataOut.addAll(funcData);
    }
  }

  /**
   * Answers which actions the subject may perform on one resource. Actions come from the
   * requestedActions context attribute, or else all actions of the resource type, or else its
   * all-action. Each action is evaluated in its own session; TV_TRUE lists it as granted and
   * anything else as denied. The lists are returned as grantedActions and deniedActions
   * attributes, the effect is always "permit", and the timeout is the smallest per-action
   * lifetime.
   */
  public void queryPrivileges(String strSession, String priv, String strObjectName, AttributeSet inputAttributes, Decision decision, ExtendedContext context, Collection evalResults)
    throws ArmeRuntimeException, NotFoundException, ResourceUndefinedException, BadParameterException, CredvarException, ArmeBoolEvalInternalException, NotReadyException, BaseException
  {
    List grantedPrivileges = new ArrayList();
    List deniedPrivileges = new ArrayList();
    AccessElement ae = context.getAccessElement();

    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("Query privileges for resource " + ae.getResource() + ", resource type " + ae.getResourceType() + ", user ");
    }

    ApplicationPolicy appPolicy = this.arme.getApplicationPolicyInternal(ae.getApplication(), context);

    // Start value for a minimum; each evaluated action lowers it.
    long timeout = Long.MAX_VALUE;
    try {
      LongHolder lh = new LongHolder();

      javax.security.auth.Subject armeSubject = getClonedSubjectWithRoles(strObjectName, ae, context, inputAttributes, lh, strSession);

      ResourceTypeEntry type = appPolicy.getRuntimeResourceTypeManager().getResourceType(ae.getResourceType());

      ResourceEntry runtimeResource = appPolicy.getRuntimeResourceManager().getResource(ae.getResource(), ae.getResourceType());

      List requestedPrivs = (List)context.getAttributeFromContext("com.bea.security.authorization.requestedActions");

      // The requested actions are recorded as used even when absent.
      context.addUsedAttributesIntoContext(AttributeElementFactory.createAttributeElement("com.bea.security.authorization.requestedActions", requestedPrivs));

      Collection<String> searchActions = null;

      if ((requestedPrivs == null) || (requestedPrivs.size() == 0)) {
        if (type.getActions().size() > 0) {
          searchActions = type.getActions();
        }
        else if (type.getAllAction() != null) {
          searchActions = new HashSet<>(1);
          searchActions.add(type.getAllAction());
        }
      } else {
        searchActions = new HashSet<>();
        for (Object obj : requestedPrivs) {
          searchActions.add((String)obj);
        }
      }

      for (String action : searchActions) {
        // A fresh session per action keeps one action's missing-attribute exceptions and timeout
        // separate from the next.
        EvalSession evalSession = new EvalSession(null, inputAttributes, decision.evaluationList, runtimeResource, strObjectName, null, context, decision.getObligationsHolder(), this.policyMap, this.arme);

        evalSession.setArmeSubject(armeSubject);
        evalSession.setResourceTypeEntry(type);

        TruthValue truthValue = null;
        if (useOldAuthzEval) {
          Set privileges = new HashSet();
          privileges.add(action);

          List policies = appPolicy.getPolicies(armeSubject, runtimeResource, privileges, context.contextHandler, context.getSubjectAttributes(), context.getResourceAttributes(), context.getActionAttributes(), context.getEnvironmentAttributes());

          truthValue = authEvalWorker(policies, evalSession, ae.getResource(), action, context, false);
        }
        else
        {
          // The session's action list holds just the action being evaluated.
          evalSession.getActions().clear();
          evalSession.getActions().add(action);

          EvaluationState.EvaluationResult result = evaluate(evalSession, ae.getResource(), action, appPolicy, context, false);

          // The TV_FALSE set here is replaced by the mapping below, since the result is neither
          // PERMIT nor DENY; either way the action ends up denied.
          if ((!evalSession.getMissingAttributeExceptioins().isEmpty()) && 
            (result != EvaluationState.EvaluationResult.PERMIT) && (result != EvaluationState.EvaluationResult.DENY))
          {
            CredvarException exception = evalSession.getMissingAttributeExceptioins().get(0);

            if (!exception.getReason().equals("cred var not available")) {
              throw exception;
            }
            addMissingAttributeIntoEvalResult(priv, strObjectName, evalResults, exception.getName());

            truthValue = TruthValue.TV_FALSE;
          }

          if (result == EvaluationState.EvaluationResult.PERMIT)
            truthValue = TruthValue.TV_TRUE;
          else if (result == EvaluationState.EvaluationResult.DENY)
            truthValue = TruthValue.TV_FALSE;
          else {
            truthValue = TruthValue.TV_UNKNOWN;
          }
        }
        if (TruthValue.TV_TRUE.equals(truthValue)) {
          grantedPrivileges.add(action);
        } else if (TruthValue.TV_FALSE.equals(truthValue)) {
          deniedPrivileges.add(action);
        }
        else
        {
          // Unknown results are denied, so the denied list mixes explicit denials with actions no
          // policy decided.
          if (!TruthValue.TV_UNKNOWN.equals(truthValue)) {
            throw new ArmeRuntimeException("Unreachable Scenario only if TruthValue has other values.");
          }

          deniedPrivileges.add(action);
        }

        // For example per-action lifetimes of 300 and 60 give a decision timeout of 60.
        long internalTime = getTimeOut(this.arme, evalSession);

        if (internalTime < timeout)
          timeout = internalTime;
      }
    }
    catch (PolicyStoreException e)
    {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("queryPrivileges: policy store exception: \n" + e.toString());
      }

      ResourceUndefinedException exception = new ResourceUndefinedException(e.getMessage());
      exception.initCause(e);
      throw exception;
    }

    // The answer is carried in the attributes, so the effect is "permit" even when every action is
    // denied.
    decision.effect = "permit";
    decision.timeOut = timeout;

    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("Query privileges result for resource " + ae.getResource() + ", user ");

      LOGGER.fine("Granted privileges: " + grantedPrivileges);
      LOGGER.fine("Denied privileges: " + deniedPrivileges);
    }

    if (grantedPrivileges.size() > 0) {
      appendReturnAttribute("com.bea.security.Authorization.grantedActions", grantedPrivileges, evalResults, priv, strObjectName);
    }

    if (deniedPrivileges.size() > 0)
      appendReturnAttribute("com.bea.security.Authorization.deniedActions", deniedPrivileges, evalResults, priv, strObjectName);
  }

  /**
   * Wraps one value as the single attribute of an EvalResultImpl with an empty rule ID, the given
   * privilege and resource, and GRANT, and adds it to the output collection.
   */
  private void appendReturnAttribute(String attrName, Object value, Collection evalResultsOut, String priv, String resource)
    throws BadParameterException
  {
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("Append return attribute for " + attrName);
    }

    AttributeElement attr = AttributeElementFactory.createAttributeElement(attrName, value);

    List outAttrs = new ArrayList();
    outAttrs.add(attr);

    EvalResultImpl outEval = new EvalResultImpl("", priv, resource, AccessAllowed.GRANT, outAttrs);

    evalResultsOut.add(outEval);
  }

  /**
   * Chooses how to answer action queries across a resource's children. The permission-cache
   * strategy is used only when the application policy is bound, its PDP configuration enables the
   * resource permissions cache, the request names a resource, and that resource has more than 100
   * children; otherwise each child is evaluated one by one. The child list fetched for the size
   * check is passed on so it is not fetched again.
   */
  public void queryPrivilegesOnChildResource(String strMaker, String priv, String strObjectName, AttributeSet inputAttributes, Decision decision, ExtendedContext context, Collection evalResults)
    throws ArmeRuntimeException, NotFoundException, ResourceUndefinedException, BadParameterException, CredvarException, ArmeBoolEvalInternalException, NotReadyException, BaseException
  {
    AccessElement ae = context.getAccessElement();

    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("Query privileges for cliping resource " + ae.getResource() + ", resource type " + ae.getResourceType() + ", user ");
    }

    ApplicationPolicy appPolicy = this.arme.getApplicationPolicyInternal(ae.getApplication(), context);

    boolean usePermissionMatch = false;

    // The cast requires the application policy to be an ApplicationPolicyImpl.
    ApplicationPolicyImpl appPolicyImpl = (ApplicationPolicyImpl)appPolicy;

    if ((appPolicyImpl.isBound()) && (appPolicyImpl.getPDPConfig().isResourcePermissionsCacheEnabled())) {
      usePermissionMatch = true;
    }

    List allResources = null;
    if ((usePermissionMatch) && (ae.getResource() != null)) {
      allResources = getChildResources(ae.getApplication(), ae.getResourceType(), ae.getResource());

      // the permission cache only pays off for larger resource trees
      if (allResources.size() <= 100) {
        usePermissionMatch = false;
      }
    }
    if (usePermissionMatch)
      queryPrivilegesOnChildResourceByPermissionCache(strMaker, priv, strObjectName, inputAttributes, decision, context, evalResults);
    else
      queryPrivilegesOnChildResourceByResourceIteration(strMaker, priv, strObjectName, inputAttributes, decision, context, evalResults, allResources);
  }

  /**
   * Evaluates every requested action on every child resource, one pair at a time. Results are
   * keyed by the list [application, type, name], which compares by content, and returned as
   * grantedResourceActions and deniedResourceActions. When the context has
   * granted_resource_action_only, denied actions are neither collected nor returned.
   */
  private void queryPrivilegesOnChildResourceByResourceIteration(String strMaker, String priv, String strObjectName, AttributeSet inputAttributes, Decision decision, ExtendedContext context, Collection evalResults, List<ResourceEntry> allResources)
    throws ArmeRuntimeException, NotFoundException, ResourceUndefinedException, BadParameterException, CredvarException, ArmeBoolEvalInternalException, NotReadyException, BaseException
  {
    AccessElement ae = context.getAccessElement();
    String originalResourceName = ae.getResource();
    String originalResourceType = ae.getResourceType();
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("Query privileges for cliping resource " + ae.getResource() + ", resource type " + ae.getResourceType() + ", user ");
    }

    ApplicationPolicy appPolicy = this.arme.getApplicationPolicyInternal(ae.getApplication(), context);

    long timeout = Long.MAX_VALUE;
    try {
      String strSession = null;
      LongHolder lh = new LongHolder();

      javax.security.auth.Subject armeSubject = getClonedSubjectWithRoles(strObjectName, ae, context, inputAttributes, lh, strSession);

      List requestedPrivs = (List)context.getAttributeFromContext("com.bea.security.authorization.requestedActions");

      context.addUsedAttributesIntoContext(AttributeElementFactory.createAttributeElement("com.bea.security.authorization.requestedActions", requestedPrivs));

      Collection<String> searchActions = null;

      // Without requested actions searchActions stays null, and each child's own type supplies its
      // actions below.
      if ((requestedPrivs != null) && (requestedPrivs.size() != 0)) {
        searchActions = new HashSet<>();
        for (Object obj : requestedPrivs) {
          searchActions.add((String)obj);
        }
      }

      List<ResourceEntry> resources = allResources;

      if (resources == null) {
        resources = getChildResources(ae.getApplication(), ae.getResourceType(), ae.getResource());
      }

      Map grantedResourcePrivileges = new HashMap(3);
      Map deniedResourcePrivileges = new HashMap(3);

      Map unknownResourcePrivileges = new HashMap();
      boolean queryReturnAllowed = false;

      if (context.getAttributeFromContext("granted_resource_action_only") != null) {
        queryReturnAllowed = true;
      }
      // When the request names no type, the type is looked up per child below.
      ResourceTypeEntry resType = getResourceType(appPolicy, context);

      for (ResourceEntry runtimeResource : resources) {
        // While a child is evaluated the context's access element names it; the finally block
        // restores the original name and type.
        ae.setResource(runtimeResource.getName());
        ae.setResourceType(runtimeResource.getType());

        List grantedPrivileges = new ArrayList();
        List deniedPrivileges = new ArrayList();
        Collection<String> actions = null;

        if (originalResourceType == null) {
          resType = appPolicy.getRuntimeResourceTypeManager().getResourceType(runtimeResource.getType());
        }

        if (searchActions == null) {
          Set<String> rtactions = resType.getActions();

          if ((rtactions != null) && (rtactions.size() > 0)) {
            actions = rtactions;
          }
          else if (resType.getAllAction() != null) {
            actions = new HashSet<>(1);
            actions.add(resType.getAllAction());
          }

        }
        else
        {
          actions = searchActions;
        }

        List names = new ArrayList();
        names.add(appPolicy.getName());
        names.add(runtimeResource.getType());
        names.add(runtimeResource.getName());

        for (String action : actions) {
          EvalSession evalSession = new EvalSession(null, inputAttributes, decision.evaluationList, runtimeResource, strObjectName, null, context, decision.getObligationsHolder(), this.policyMap, this.arme);

          evalSession.setArmeSubject(armeSubject);
          evalSession.setResourceTypeEntry(resType);

          TruthValue truthValue = TruthValue.TV_UNKNOWN;
          if (useOldAuthzEval) {
            Set privileges = new HashSet();
            privileges.add(action);
            List policies = appPolicy.getPolicies(armeSubject, runtimeResource, privileges, context.contextHandler, context.getSubjectAttributes(), context.getResourceAttributes(), context.getActionAttributes(), context.getEnvironmentAttributes());

            // With no matching policies the action is unknown and, unless only granted actions are
            // wanted, denied.
            if (policies.size() > 0)
              try {
                truthValue = authEvalWorker(policies, evalSession, ae.getResource(), action, context, false);
              }
              catch (CredvarException ce)
              {
                if (!ce.getReason().equals("cred var not available")) {
                  throw ce;
                }
                addMissingAttributeIntoEvalResult(priv, strObjectName, evalResults, ce.getName());

                truthValue = TruthValue.TV_FALSE;
              }
            else {
              truthValue = TruthValue.TV_UNKNOWN;
            }
          }
          else {
            evalSession.getActions().clear();
            evalSession.getActions().add(action);

            EvaluationState.EvaluationResult result = evaluate(evalSession, runtimeResource.getName(), action, appPolicy, context, false);

            if ((!evalSession.getMissingAttributeExceptioins().isEmpty()) && 
              (result != EvaluationState.EvaluationResult.PERMIT) && (result != EvaluationState.EvaluationResult.DENY))
            {
              CredvarException exception = evalSession.getMissingAttributeExceptioins().get(0);

              if (!exception.getReason().equals("cred var not available")) {
                throw exception;
              }
              addMissingAttributeIntoEvalResult(priv, strObjectName, evalResults, exception.getName());

              truthValue = TruthValue.TV_FALSE;
            }

            if (result == EvaluationState.EvaluationResult.PERMIT)
              truthValue = TruthValue.TV_TRUE;
            else if (result == EvaluationState.EvaluationResult.DENY)
              truthValue = TruthValue.TV_FALSE;
            else {
              truthValue = TruthValue.TV_UNKNOWN;
            }
          }
          if (TruthValue.TV_TRUE.equals(truthValue)) {
            grantedPrivileges.add(action);
          } else if (TruthValue.TV_FALSE.equals(truthValue)) {
            if (!queryReturnAllowed) {
              deniedPrivileges.add(action);
            }
          }
          else
          {
            if (!TruthValue.TV_UNKNOWN.equals(truthValue)) {
              throw new ArmeRuntimeException("Unreachable Scenario only if TruthValue has other values.");
            }

            if (!queryReturnAllowed) {
              deniedPrivileges.add(action);

              if (LOGGER.isLoggable(Level.FINE)) {
                // The unknown map is filled only when FINE logging is on, and is only logged.
                unknownResourcePrivileges.put(names, deniedPrivileges);
              }

            }

          }

          long internalTime = getTimeOut(this.arme, evalSession);

          if (internalTime < timeout)
            timeout = internalTime;
        }
        // A child with no granted action still gets an entry, with an empty list.
        grantedResourcePrivileges.put(names, grantedPrivileges);

        if (!queryReturnAllowed) {
          deniedResourcePrivileges.put(names, deniedPrivileges);
        }

        if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.fine("Query privileges result for child resource " + runtimeResource.getName() + ", user ");
        }

      }

      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.logp(Level.FINE, CLASSNAME, "queryRA", "GrantedPriv: " + grantedResourcePrivileges.size() + ", " + grantedResourcePrivileges);

        LOGGER.logp(Level.FINE, CLASSNAME, "queryRA", "DeniesPriv:" + deniedResourcePrivileges.size() + ", " + deniedResourcePrivileges);

        LOGGER.logp(Level.FINE, CLASSNAME, "queryRA", "UnknownPriv:" + unknownResourcePrivileges.size() + ", " + unknownResourcePrivileges);
      }

      if (grantedResourcePrivileges.size() > 0) {
        appendReturnAttribute("com.bea.security.Authorization.grantedResourceActions", grantedResourcePrivileges, evalResults, priv, strObjectName);
      }

      if ((!queryReturnAllowed) && (deniedResourcePrivileges.size() > 0))
        appendReturnAttribute("com.bea.security.Authorization.deniedResourceActions", deniedResourcePrivileges, evalResults, priv, strObjectName);
    }
    catch (PolicyStoreException e)
    {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("queryPrivileges: policy store exception: \n" + e.toString());
      }

      ResourceUndefinedException exception = new ResourceUndefinedException(e.getMessage());
      exception.initCause(e);
      throw exception;
    } finally {
      ae.setResource(originalResourceName);
      ae.setResourceType(originalResourceType);
    }

    decision.effect = "permit";
    decision.timeOut = timeout;
  }

  /**
   * Reports a missing attribute as a DENY result carrying the attribute name. When the name starts
   * with the request's scope, the scope and the following separator are cut off; for example scope
   * "s" and attribute "s!x" report "x".
   */
  private void addMissingAttributeIntoEvalResult(String priv, String object, Collection evalResultsOut, String attributeName)
    throws BadParameterException
  {
    String scopeFreeAttributeName = attributeName;
    String scope = ArmeUtility.getScope(this.arme.getDeploymentParent(), object);

    if ((scope != null) && 
      (scopeFreeAttributeName.startsWith(scope))) {
      scopeFreeAttributeName = scopeFreeAttributeName.substring((scope + "!").length());
    }

    List attrNames = new ArrayList(1);

    attrNames.add(scopeFreeAttributeName);

    List outAttrs = new ArrayList(1);

    AttributeElement attr = AttributeElementFactory.createAttributeElement(Text.ASI_QUALIFIED_MISSING_ATTRIBUTE, attrNames);

    outAttrs.add(attr);

    EvalResultImpl outEval = new EvalResultImpl("", priv, object, AccessAllowed.DENY, outAttrs);

    evalResultsOut.add(outEval);
  }

  /**
   * Answers action queries over a large resource tree by evaluating each applicable policy once
   * per resource type instead of once per resource. Policies that do not read resource attributes
   * are evaluated without a resource; their permissions then mark actions allowed or denied on
   * named targets or on name patterns. Named results spread to descendants, denials override
   * grants, patterns and resource-attribute policies are applied per resource, and each child left
   * without an allowed entry is reported denied for all actions.
   */
  private void queryPrivilegesOnChildResourceByPermissionCache(String strMaker, String priv, String strObjectName, AttributeSet inputAttributes, Decision decision, ExtendedContext context, Collection evalResults)
    throws ArmeRuntimeException, NotFoundException, ResourceUndefinedException, BadParameterException, CredvarException, ArmeBoolEvalInternalException, NotReadyException, BaseException
  {
    AccessElement ae = context.getAccessElement();
    String originalResourceName = ae.getResource();
    String originalResourceType = ae.getResourceType();
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("Query privileges for cliping resource " + ae.getResource() + ", resource type " + ae.getResourceType() + ", user ");
    }

    ApplicationPolicy appPolicy = this.arme.getApplicationPolicyInternal(ae.getApplication(), context);

    long timeout = Long.MAX_VALUE;
    try
    {
      String strSession = null;
      LongHolder lh = new LongHolder();

      javax.security.auth.Subject armeSubject = getClonedSubjectWithRoles(strObjectName, ae, context, inputAttributes, lh, strSession);

      List requestedPrivs = (List)context.getAttributeFromContext("com.bea.security.authorization.requestedActions");

      context.addUsedAttributesIntoContext(AttributeElementFactory.createAttributeElement("com.bea.security.authorization.requestedActions", requestedPrivs));

      boolean queryReturnAllowed = false;
      // A named resource limits propagation in computeChildResources to descendants in the fetched
      // child list.
      boolean isResoureNamePresent = ae.getResource() != null;

      if (context.getAttributeFromContext("granted_resource_action_only") != null) {
        queryReturnAllowed = true;
      }
      List<ResourceTypeEntry> allResourceTypes = new ArrayList<>(1);
      if (ae.getResourceType() != null) {
        ResourceTypeEntry type = appPolicy.getRuntimeResourceTypeManager().getResourceType(ae.getResourceType());

        allResourceTypes.add(type);
      } else {
        // Without a requested type every resource type of the application is processed.
        allResourceTypes = appPolicy.getRuntimeResourceTypeManager().getAllResourceTypes();
      }

      Map grantedResourcePrivileges = new HashMap();
      Map deniedResourcePrivileges = new HashMap();

      Map unknownResourcePrivileges = new HashMap();

      for (ResourceTypeEntry type : allResourceTypes) {
        Set<String> actions = getToBeEvaluatedActions(requestedPrivs, type);

        List<RuntimePolicy> policies = appPolicy.getApplicablePolicies(armeSubject, type);

        List<ResourceEntry> allResources = getChildResources(ae.getApplication(), type.getName(), ae.getResource());

        Set<String> allResourceNames = new HashSet<>(allResources.size());
        for (ResourceEntry res : allResources) {
          allResourceNames.add(res.getName());
        }

        Map<String, Set<String>> tmpAllowedResActs = new HashMap<>();

        Map<String, Set<String>> tmpDeniedResActs = new HashMap<>();

        Map<String, RuntimePolicy> policiesWithComplexPermissions = new HashMap<>();

        Map<Pattern, Set<String>> grantedPatterns = new HashMap<>();
        Map<Pattern, Set<String>> deniedPatterns = new HashMap<>();

        Map<String, RuntimePolicy> policiesWithResourceAttrsInCondition = new HashMap<>();

        // No applicable policy: every child gets an empty granted list and, unless only granted
        // actions are wanted, all actions denied.
        if (policies.isEmpty()) {
          List emptyActions = new ArrayList(0);
          for (String resName : allResourceNames) {
            List names = new ArrayList(3);
            names.add(appPolicy.getName());

            names.add(type.getName());
            names.add(resName);

            grantedResourcePrivileges.put(names, emptyActions);

            if (!queryReturnAllowed) {
              deniedResourcePrivileges.put(names, actions);
            }
          }

        }
        else
        {
          for (RuntimePolicy runtimePolicy : policies) {
            List toBeEvaluatedPolicies = new ArrayList(1);

            toBeEvaluatedPolicies.add(runtimePolicy);

            // A policy already set aside for per-resource evaluation is not queued twice.
            if (policiesWithResourceAttrsInCondition.containsKey(runtimePolicy.getName())) {
              continue;
            }

            // policies depending on resource attributes are evaluated per resource later on
            if (runtimePolicy.hasResourceAttrsInCondition()) {
              policiesWithResourceAttrsInCondition.put(runtimePolicy.getName(), runtimePolicy);
            }
            else {
              // No resource is attached, so the outcome cannot depend on any particular child.
              EvalSession evalSession = new EvalSession(null, inputAttributes, decision.evaluationList, null, strObjectName, null, context, decision.getObligationsHolder(), this.policyMap, this.arme);

              evalSession.setArmeSubject(armeSubject);

              TruthValue truthValue = TruthValue.TV_UNKNOWN;
              try {
                truthValue = authEvalWorker(toBeEvaluatedPolicies, evalSession, null, null, context, false);
              }
              catch (CredvarException ce)
              {
                if (!ce.getReason().equals("cred var not available")) {
                  throw ce;
                }
                addMissingAttributeIntoEvalResult(priv, strObjectName, evalResults, ce.getName());

                truthValue = TruthValue.TV_FALSE;
              }

              // Only a matching grant policy yields TV_TRUE; a matching deny gives TV_FALSE and a
              // non-matching policy of either effect gives TV_UNKNOWN, so every policy that does
              // not grant marks its actions denied.
              if (TruthValue.TV_TRUE.equals(truthValue)) {
                addResourceActions(runtimePolicy, tmpAllowedResActs, policiesWithComplexPermissions, grantedPatterns, actions, allResourceNames, isResoureNamePresent);
              }
              else if (TruthValue.TV_FALSE.equals(truthValue)) {
                addResourceActions(runtimePolicy, tmpDeniedResActs, policiesWithComplexPermissions, deniedPatterns, actions, allResourceNames, isResoureNamePresent);
              }
              else
              {
                if (!TruthValue.TV_UNKNOWN.equals(truthValue))
                {
                  throw new ArmeRuntimeException("Unreachable Scenario only if TruthValue has other values.");
                }

                addResourceActions(runtimePolicy, tmpDeniedResActs, policiesWithComplexPermissions, deniedPatterns, actions, allResourceNames, isResoureNamePresent);
              }

              long internalTime = getTimeOut(this.arme, evalSession);

              if (internalTime < timeout) {
                timeout = internalTime;
              }
            }
          }

          // Allowed and denied actions of each named resource spread to its descendants before
          // deny overrides are applied.
          computeChildResources(tmpAllowedResActs, tmpDeniedResActs, appPolicy, type, isResoureNamePresent, allResourceNames);

          computeDenyOverride(tmpAllowedResActs, tmpDeniedResActs, actions);

          // The per-resource pass runs only when patterns or resource-attribute policies exist.
          if ((!grantedPatterns.isEmpty()) || (!deniedPatterns.isEmpty()) || (!policiesWithResourceAttrsInCondition.isEmpty()))
          {
            Map<String, Set<String>> tmpDirectAllowedResActs = new HashMap<>();

            Map<String, Set<String>> tmpDirectDeniedResActs = new HashMap<>();

            List policiesList = new ArrayList();
            policiesList.addAll(policiesWithResourceAttrsInCondition.values());

            Iterator<ResourceEntry> it = allResources.iterator();
            while (it.hasNext()) {
              ResourceEntry resEntry = it.next();
              String resName = resEntry.getName();

              boolean isAllActionsDenied = false;

              if ((!grantedPatterns.isEmpty()) || (!deniedPatterns.isEmpty())) {
                // Pattern matches come first; a resource whose actions patterns deny entirely
                // skips the resource-attribute policies.
                isAllActionsDenied = evalNameExpressions(resName, type, actions, grantedPatterns, deniedPatterns, tmpDirectAllowedResActs, tmpDirectDeniedResActs);
              }

              if (!isAllActionsDenied) {
                if (policiesList.size() <= 0) {
                  continue;
                }

                // The access element names the resource while resource-attribute policies are
                // evaluated; finally restores it.
                ae.setResource(resName);
                ae.setResourceType(type.getName());

                evalPoliciesWithResourceAttrs(policiesList, resEntry, type, actions, tmpDirectAllowedResActs, tmpDirectDeniedResActs, armeSubject, inputAttributes, decision, context);
              }

            }

            // Per-resource results are merged into the named-target maps, adding to existing
            // action sets.
            for (String resName : tmpDirectAllowedResActs.keySet()) {
              if (tmpAllowedResActs.get(resName) == null)
                tmpAllowedResActs.put(resName, tmpDirectAllowedResActs.get(resName));
              else {
                tmpAllowedResActs.get(resName).addAll(tmpDirectAllowedResActs.get(resName));
              }
            }
            for (String resName : tmpDirectDeniedResActs.keySet()) {
              if (tmpDeniedResActs.get(resName) == null)
                tmpDeniedResActs.put(resName, tmpDirectDeniedResActs.get(resName));
              else {
                tmpDeniedResActs.get(resName).addAll(tmpDirectDeniedResActs.get(resName));
              }
            }
            // Deny overrides run again after the merge.
            computeDenyOverride(tmpAllowedResActs, tmpDeniedResActs, actions);
          }

          for (String allowedRes : tmpAllowedResActs.keySet()) {
            List names = new ArrayList(3);
            names.add(ae.getApplication());
            names.add(type.getName());
            names.add(allowedRes);

            grantedResourcePrivileges.put(names, tmpAllowedResActs.get(allowedRes));
          }

          for (String deniedRes : tmpDeniedResActs.keySet()) {
            List names = new ArrayList(3);
            names.add(ae.getApplication());
            names.add(type.getName());
            names.add(deniedRes);

            deniedResourcePrivileges.put(names, tmpDeniedResActs.get(deniedRes));
          }

          // Every child with no allowed entry, including ones no policy mentions, is reported
          // denied for all actions; this replaces any denied entry already stored under the same
          // key.
          if (!queryReturnAllowed) {
            for (ResourceEntry re : allResources) {
              if (!tmpAllowedResActs.containsKey(re.getName())) {
                List names = new ArrayList(3);
                names.add(ae.getApplication());
                names.add(type.getName());
                names.add(re.getName());

                deniedResourcePrivileges.put(names, actions);
              }
            }
          }

        }

        if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.logp(Level.FINE, CLASSNAME, "queryRA", "GrantedPriv: " + grantedResourcePrivileges.size() + ", " + grantedResourcePrivileges);

          LOGGER.logp(Level.FINE, CLASSNAME, "queryRA", "DeniesPriv:" + deniedResourcePrivileges.size() + ", " + deniedResourcePrivileges);

          LOGGER.logp(Level.FINE, CLASSNAME, "queryRA", "UnknownPriv:" + unknownResourcePrivileges.size() + ", " + unknownResourcePrivileges);
        }

      }

      if (grantedResourcePrivileges.size() > 0) {
        appendReturnAttribute("com.bea.security.Authorization.grantedResourceActions", grantedResourcePrivileges, evalResults, priv, strObjectName);
      }

      if ((!queryReturnAllowed) && (deniedResourcePrivileges.size() > 0))
        appendReturnAttribute("com.bea.security.Authorization.deniedResourceActions", deniedResourcePrivileges, evalResults, priv, strObjectName);
    }
    catch (PolicyStoreException e)
    {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("queryPrivileges: policy store exception: \n" + e.toString());
      }

      ResourceUndefinedException exception = new ResourceUndefinedException(e.getMessage());
      exception.initCause(e);
      throw exception;
    } finally {
      ae.setResource(originalResourceName);
      ae.setResourceType(originalResourceType);
    }

    decision.effect = "permit";
    decision.timeOut = timeout;
  }

  /**
   * Applies deny-overrides per resource in the allowed map: actions also denied are removed from
   * the allowed set, and every requested action not allowed is added to the denied set, created
   * when missing. For example actions {read, write, delete}, allowed {read, write} and denied
   * {write} leave allowed {read} and denied {write, delete}. Resources only in the denied map are
   * left as they are.
   */
  private void computeDenyOverride(Map<String, Set<String>> tmpAllowedResActs, Map<String, Set<String>> tmpDeniedResActs, Set<String> actions)
  {
    List<String> tmpAllowedResList = new ArrayList<>();
    tmpAllowedResList.addAll(tmpAllowedResActs.keySet());

    for (String allowedRes : tmpAllowedResList) {
      Set<String> allowedActions = tmpAllowedResActs.get(allowedRes);

      Set<String> deniedActions = tmpDeniedResActs.get(allowedRes);

      if (deniedActions == null) {
        deniedActions = new HashSet<>();
        tmpDeniedResActs.put(allowedRes, deniedActions);
      }

      Iterator<String> it = allowedActions.iterator();
      while (it.hasNext()) {
        if (deniedActions.contains(it.next())) {
          it.remove();
        }
      }

      if (allowedActions.size() < actions.size()) {
        for (String act : actions)
          if (!allowedActions.contains(act))
            deniedActions.add(act);
      }
    }
  }

  /**
   * Propagates each resource's allowed and denied actions to all its descendants in the store. The
   * key lists are snapshotted first because the maps gain entries while being walked. When the
   * request named a resource, a descendant outside the fetched child set is removed from the map
   * instead of receiving actions.
   */
  private void computeChildResources(Map<String, Set<String>> tmpAllowedResActs, Map<String, Set<String>> tmpDeniedResActs, ApplicationPolicy appPolicy, ResourceTypeEntry type, boolean isResoureNamePresent, Set<String> allResourceNames)
    throws PolicyStoreException
  {
    List<String> tmpAllowedResList = new ArrayList<>();
    tmpAllowedResList.addAll(tmpAllowedResActs.keySet());

    for (String allowedRes : tmpAllowedResList) {
      Set<String> allowedActions = tmpAllowedResActs.get(allowedRes);

      List<ResourceEntry> resources = appPolicy.getRuntimeResourceManager().getAllChildResources(allowedRes, type.getName(), true, null);

      for (ResourceEntry childRes : resources) {
        if ((isResoureNamePresent) && (!allResourceNames.contains(childRes.getName()))) {
          if (tmpAllowedResActs.get(childRes.getName()) == null) continue;
          tmpAllowedResActs.remove(childRes.getName());
        }
        else
        {
          if (tmpAllowedResActs.get(childRes.getName()) == null) {
            tmpAllowedResActs.put(childRes.getName(), new HashSet<>());
          }
          tmpAllowedResActs.get(childRes.getName()).addAll(allowedActions);
        }
      }

    }

    List<String> tmpDeniedResList = new ArrayList<>();
    tmpDeniedResList.addAll(tmpDeniedResActs.keySet());

    for (String deniedRes : tmpDeniedResList) {
      Set<String> deniedActions = tmpDeniedResActs.get(deniedRes);

      List<ResourceEntry> resources = appPolicy.getRuntimeResourceManager().getAllChildResources(deniedRes, type.getName(), true, null);

      for (ResourceEntry childRes : resources) {
        if ((isResoureNamePresent) && (!allResourceNames.contains(childRes.getName()))) {
          if (tmpDeniedResActs.get(childRes.getName()) == null) continue;
          tmpDeniedResActs.remove(childRes.getName()); continue;
        }

        if (tmpDeniedResActs.get(childRes.getName()) == null) {
          tmpDeniedResActs.put(childRes.getName(), new HashSet<>());
        }
        for (String action : deniedActions)
          tmpDeniedResActs.get(childRes.getName()).add(action);
      }
    }
  }

  /**
   * Matches a resource's name and its ancestors' names against the denied patterns, then the
   * granted ones, adding matched actions to the resource's entries. Denied patterns stop once the
   * denied set is as large as the action set, and the method then returns true. Granted patterns
   * drop actions already denied and stop once the allowed set reaches full size. With actions
   * {read, write}, a denied pattern covering both returns true without consulting granted
   * patterns.
   */
  private boolean evalNameExpressions(String resName, ResourceTypeEntry type, Set<String> actions, Map<Pattern, Set<String>> grantedPatterns, Map<Pattern, Set<String>> deniedPatterns, Map<String, Set<String>> tmpAllowedResActs, Map<String, Set<String>> tmpDeniedResActs)
  {
    List<String> toBeMatchedResourceNames = parseHierachyResourceName(resName, type);

    boolean isAllActionsDenied = false;

    for (Pattern deniedPattern : deniedPatterns.keySet()) {
      if (isAllActionsDenied) {
        break;
      }

      boolean matched = false;
      for (String name : toBeMatchedResourceNames) {
        if (deniedPattern.matcher(name).matches()) {
          matched = true;
          break;
        }
      }

      if (matched) {
        if (tmpDeniedResActs.containsKey(resName)) {
          tmpDeniedResActs.get(resName).addAll(deniedPatterns.get(deniedPattern));
        }
        else {
          Set<String> acts = new HashSet<>(deniedPatterns.get(deniedPattern));

          tmpDeniedResActs.put(resName, acts);
        }

        if (tmpDeniedResActs.get(resName).size() == actions.size()) {
          isAllActionsDenied = true;
        }
      }

    }

    if (isAllActionsDenied) {
      return isAllActionsDenied;
    }
    Set<String> deniedActions = tmpDeniedResActs.get(resName);
    boolean isAllActionsGranted = false;

    Iterator<Pattern> it = grantedPatterns.keySet().iterator();
    while (it.hasNext()) {
      Pattern grantPattern = it.next();

      Set<String> grantedActionsInPattern = new HashSet<>(grantedPatterns.get(grantPattern));

      if (deniedActions != null) {
        grantedActionsInPattern.removeAll(deniedActions);
      }

      // A pattern whose actions are all already denied is skipped before the full-grant check.
      if (grantedActionsInPattern.size() == 0) continue; if (isAllActionsGranted) break;

      boolean matched = false;
      for (String name : toBeMatchedResourceNames) {
        if (grantPattern.matcher(name).matches()) {
          matched = true;

          break;
        }
      }
      if (matched) {
        if (tmpAllowedResActs.containsKey(resName)) {
          tmpAllowedResActs.get(resName).addAll(grantedActionsInPattern);
        }
        else {
          Set<String> acts = new HashSet<>(grantedActionsInPattern);

          tmpAllowedResActs.put(resName, acts);
        }

        if (tmpAllowedResActs.get(resName).size() == actions.size()) {
          isAllActionsGranted = true;
        }
      }

    }

    return isAllActionsDenied;
  }

  /**
   * Returns the name followed by each ancestor name for hierarchical types; for example "a.b.c"
   * with delimiter '.' gives ["a.b.c", "a.b", "a"]. Non-hierarchical types give only the name.
   */
  private List<String> parseHierachyResourceName(String resName, ResourceTypeEntry type)
  {
    List ret = new ArrayList();
    ret.add(resName);

    if (type.isHierarchicalResource()) {
      char delimiter = type.getResourceNameDelimiter();
      String parentName = resName;
      while (parentName != null) {
        parentName = getParentResourceName(parentName, delimiter); if (parentName == null)
          continue;
        ret.add(parentName);
      }

    }

    return ret;
  }

  /**
   * Cuts at the last delimiter; for example "a.b.c" gives "a.b", and a name without the delimiter
   * gives null, which ends the ancestor walk.
   */
  private static String getParentResourceName(String resName, char delimiter) {
    if (resName.indexOf(delimiter) == -1) {
      return null;
    }

    return resName.substring(0, resName.lastIndexOf(delimiter, resName.length() - 1));
  }

  /**
   * Evaluates the resource-attribute policies for one resource with the session bound to it,
   * stopping once the resource's denied set covers every action. A TV_TRUE result adds the
   * policy's matching actions as allowed and TV_FALSE as denied; TV_UNKNOWN adds nothing here,
   * unlike the resource-independent pass.
   */
  private void evalPoliciesWithResourceAttrs(List<RuntimePolicy> policiesList, ResourceEntry resEntry, ResourceTypeEntry resTypeEntry, Set<String> actions, Map<String, Set<String>> tmpAllowedResActs, Map<String, Set<String>> tmpDeniedResActs, javax.security.auth.Subject armeSubject, AttributeSet inputAttributes, Decision decision, ExtendedContext context)
    throws BadParameterException, EvalFuncInnerException, ArmeRuntimeException, CredvarException, NotReadyException, ArmeBoolEvalInternalException, RuntimeException
  {
    String resName = resEntry.getName();
    Set alreadyDeniedActions = (Set)tmpDeniedResActs.get(resName);

    if (alreadyDeniedActions == null) {
      alreadyDeniedActions = new HashSet(actions.size());

      tmpDeniedResActs.put(resName, alreadyDeniedActions);
    }

    EvalSession evalSession = new EvalSession(null, inputAttributes, decision.evaluationList, resEntry, resName, null, context, decision.getObligationsHolder(), this.policyMap, this.arme);

    evalSession.setArmeSubject(armeSubject);

    for (RuntimePolicy policy : policiesList) {
      if (alreadyDeniedActions.size() == actions.size()) break;

      List toBeEvaluatedPolicies = new ArrayList(1);

      toBeEvaluatedPolicies.add(policy);

      TruthValue truthValue = authEvalWorker(toBeEvaluatedPolicies, evalSession, resName, null, context, false);

      if (TruthValue.TV_TRUE.equals(truthValue))
        addResourceActions(tmpAllowedResActs, resName, resTypeEntry, true, policy, actions);
      else if (TruthValue.TV_FALSE.equals(truthValue))
        addResourceActions(tmpDeniedResActs, resName, resTypeEntry, false, policy, actions);
      else {
        if (!TruthValue.TV_UNKNOWN.equals(truthValue)) {
          throw new ArmeRuntimeException("Unreachable Scenario only if TruthValue has other values.");
        }
      }
    }
  }

  /**
   * Requested actions win when present; otherwise the type's actions, or its all-action alone, or
   * null when the type has neither.
   */
  private Set<String> getToBeEvaluatedActions(List<?> requestedPrivs, ResourceTypeEntry type)
  {
    Set searchActions = null;

    if ((requestedPrivs != null) && (requestedPrivs.size() != 0)) {
      searchActions = new HashSet();
      for (Object obj : requestedPrivs) {
        searchActions.add((String)obj);
      }
    }

    Set actions = null;

    if (searchActions == null) {
      if ((type.getActions() != null) && (type.getActions().size() > 0))
        actions = type.getActions();
      else if (type.getAllAction() != null) {
        actions = new HashSet(1);
        actions.add(type.getAllAction());
      }

    }
    else
    {
      actions = searchActions;
    }
    return actions;
  }

  /**
   * Records a policy's permissions: one with a target name adds actions to that name's entry,
   * every requested action when the permission allows all; one without a target name maps a
   * pattern compiled from its resource name expression to its actions. Pattern does not override
   * equals, so each compiled pattern is its own key even for identical expressions.
   */
  private void addResourceActions(RuntimePolicy runtimePolicy, Map<String, Set<String>> tmpResActsMap, Map<String, RuntimePolicy> policiesWithComplexPermissions, Map<Pattern, Set<String>> patterns, Set<String> actions, Set<String> allResourceNames, boolean isResoureNamePresent)
  {
    Collection<PermissionEntry> perms = runtimePolicy.getPermissionEntries();

    for (PermissionEntry perm : perms)
    {
      String resName = perm.getTargetName();

      if (resName == null) {
        // permissions without a target name use a resource name expression instead
        ResourceNameExpression expression = perm.getResourceNameExpression();

        if (expression != null) {
          Pattern p = Pattern.compile(expression.getExpression());

          if (perm.isAllActionAllowed())
            patterns.put(p, actions);
          else {
            patterns.put(p, perm.getActionSet());
          }
        }
      }
      else
      {
        if (tmpResActsMap.get(resName) == null) {
          tmpResActsMap.put(resName, new HashSet(perm.getActionSet().size()));
        }

        if (perm.isAllActionAllowed())
          ((Set)tmpResActsMap.get(resName)).addAll(actions);
        else {
          ((Set)tmpResActsMap.get(resName)).addAll(perm.getActionSet());
        }

        if (LOGGER.isLoggable(Level.FINE))
          LOGGER.fine("Query privileges result for child resource " + resName + ", user ");
      }
    }
  }

  /**
   * Adds a policy's actions for one resource from each permission that matches it: for
   * hierarchical types a target name matches by prefix, for others by equality, and a permission
   * without a target matches when its pattern matches the name or an ancestor. The loop stops once
   * the resource's set holds as many actions as were requested. For example target "a.b" on a
   * hierarchical type matches resource "a.b.c".
   */
  private void addResourceActions(Map<String, Set<String>> tmpResActsMap, String resName, ResourceTypeEntry typeEntry, boolean isGrant, RuntimePolicy policy, Set<String> actions)
  {
    boolean allActionsEvaluated = false;
    Collection<PermissionEntry> permissions = policy.getPermissionEntries();
    for (PermissionEntry perm : permissions) {
      if (allActionsEvaluated) {
        break;
      }
      String targetResourceName = perm.getTargetName();

      if (targetResourceName != null) {
        boolean isMatch = false;
        if (typeEntry.isHierarchicalResource())
          isMatch = resName.startsWith(targetResourceName);
        else {
          isMatch = targetResourceName.equals(resName);
        }
        if (isMatch) {
          addActions(tmpResActsMap, resName, perm, actions);

          if (((Set)tmpResActsMap.get(resName)).size() == actions.size())
            allActionsEvaluated = true;
        }
      }
      else {
        String nameExpression = perm.getResourceNameExpression().getExpression();

        Pattern pattern = Pattern.compile(nameExpression);

        List<String> toBeMatchedResourceNames = parseHierachyResourceName(resName, typeEntry);

        boolean match = false;
        for (String name : toBeMatchedResourceNames) {
          if (pattern.matcher(name).matches()) {
            match = true;
            break;
          }
        }
        if (match) {
          addActions(tmpResActsMap, resName, perm, actions);

          if (((Set)tmpResActsMap.get(resName)).size() == actions.size())
            allActionsEvaluated = true;
        }
      }
    }
  }

  /**
   * Creates the resource's set on first use, then adds either all requested actions or only the
   * permission's own action set.
   */
  private void addActions(Map<String, Set<String>> tmpResActsMap, String resName, PermissionEntry perm, Set<String> actions)
  {
    if (tmpResActsMap.get(resName) == null) {
      tmpResActsMap.put(resName, new HashSet());
    }

    if (perm.isAllActionAllowed())
      ((Set)tmpResActsMap.get(resName)).addAll(actions);
    else
      ((Set)tmpResActsMap.get(resName)).addAll(perm.getActionSet());
  }

  /**
   * Appends a response whose context element carries the reason string, with Result PERMIT only as
   * a carrier; without a handler or collector nothing is recorded. Several reasons can accumulate
   * on one request.
   */
  private void addDecisionReason(ContextHandler handler, String reason)
  {
    if (handler != null) {
      AccessResponseCollector collector = (AccessResponseCollector)handler.getValue("com.bea.security.spi.AccessResponseCollector");

      if (collector != null) {
        ContextHandlerImpl responseContext = new ContextHandlerImpl(true);

        responseContext.addElement(new ContextElement("oracle.security.oes.authorization.decision_reason", reason));

        ContextHandler[] responseContextArray = { responseContext };

        SimpleAccessResponse accessResponse = new SimpleAccessResponse(null, Result.PERMIT, responseContextArray);

        collector.appendAccessResponse(accessResponse);
      }
    }
  }

  /**
   * Static-role path: the collector's granted roles are replaced by the given set; its denied
   * roles are left as they were.
   */
  private void setAppRolesCollector(ContextHandler handler, Set<JpsApplicationRole> grantedRoles) {
    if (handler == null) {
      return;
    }
    AppRolesCollector collector = (AppRolesCollector)handler.getValue("com.bea.security.GrantedDeniedRolesCollector");

    if (collector == null) {
      return;
    }
    collector.setGrantedRoles(grantedRoles);
  }

  /**
   * Role-policy path: fillFlattenedRoles receives each direct set and a copy to fill, and the
   * filled copies become the collector's granted and denied roles.
   */
  private void setAppRolesCollector(ContextHandler handler, AbstractRoleManager roleMgr, Set<JpsApplicationRole> directGrantedAppRoles, Set<JpsApplicationRole> directDeniedAppRoles)
  {
    if (handler == null) {
      return;
    }
    AppRolesCollector collector = (AppRolesCollector)handler.getValue("com.bea.security.GrantedDeniedRolesCollector");

    if (collector == null) {
      return;
    }
    Set indirectGrantedAppRoles = new HashSet(directGrantedAppRoles);

    roleMgr.getRoleCacheManager().fillFlattenedRoles(directGrantedAppRoles, indirectGrantedAppRoles);

    collector.setGrantedRoles(indirectGrantedAppRoles);

    Set indirectDeniedAppRoles = new HashSet(directDeniedAppRoles);

    roleMgr.getRoleCacheManager().fillFlattenedRoles(directDeniedAppRoles, indirectDeniedAppRoles);

    collector.setDeniedRoles(indirectDeniedAppRoles);
  }

  private AppRolesCollector getAppRolesCollector(ContextHandler handler) {
    if (handler == null) {
      return null;
    }

    return (AppRolesCollector)handler.getValue("com.bea.security.GrantedDeniedRolesCollector");
  }

  /**
   * Adds each source role whose name is not yet in target; for example target {R} and source {R,
   * S} add only S.
   */
  private void copyAppRoles(Set<JpsApplicationRole> source, Set<JpsApplicationRole> target)
  {
    for (JpsApplicationRole role : source)
      if (!containsAppRole(target, role)) {
        target.add(role);
      }
  }

  /**
   * Compares by name alone, using Objects.equals so two null names match.
   */
  private boolean containsAppRole(Set<JpsApplicationRole> roles, JpsApplicationRole role)
  {
    for (JpsApplicationRole temp : roles) {
      if (Objects.equals(temp.getName(), role.getName())) {
        return true;
      }
    }

    return false;
  }
}
