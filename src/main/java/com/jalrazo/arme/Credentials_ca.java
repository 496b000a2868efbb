/*
 * Asks an authorization server for access decisions and role lists on behalf of one subject in one
 * application, and converts its answers back into the caller's types. Caller attributes are copied
 * into an AttributeSet, and some special attribute names choose which kind of server query runs.
 * The resulting Decision becomes an AccessAllowed plus per-rule, obligation and advice entries in
 * the caller's result collection. Both public query methods share one retry loop: server
 * exceptions are mapped to caller-facing exceptions, and a session-type failure triggers relocate
 * before another attempt. Each successful answer also sets the context's expiration time from the
 * server's timeout.
 */
package com.jalrazo.arme;

import com.bea.security.providers.authorization.asi.ARME.common.ArmeUtility;
import com.bea.security.providers.authorization.asi.ARME.common.AttributeSet;
import com.bea.security.providers.authorization.asi.ARME.common.AttributeValue;
import com.bea.security.providers.authorization.asi.ARME.engine.AuthorizationServer;
import com.bea.security.providers.authorization.asi.ARME.engine.Decision;
import com.bea.security.providers.authorization.asi.ARME.engine.EvalResultI;
import com.bea.security.providers.authorization.asi.ARME.engine.SubjectVector;
import com.bea.security.providers.authorization.asi.ARME.engine.TaggedDataI;
import com.bea.security.providers.authorization.asi.ARME.evaluator.TruthValue;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeBoolEvalInternalException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.CredvarException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.LogicException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.NotFoundException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.NotReadyException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ResourceUndefinedException;
import com.bea.security.providers.authorization.asi.ExtendedContext;
import com.bea.security.providers.authorization.asi.Text;
import com.bea.security.quark.exceptions.ParserException;
import com.bea.security.service.ObligationsHolder;
import com.jalrazo.ASI;
import com.jalrazo.BadParameterException;
import com.jalrazo.BaseException;
import com.jalrazo.InternalException;
import com.jalrazo.Relocatable;
import com.jalrazo.ServiceNotFoundException;
import com.jalrazo.util.AttributeElement;
import com.jalrazo.util.AttributeElementFactory;
import com.jalrazo.util.ConstAttributeElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;
import oracle.security.jps.principals.JpsApplicationRole;
import oracle.security.oes.holders.LongHolder;
import oracle.security.oes.holders.StringHolder;

/**
 * Registered with the auto-relocater as a Relocatable when auto-relocation is enabled.
 */
public class Credentials_ca implements Relocatable {
  private String _application;
  private ARMESubject _subject;
  private String _sessionID;
  private CredentialsMgr_ca _mgr;
  /**
   * Parent used with the object name to compute the scope prefix stripped from evaluation-function
   * failure details.
   */
  private final String deploymentParent;
  /**
   * Server instance taken from the manager's ARME at construction; every decision and role query
   * goes through it.
   */
  private final AuthorizationServer as;

  private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, Credentials_ca.class);

    
  /**
   * Internal tags returned by attributeTransport to pick the server query in queryAccess; they are
   * only compared with equals inside this class.
   */
  private static String QUERY_RESOURCE = "queryResource";
  private static String QUERY_RESOURCE_ACTION = "queryResourceAction";
  private static String QUERY_ACTION = "queryAction";
  private static String QUERY_PERMISSIONS = "queryPermissions";  
  
  /**
   * Constructor : binds to the authorization server of the given
   * CredentialsMgr for the given subject. Registers for automatic
   * relocation when enabled and activates immediately unless lazy
   * activation is enabled.
   * @param mgr CredentialsMgr_ca activation point
   * @param subject ARMESubject
   * @exception BadParameterException  exception thrown something bad happens
   */
  public Credentials_ca(CredentialsMgr_ca mgr, ARMESubject subject) 
    throws BadParameterException
  {
        deploymentParent = mgr.getARME().getDeploymentParent();
        as = mgr.getARME().atzServerInstance;
        
        _mgr = mgr;
	_application = _mgr.getApplicationName();
	_subject = subject;
    _sessionID = null;
    // All fields are set above this point because relocate, run below or later by the relocater,
    // reads _subject and _application.
    if (ASI.getAutoRelocateEnabled()) {
      ASI.getAutoRelocater().registerAsAutoRelocatable(this);
    }
    // With lazy activation the first locate is deferred; otherwise a subject that cannot be
    // located makes the constructor throw ServiceNotFoundException.
    if (!ASI.getLazyActivationEnabled()) {
      relocate();
    }
  } 
    
  /**
   * Attempts to locate the credentials again; throws
   * ServiceNotFoundException if that fails.
   */
  public void relocate() {
    // Any failure from locate, checked or unchecked, is replaced by ServiceNotFoundException
    // naming the application; the original exception is not attached as a cause.
    try {
		locate();
    } catch (Exception e) {
      logDebug(" Credentials relocation attempts failed");
      throw new ServiceNotFoundException
	("No Credentials can be reached for " 
	 + _application, 
	 ServiceNotFoundException.Credentials, 
	 ServiceNotFoundException.ServiceUnknown);
    }
  }
   
  /**
   * Builds a subject vector from _subject and discards it, so bad subject data surfaces as
   * BadParameterException, then resets the session ID to null.
   */
  public void locate() 
  	throws InterruptedException, BadParameterException {
	createSubjectVector(_subject);
    _sessionID = null;
  }
  
	/**
	 * Adds the user first, then each group from getSubjectGroups, all under the user's directory.
	 * A null group collection yields a vector holding only the user, and every group element must
	 * be a String or the cast fails.
	 */
	public static SubjectVector createSubjectVector(ARMESubject subject)
		throws BadParameterException {
		SubjectVector sv = new SubjectVector();
		if (LOGGER.isLoggable(Level.FINE)) {
			logDebug("Add subject : " + subject.getUsername() + "into subject vector");
		}
		sv.addSubject(subject.getUsername(), subject.getDirectory());
		Collection subjectgroupsC = subject.getSubjectGroups();
		if (subjectgroupsC != null) {
			ArrayList subjectgroups = new ArrayList(subjectgroupsC);
			for (int i = 0; i < subjectgroups.size(); i++) {
				String group = (String) subjectgroups.get(i);
				if (LOGGER.isLoggable(Level.FINE)) {
					logDebug("Add subject group: " + group + "into subject vector");
				}
				sv.addSubject(group, subject.getDirectory());
			}
		}
		return sv;
	}
  
/**
 * Copies caller attributes into the AttributeSet under lower-cased names and returns the query
 * type they request, or null for a plain access query. The query-resources name always wins and
 * stores its value, or an empty string, in queryResourceTrigger; the other query names count only
 * while no type is set. Example: actions then resources returns QUERY_RESOURCE; resources then
 * actions also returns QUERY_RESOURCE, but the actions attribute then falls through and is copied
 * into the set like any other.
 */
private String attributeTransport(Collection inattrs,
					  AttributeSet as,
					  StringHolder queryResourceTrigger)
    throws ArmeRuntimeException, BadParameterException {
    
    // Null or empty input leaves both the set and the trigger holder untouched and selects a plain
    // access query.
    if (null == inattrs || inattrs.size() == 0) 
        return null;    

	String returnVal = null;
    // toArray into this typed array requires every element to be a ConstAttributeElement,
    // otherwise ArrayStoreException is thrown.
    ConstAttributeElement[] constAttrs = new ConstAttributeElement[inattrs.size()];
        inattrs.toArray(constAttrs);
        for (int i = 0; i < constAttrs.length; i++) {     

            AttributeValue av = null;          
            String name = constAttrs[i].getName().toLowerCase();
            if( name.equals(Text.ASI_QUALIFIED_QUERY_RESOURCES.toLowerCase())) {
                returnVal = QUERY_RESOURCE;
                String resourceVal = (String) constAttrs[i].getValue();
                if (resourceVal != null && resourceVal.length() != 0) {
                    queryResourceTrigger.value = resourceVal;                
                }else{
                    queryResourceTrigger.value = "";   
                }
            }else if(name.equals(Text.ASI_QUALIFIED_QUERY_ACTIONS.toLowerCase()) && returnVal == null){
                returnVal = QUERY_ACTION;
            }else if(name.equals(Text.ASI_QUALIFIED_QUERY_RESOURCEACTIONS.toLowerCase()) && returnVal == null){
                returnVal = QUERY_RESOURCE_ACTION;
            }else if(name.equals(Text.ASI_QUALIFIED_QUERY_PERMISSIONS.toLowerCase()) && returnVal == null){
                returnVal = QUERY_PERMISSIONS;
            }else {
            // A list attribute becomes one multi-valued AttributeValue with one entry per ASI
            // value; any other attribute becomes a single text value.
            if (constAttrs[i].isList()) {
                av = new AttributeValue(true);
                String[] value = AttributeElementFactory.getASIValue(constAttrs[i]);
                for (int k=0; k<value.length; k++)
                    av.addValue(value[k], false);
            }
            else {
                String value  = AttributeElementFactory.getASITextValue(constAttrs[i]);
                av = new AttributeValue(value);
            }
            
            as.setAttributeValue(name, av);

        }
        }
        return returnVal;
    }

   
  /**
   * Evaluates access for the privilege on the object through the
   * authorization server, relocating and retrying on failure.
   * @return AccessAllowed
   * @exception BadParameterException something bad wrong with the parameters
   * @exception AttributeException something bad wrong with the attribute
   */
  public AccessAllowed _accessAllowed(String priv, String object, Map inattrs, Collection evalResults, boolean findAllFacts, Collection roles, boolean computeRoles, LongHolder cacheTimeoutMS, ExtendedContext context) 
    throws BadParameterException,
	   AttributeException 
  {
    AccessAllowed allowed = null;
    // clear the evalResults object
    if ( evalResults != null ) {
      evalResults.clear();
    }
      
   
    // With getMaxRetries returning N, the body runs at most N+1 times: for N=2, failures leave 2,
    // 1 and then 0 retries, and the third failure throws InternalException.
    int retries = ASI.getMaxRetries();

    while (true) {
      try {
	// inattrs must be non-null; only its values are passed on and its keys are ignored.
	Decision decision = 
	  queryAccess(priv, 
		      object, 
		      inattrs.values(),
		      evalResults,
		      findAllFacts,
		      roles,
		      computeRoles,
		      context);
	LOGGER.fine("accessAllowed decision: " + decision.effect);
	allowed = decisionTransport(decision);
    // cacheTimeoutMS and context must be non-null. The expiration is absolute: a 5000 ms timeout
    // at time T sets T+5000.
    cacheTimeoutMS.value = decision.timeOut;
    context.setExpirationTime(cacheTimeoutMS.value + System.currentTimeMillis());
    
    // Entries are appended in this order: per-rule evaluations, then obligations, then advices.
    // Each step adds nothing when evalResults is null.
    evalTransport(decision.getEvaluationList(), evalResults);
    obligationTransport(decision.getObligationsHolder(), evalResults);
    adviceTransport(decision.getObligationsHolder(), evalResults);
    LOGGER.fine("accessAllowed allowed: " + allowed);
	return allowed;
      }
      catch (Exception e) {
	    // An evaluation-function failure ends the call at once with DENY and an explanatory entry
	    // in evalResults, with no relocation or retry.
	    if(e instanceof EvalFuncInnerException){
             EvalFuncInnerException evalException = (EvalFuncInnerException)e;
             addEvalInnerExceptionIntoEvalResult(priv, object, evalResults, 
                evalException.getInnerException());
              
            return AccessAllowed.DENY;
	    }
	    // exceptionTransport always throws. Only a SessionException, which is what
	    // NotFoundException maps to, is caught here and leads to relocate and another attempt; the
	    // rest propagate to the caller.
	    try {
		  exceptionTransport(e);
	    } catch (SessionException se) {
			logDebug("Caught SessionException for " + _sessionID + " : Relocating\n" + se);
	    }
	    // If relocation fails, ServiceNotFoundException escapes before the retry count is checked.
	    relocate();
	    if (retries-- <= 0) {
			throw new InternalException("retries exhausted");
	    }
	}
    }
   
  }
  
  
  
 /**
  * Builds a fresh AttributeSet from the attributes and dispatches to one server query by the type
  * attributeTransport chose; the server call fills the new Decision. The resources query also gets
  * the trigger value. The resources and permissions queries get no evalResults, and with no
  * special attribute a plain queryAccess runs, honoring findAllFacts.
  */
 private Decision queryAccess(
		   String priv, 
		   String object, 
		   Collection inattrs,
		   Collection evalResults,
		   boolean findAllFacts,
		   Collection rolesCollection,
		   boolean computeRoles,
		   ExtendedContext context)
	throws 
	ArmeRuntimeException,
	BadParameterException, NotReadyException, BaseException, NotFoundException, ParserException, ResourceUndefinedException, ArmeBoolEvalInternalException, CredvarException
	 {
	    
	  AttributeSet outAttributeSet = new AttributeSet();
      StringHolder outQueryResourceTrigger = new StringHolder();
       String queryType = attributeTransport(inattrs,  outAttributeSet, outQueryResourceTrigger);
	    Decision decision = new Decision();
       if(queryType != null){
            if(queryType.equals(QUERY_RESOURCE)){
                as.queryResources(_sessionID, object, outAttributeSet, 
	  				outQueryResourceTrigger.value, 
	  				decision, context);
            }else if(queryType.equals(QUERY_ACTION)){
    		    as.queryPrivileges(_sessionID, priv, object, 
	     			outAttributeSet, 
				 decision, context, evalResults);
            }else if(queryType.equals(QUERY_RESOURCE_ACTION)){
                as.queryPrivilegesOnChildResource(_sessionID, priv, 
                        object, outAttributeSet, decision, 
                        context, evalResults);
            }else if(queryType.equals(QUERY_PERMISSIONS)){
                as.queryPermissions(_sessionID, 
                        object, outAttributeSet, decision, context);
            }else{
                as.queryAccess(_sessionID, object, 
	  				outAttributeSet, 
					findAllFacts,
	  				decision, context, evalResults);
            }
     
       }else{
        as.queryAccess(_sessionID, object, 
	  				outAttributeSet, 
					findAllFacts,
	  				decision, context, evalResults);
       }

        return decision;
	    
	 }
	 
  /**
   * Turns each server evaluation record into an EvalResultImpl that keeps rule ID, privilege and
   * object, maps truth to GRANT, DENY or UNKNOWN, and converts tagged data to attribute elements.
   * A record with no data gets a null attribute list rather than an empty one. Nothing is added
   * when the input list is null or empty or the output is null.
   */
  private void evalTransport(ArrayList armeEvalList, 
			       Collection evalResultsOut) 
    throws BadParameterException, ArmeRuntimeException  {
    
    if (armeEvalList != null &&
	armeEvalList.size() != 0) {
      if (evalResultsOut != null) {
	Iterator evalI = armeEvalList.iterator();
	while (evalI.hasNext()) {
	  EvalResultI armeEvalResult = (EvalResultI) evalI.next();
	  EvalResultImpl outEval = null;
	  List outAttrs = null;
	    
	  if (armeEvalResult.size() != 0) {
	    ArrayList tagList = armeEvalResult.getAllData();
	    outAttrs = new ArrayList(tagList.size());
	    Iterator tagI = tagList.iterator();
	    while (tagI.hasNext()) {
	      TaggedDataI td = (TaggedDataI) tagI.next();
		   outAttrs.add(attributeReceive(td));
	     }
	  }
	  outEval = new EvalResultImpl(armeEvalResult.getRuleID(),
						armeEvalResult.getprivilege(),					
		   					armeEvalResult.getObject(),
		   					translateFromTruthToAccessAllowed(armeEvalResult.getTruth()), 
		   					outAttrs);
	  evalResultsOut.add(outEval);
	}
      }	    
    } 
   
  }

  /**
   * Adds one GRANT entry whose rule ID, privilege and object are all "Obligations", carrying the
   * whole obligation collection as a single attribute. It is skipped when evalResultsOut is null
   * or there are no obligations; obligations must be non-null whenever evalResultsOut is.
   */
  private void obligationTransport(ObligationsHolder obligations, 
			       Collection evalResultsOut) 
    throws BadParameterException  {
    if (evalResultsOut != null && obligations.getObligations().size() > 0) {
	  List outAttrs = new ArrayList();
	  outAttrs.add(AttributeElementFactory.
		   createAttributeElement("oracle.security.oes.authorization.obligations", 
					  obligations.getObligations()));
	  EvalResultImpl outEval = new EvalResultImpl("Obligations",
						"Obligations",					
		   					"Obligations",
		                                                AccessAllowed.GRANT,
		   					outAttrs);
	  evalResultsOut.add(outEval);
      }  
  }
  
  
  /**
   * Same shape as obligationTransport, using the advices from the holder, the "Advices" label and
   * the advices attribute name.
   */
  private void adviceTransport(ObligationsHolder obligations, 
			       Collection evalResultsOut) 
    throws BadParameterException  {
    if (evalResultsOut != null && obligations.getAdvices().size() > 0) {
	  List outAttrs = new ArrayList();
	  outAttrs.add(AttributeElementFactory.
		   createAttributeElement("oracle.security.oes.authorization.advices", 
					  obligations.getAdvices()));
	  EvalResultImpl outEval = new EvalResultImpl("Advices",
						"Advices",					
		   					"Advices",
		                                                AccessAllowed.GRANT,
		   					outAttrs);
	  evalResultsOut.add(outEval);
      }  
  }
  
  
  /**
   * Records an evaluation-function failure as a DENY entry with an empty rule ID, whose single
   * attribute lists the failure detail. A detail starting with the object's scope loses that
   * prefix and the separator after it: with scope "s", the detail "s!attr" becomes "attr". When
   * evalResultsOut is null nothing is recorded.
   */
  private void addEvalInnerExceptionIntoEvalResult(String priv, 
                                     String object, Collection evalResultsOut,
                                     String  exceptionDetail) 
                    throws BadParameterException {
        
        String scopeFreeAttributeName = exceptionDetail;
        final String scope = ArmeUtility.getScope(deploymentParent, object);
        if(scope != null && scopeFreeAttributeName.startsWith(scope)){
            scopeFreeAttributeName = 
                    scopeFreeAttributeName.substring((scope + "!").length());           
        }
        
        List attrNames = new ArrayList(1);
        attrNames.add(scopeFreeAttributeName);
        
        List outAttrs = new ArrayList(1);
        AttributeElement attr = 
                AttributeElementFactory.createAttributeElement(
                    Text.ASI_QUALIFIED_EVALUATION_INNER_EXCEPTION, 
                    attrNames);
        outAttrs.add(attr);
        
        EvalResultImpl outEval = 
		new EvalResultImpl("",priv, object, 
				  AccessAllowed.DENY,
				  outAttrs);
        if (evalResultsOut != null)
            evalResultsOut.add(outEval);
       
  }
  
  
  /**
   * tv must be non-null; any value other than TV_TRUE or TV_FALSE maps to UNKNOWN.
   */
  private AccessAllowed translateFromTruthToAccessAllowed(TruthValue tv)  {
    AccessAllowed allowed = null;

    if (tv.equals(TruthValue.TV_TRUE)) {
      allowed = AccessAllowed.GRANT;
    }
    else if (tv.equals(TruthValue.TV_FALSE)) {
      allowed = AccessAllowed.DENY;
    }
    else {
      allowed = AccessAllowed.UNKNOWN;
    }

    return allowed;
  }

  
  /**
   * Converts one tagged server value into an attribute element named by its tag. A list becomes a
   * String array of its elements, a single value keeps its value, and an undefined value gives a
   * null-valued element. A value in none of these states yields null, which evalTransport adds to
   * its list as is.
   */
  private AttributeElement attributeReceive(TaggedDataI td) 
    throws BadParameterException,  ArmeRuntimeException {
    
    AttributeElement attr = null;
    String name = td.getTag();
    AttributeValue av = td.getData();
  
    if (av.isList()) {
      String[] stringValues = new String[av.size()];
      for (int i=0; i < av.size(); i++) {
	stringValues[i] = av.elementAtOperator(i);
      }
      attr = AttributeElementFactory.createAttributeElement(name, stringValues);
    }
    else if (av.isSingle()) {
      attr = AttributeElementFactory.createAttributeElement(name,  av.getValue());
    }
    else if (av.isUndefined()) {
      attr = AttributeElementFactory.createAttributeElement(name, (Object)null);
    }
  
    return attr;
  }

  
  /**
   * Logs e and rethrows it as the caller-facing exception with e as the cause; it never returns
   * normally. The checks run in order and the first matching type wins, so a class matching two
   * checks gets the earlier mapping. Unmatched types are logged at SEVERE and become
   * InternalException.
   */
  private void exceptionTransport(Exception e) 
    throws AttributeException, BadParameterException, SessionException {
    if (e instanceof ArmeRuntimeException) {
      logDebug("RUNTIME Exception caught: " + e.getMessage(), e);
      InternalException ex = 
	new InternalException("ArmeRUNTIME Exception: " + e.getMessage());
      ex.initCause(e);
      throw ex;
    }
    if (e instanceof BadParameterException) {
      logDebug("PARAMETER exception: " + e.getMessage(), e);
      BadParameterException ex = 
	new BadParameterException("ArmePARAMETER Exception: " + e.getMessage());
      ex.initCause(e);
      throw ex;
    }
    if (e instanceof NotReadyException) {
      logDebug("NOT READY exception: " + e.getMessage(), e);
      ServiceNotFoundException ex =
			  new ServiceNotFoundException
			  ("ArmeNOTREADY Exception: " + e.getMessage(),
						 ServiceNotFoundException.CredentialsMgr,
						 ServiceNotFoundException.ServiceUnavailable);
      ex.initCause(e);
      throw ex;
    }
    
    // NotFoundException is the case mapped to SessionException, which the query loops treat as the
    // signal to relocate and retry.
    if (e instanceof NotFoundException) {
      logDebug("SESSION Exception caught: " + e.getMessage(), e);
      SessionException ex= new SessionException("ArmeSESSION Exception: " + e.getMessage());
      ex.initCause(e);
	  throw ex;
    }
    if (e instanceof ResourceUndefinedException) {
      logDebug("RESOURCE exception: " + e.getMessage(), e);
      UnknownResourceException ex = 
	new UnknownResourceException("ArmeUNKNOWNRESOURCE Exception: " + e.getMessage(), null);
      ex.initCause(e);
      throw ex;
    }
    
    // Only the exact reason "cred var not available" becomes MissingAttributeException carrying
    // the missing name; any other reason becomes InternalException.
    if (e instanceof CredvarException) {
      CredvarException ce = (CredvarException) e;
      if (!ce.getReason().equals("cred var not available")) {
		logDebug("EVALUATION exception caught: " + e.getMessage(), e);
		InternalException ex = 
	  new InternalException("ArmeEVALUATION Exception: " + e.getMessage());
		ex.initCause(e);
		throw ex;
      }
      logDebug("ATTRIBUTE exception caught: " + e.getMessage(), e);
      
      MissingAttributeException ex = new MissingAttributeException("ArmeATTRIBUTE Exception: " + e.getMessage(), ce.getName());
      ex.initCause(e);
      throw ex;
    }
    if (e instanceof LogicException) {
      logDebug("EVALUATION Exception caught: " + e.getMessage(), e);
      InternalException ex = new InternalException("ArmeEVALUATION Exception: " + e.getMessage());
      ex.initCause(e);
      throw ex;
    }
    LOGGER.log(Level.SEVERE, "Uresolved internal exception caught", e);
    InternalException ex = new InternalException("ArmeRUNTIME Exception: " + e.getMessage());
    ex.initCause(e);
    throw ex;
  }
  

  /**
   * Matches the effect string exactly and case-sensitively: permit gives GRANT, deny gives DENY,
   * notapplicable and indeterminate give UNKNOWN, and any other string leaves the result null.
   */
  private AccessAllowed decisionTransport(Decision decision) {
    AccessAllowed allowed = null;
    if (decision.effect.equals("permit"))
      allowed = AccessAllowed.GRANT;
    else if (decision.effect.equals("deny"))
      allowed = AccessAllowed.DENY;
    else if (decision.effect.equals("notapplicable") || decision.effect.equals("indeterminate"))
      allowed = AccessAllowed.UNKNOWN;
 
   return allowed;    
  }
  
  /**
   * Asks the server for the application roles that apply to the object, using the same retry loop
   * and retry count as _accessAllowed. attributeTransport consumes the special query attributes,
   * so they are not forwarded. The server fills the role list and cacheTimeoutMS, from which the
   * context's absolute expiration is set.
   */
  public Collection _queryRoles ( String object, Map inattrs,
				  Collection evalResults,
				  LongHolder cacheTimeoutMS,
				  ExtendedContext context)
    throws BadParameterException, AttributeException
  {
    // clear the evalResults object
    if ( evalResults != null)
    {
      evalResults.clear();
    }


      int retries = ASI.getMaxRetries();
      while (true) {
	try {
	    AttributeSet outAttributeSet = new AttributeSet();
	    StringHolder outQueryResourceTrigger = new StringHolder();
	    attributeTransport(inattrs.values(),  outAttributeSet, outQueryResourceTrigger);
	    List<JpsApplicationRole> armeRoles = new java.util.ArrayList<>();
	    
	    as.queryRoles(_sessionID, object, outAttributeSet, armeRoles, cacheTimeoutMS,
			  context);
	    
	    context.setExpirationTime(cacheTimeoutMS.value + System.currentTimeMillis());
	    
	    return armeRoles;
	} catch (Exception e) {
	  // A missing attribute value is reported at once as IllegalArgumentException naming the
	  // attribute, with no retry, instead of going through exceptionTransport as in
	  // _accessAllowed.
	  if (e instanceof CredvarException) {
	        CredvarException ce = (CredvarException) e;
		throw new IllegalArgumentException("Unable to find value of attribute \"" + ce.getName() + "\".");
	  }
	  try {
	       exceptionTransport(e);
          } 
	  catch (SessionException se) {
	       logDebug("Caught SessionException for " + _sessionID + " : Relocating\n" + se);
          }
	  relocate();
	  if (retries-- <= 0) { 
		throw new InternalException("retries exhausted");
	   }
        }
      }
  }
    
  public void done() {
  }

  public void finalize() {
  }
  
  /**
   * The level check comes first so the message is passed to the logger only when FINE is enabled.
   */
  private static void logDebug(String message)  {
    if (LOGGER.isLoggable(Level.FINE))  {
       LOGGER.fine(message);
    }
  }
  
  private static void logDebug(String message, Throwable e)  {
    if (LOGGER.isLoggable(Level.FINE))  {
       LOGGER.log(Level.FINE,message, e);
    }
  } 
}
