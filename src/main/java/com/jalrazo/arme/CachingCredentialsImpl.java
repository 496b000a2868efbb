package com.jalrazo.arme;

import com.bea.security.providers.authorization.asi.ARME.common.ArmeUtility;
import com.bea.security.providers.authorization.asi.ARME.evaluator.DebugStoreUtil;
import com.bea.security.providers.authorization.asi.ExtendedContext;
import com.bea.security.providers.authorization.asi.SubjectCredentialsMap;
import com.bea.security.spi.AccessResponse;
import com.bea.security.spi.AccessResponseCollector;
import com.jalrazo.ASI;
import com.jalrazo.BadParameterException;
import com.jalrazo.PolicyCache;
import com.jalrazo.PolicyIdSource;
import com.jalrazo.util.AttributeElement;
import com.jalrazo.util.AttributeElementFactory;
import com.jalrazo.util.DebugStore;
import com.jalrazo.util.TypeConversionException;
import com.jalrazo.util.UnsupportedTypeException;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.oes.holders.LongHolder;

import weblogic.security.service.ContextHandler;

public class CachingCredentialsImpl extends CredentialsImpl implements PolicyCache {

	private static final String CLASSNAME = CachingCredentialsImpl.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASSNAME);
	
	public static String GRANTED_RESOURCE_ACTION_ONLY = "granted_resource_action_only";
	
	private static final  boolean useSecondLevelCache = AccessController
	.doPrivileged(new PrivilegedAction<Boolean>() {
		public Boolean run() {
			return Boolean.valueOf("true".equalsIgnoreCase(System.getProperty(
					"oracle.security.jps.second.levelCache.enabled", "true")));
		}
	}).booleanValue();
	
	protected CachingCredentialsImpl(CredentialsMgr_ca mgr, ARMESubject subject) throws BadParameterException {
        super( mgr, subject );
        credMap = mgr.getARME().getSubjectCredentialsMap();
        deploymentParent = mgr.getARME().getDeploymentParent();
        
        _cacheExternalAttrNames = ASI.getAllowExternalAttributeNamesCaching();
        if(useSecondLevelCache)
        	_cacheAccessAllowed = ASI.getAllowAccessAllowedCaching();
        else
        	_cacheAccessAllowed = false;
        _cacheFAF = ASI.getAllowFAFAuthorizationCaching();
        _attrCacheLimit = ASI.getAuthorizationCacheDynamicAttributeLimit();
        _cacheQueryRoles = ASI.getAllowQueryRolesCaching();
        _atzCacheLimit = ASI.getAuthorizationCacheLimit();
        _mgr = mgr;
		
		_caches = new ArrayList<Object>(9); // one slot per cache created below
		
		// The caches kept per user:
		// 1. access decisions from _accessAllowed (regular and find-all-facts)
		// 2. query caches, the last of which backs _queryRoles
		// _cachedGetExternalAttributeNames is kept separately
				
		String userid = subject.getUsername();
		_caches.add(_accessDecisionCache = new FAFAccessDecisionCache(userid + " AccessDecisions"));
		_caches.add(_accessDecisionCacheFAF = new FAFAccessDecisionCache(userid + " FAFAccessDecisions"));
		
		_caches.add(new UniversalQueryDecisionCache(userid + " QueryPrivs"));
		_caches.add(new UniversalQueryDecisionCache(userid + " FAFQueryPrivs"));
		
	
		_caches.add(new UniversalQueryDecisionCache(userid + " QueryObjs"));
		_caches.add(new UniversalQueryDecisionCache(userid + " FAFQueryObjs"));
		
		
		_caches.add(new UniversalQueryDecisionCache(userid + " QueryMatchObjs"));
		_caches.add(new UniversalQueryDecisionCache(userid + " QueryMatchObjsFAF"));
		
		_caches.add(_queryRolesCache = new UniversalQueryDecisionCache(userid + " QueryRoles"));
		
		_cachedGetExternalAttributeNames = new HashMap<Object, Object>();
		ASI.getPolicyCacheInvalidator().registerPolicyCache(this);
	}
	

	/* Return the PolicyIdSource for this PolicyCache.
	*/
	public PolicyIdSource getPolicyIdSource() {
	  return _mgr;
	}

	public Collection<?> getExternalAttributeNames(String app)
	{
		if(!_cacheExternalAttrNames)
		{
			if(LOGGER.isLoggable(Level.FINE))
				LOGGER.fine("external attribute names caching is disabled, calling ARME directly");
			return super.getExternalAttributeNames(app);
		}
		

		if(LOGGER.isLoggable(Level.FINE))
			LOGGER.fine("calling caching version of getExternalAttributeNames()");

		Collection<?> cache = null;
		synchronized(_cachedGetExternalAttributeNames)
		{
			cache = (Collection<?>)_cachedGetExternalAttributeNames.get(app);
		}
		
		if(cache == null)
		{
			if(LOGGER.isLoggable(Level.FINE))
				LOGGER.fine("did not find cached answers for getExternalAttributeNames(), calling ARME");

			cache = super.getExternalAttributeNames(app);
			
			synchronized(_cachedGetExternalAttributeNames)
			{
				_cachedGetExternalAttributeNames.put(app,cache);
			}
			
			if(LOGGER.isLoggable(Level.FINE))
				LOGGER.fine("caching value of getExternalAttributeNames()");
		}
		else
		{
			if(LOGGER.isLoggable(Level.FINE))
				LOGGER.fine("found cached answers for getExternalAttributeNames()");
		}
		return new ArrayList<Object>(cache);				
	}

	private boolean isDebugStorePresentInContext(ContextHandler contextHandler) {
		boolean isPresent = false;
		if(contextHandler != null && contextHandler.getValue(DebugStore.class.getName()) != null)
			isPresent = true;
		
		return isPresent;
	}

	protected AccessAllowed _accessAllowed( String privilege, String object,
			Collection inattributes, Collection userEvalResults,
			boolean findAllFacts, Collection roles, boolean computeRoles,
			ExtendedContext context, boolean cacheDisabledForApp) throws BadParameterException, AttributeException
	{
		
		if (context != null)
			context.setCahingCredentials(this);
		
		if(_cacheAccessAllowed && context != null && !isDebugStorePresentInContext(context.contextHandler) && !cacheDisabledForApp)
		{
			if(findAllFacts && (!_cacheFAF))
			{
				if(LOGGER.isLoggable(Level.FINE))
					LOGGER.fine("faf caching is disabled, calling ARME directly");
				return super._accessAllowed(privilege,object,inattributes,userEvalResults, findAllFacts,roles,computeRoles,context,cacheDisabledForApp);
			}

			// make sure we don't query the API with too many dynamic attributes
			if(inattributes != null)
			{
				if(inattributes.size() > _attrCacheLimit)
				{
					if(LOGGER.isLoggable(Level.FINE))
						LOGGER.fine("access query contains to many inattrs, not eligable for caching, calling ARME directly");
					return super._accessAllowed(privilege,object,inattributes,userEvalResults, findAllFacts,roles,computeRoles, context,cacheDisabledForApp);
				}
			}
			
			if(LOGGER.isLoggable(Level.FINE))
				LOGGER.fine("calling caching version of accessAllowed");
			
			String key = null;
						
			StringBuffer keybuffer = new StringBuffer();

			// add inputs to access allowed that uniquely identify this
			// check to the key
			
			// 1. the privilege is always included
			keybuffer.append(privilege);
			keybuffer.append('+');
			// 2. object is also always included
			keybuffer.append(object);
			keybuffer.append('+');
			// 3. you cannot make assumptions about compute roles, if it's set, it's a whole different ballgame
			keybuffer.append(computeRoles);

			// 4. inattributes need to be added to the key if they exist
			if(inattributes != null && !inattributes.isEmpty())
			{
				keybuffer.append("+inattrs<");
				keybuffer.append(inattributes.toString());
				keybuffer.append('>');        
			}

			// 5. GRANTED_RESOURCE_ACTION_ONLY hint is set then we need to define the cached key differently 
			if (context.getAttributeFromContext(GRANTED_RESOURCE_ACTION_ONLY) != null)
				keybuffer.append("+allowed");

			// 6. Roles need to be included in the key
			if(roles != null && !roles.isEmpty())
			{
				keybuffer.append("+roles<");
				keybuffer.append(roles.toString());
				keybuffer.append('>');        
			}

			key = keybuffer.toString();
			
			AccessDecisionCache cache = null;
			if(findAllFacts)
				cache = _accessDecisionCacheFAF;
			else
				cache = _accessDecisionCache;

			ExtendedCacheValue cacheValue = new ExtendedCacheValue();
			
			AccessAllowed allowed = cache.read(key, userEvalResults, cacheValue);
			
			// count every atz query, whether or not it hits the cache
			credMap.incAtzCacheQueries();
			
			// check if the context attributes gotten from the context are change from cached
			String scope = ArmeUtility.getScope(deploymentParent, object);
			if (!checkExtendedCacheValue(cacheValue, context, scope))
				allowed = null;
			
			/*
			 * If the DebugStore is available, then we should skip the cache logic,
			 * in case later on we need to get debug info from it as we don't cache debug info
			 * in the DebugStore.
			 */
			if (DebugStoreUtil.isDebugStoreAvailable(context)) {
				allowed = null;
			}

			if(allowed == null)
			{
				// nothing was found in the cache or it was bypassed so do the query normally

				// since we'll be caching the value we have to use
				// a temporary collection as the output for userEvalResults
				Collection<?> evalResults = null;
				
				LongHolder cacheTimeout = new LongHolder();

				if(userEvalResults != null)
				{
					userEvalResults.clear();
					evalResults = userEvalResults;
				}

				else
					evalResults = new LinkedList<Object>();

				allowed = super._accessAllowed(
					privilege,object,inattributes, evalResults,
					findAllFacts, roles, computeRoles, cacheTimeout, context, cacheDisabledForApp);
				
				// write to the cache
				cacheValue.setExpirationTime(context.getExpirationTime());
				cacheValue.setAllowed(allowed);
				
				if (context.contextHandler != null)
					cacheValue.setResponseCollector((AccessResponseCollector)context.contextHandler.getValue("com.bea.security.spi.AccessResponseCollector"));
				
				if(LOGGER.isLoggable(Level.FINE))
					LOGGER.fine("decision for " + key + " has expirationTime " + cacheTimeout.value);
	
				List<?> usedAttributes = context.getUsedAttributeList();
				if ((usedAttributes == null) || (usedAttributes != null && usedAttributes.size() < _attrCacheLimit))
				{
					cacheValue.setUsedAttrs(usedAttributes);
				
					cache.write(key,
						    privilege, object,
						    allowed, evalResults, cacheValue,
						    cacheTimeout.value);
				}
				return allowed;
			}
			else
			{
				credMap.incAtzCacheHits();
				context.setExpirationTime(cacheValue.getExpirationTime());
				context.setUsedAttributeList(cacheValue.getUsedAttrs());
				
				// set the access response collector in which
				// the access response to this request will be added.
				if (context.contextHandler != null)
				{
					AccessResponseCollector responseCollector = (AccessResponseCollector)context.contextHandler.getValue("com.bea.security.spi.AccessResponseCollector");
					if (responseCollector != null && cacheValue.getResponseCollector() != null) {
						// the response collector is shared with the cached entry, so
						// changing it here (like clearing the responses) changes the cache too.
						//
						// get access responses from the cached object
						List<AccessResponse> responses = cacheValue.getResponseCollector().getAccessResponses();
						// lets get all the access response to this request.
						for (AccessResponse res:responses) {
							ContextHandler[] hdrs = res.getResponseContexts();
							boolean found = false;
							// look to see for a access respose that has the deciding policy and rule.
							for(ContextHandler hdr : hdrs) {
								if (hdr.getValue("oracle.security.oes.authorization.decision_reason") != null) {
									// get the access response that matches the decision reason and
									// add it to the access response collector. This should
									// be the only access response that is added to the collector
									// for this request. 
									responseCollector.appendAccessResponse(res);
									found = true;
									break;
								}
							}
							// we found access response with the decision reason..now
							// break out of the loop for collector.
							if (found) {
								break;
							}							
						}
					}
						
				}
				
				return allowed;
			}			
		}
		else 
		{
			if(LOGGER.isLoggable(Level.FINE))
				LOGGER.fine("accessAllowed caching is disabled, calling ARME directly");
			return super._accessAllowed(
				privilege,object,inattributes,userEvalResults,
				findAllFacts, roles, computeRoles, context, cacheDisabledForApp);	
		}
	}


	public java.util.Collection _queryRoles(
			String                          object,
			Collection<?>                       inattributes,
			Collection                      userEvalResults,
			ExtendedContext                 context
		) throws BadParameterException, AttributeException {

		
		if(_cacheQueryRoles && !isDebugStorePresentInContext(context.contextHandler))
		{
			// make sure we don't query the API with too many dynamic attributes
			if(inattributes != null)
			{
				if(inattributes.size() > _attrCacheLimit)
				{
					if(LOGGER.isLoggable(Level.FINE))
						LOGGER.fine("access query contains to many inattrs, not eligable for caching, calling ARME directly");
					return super._queryRoles(object,inattributes,userEvalResults,context);
				}
			}
			
			if(LOGGER.isLoggable(Level.FINE))
				LOGGER.fine("calling caching version of queryRoles");
			
			String key = null;
			if(inattributes != null && !inattributes.isEmpty())
				key = object + "+" + inattributes.toString();
			else
				key = object;
			
			QueryDecisionCache cache = _queryRolesCache;


			
			Collection<Object> results = new LinkedList<Object>();

			ExtendedCacheValue cacheValue = new ExtendedCacheValue();
			boolean cached = cache.read(key,results, userEvalResults,cacheValue);			
			
			// check if the context attributes gotten from the context are change from cached
			String scope = ArmeUtility.getScope(deploymentParent, object);
			if (!checkExtendedCacheValue(cacheValue, context, scope)) {
				cached = false;
			}

			if(!cached)
			{
				// nothing was found in the cache or it was bypassed so do the query normally

				// since we'll be caching the value we have to use
				// a temporary collection as the output for userEvalResults
				Collection<?> evalResults = null;
				
				LongHolder cacheTimeout = new LongHolder();
				
				if(userEvalResults != null)
				{
					userEvalResults.clear();
					evalResults = userEvalResults;
				}
				else
					evalResults = new LinkedList<Object>();

				
				results = super._queryRoles(object,inattributes, evalResults,cacheTimeout, context);
								
				// write to the cache

				cacheValue.setExpirationTime(context.getExpirationTime());
				List<?> usedAttributes = context.getUsedAttributeList();
				if ((usedAttributes == null) || (usedAttributes != null && usedAttributes.size() < _attrCacheLimit))
				{				
					// write to the cache
					cacheValue.setUsedAttrs(usedAttributes);

					cache.write(key, results, evalResults,cacheValue, cacheTimeout.value);
				}
			}
			else
			{
				context.setExpirationTime(cacheValue.getExpirationTime());
				context.setUsedAttributeList(cacheValue.getUsedAttrs());
			}

			return results;

		}
		else {		
				// we don't cache this condition, just pass the call through
				return super._queryRoles(object,inattributes, userEvalResults,context);			
		}
	}

	
	public void setAttribute( String name, Object value )
        throws BadParameterException, UnsupportedTypeException,
          TypeConversionException {
		
		super.setAttribute(name,value);
		invalidatePolicyCache();
	}
	
	public void setAttributes( java.util.Collection attributes )
        throws BadParameterException, UnsupportedTypeException,
          TypeConversionException {
		super.setAttributes(attributes);
		invalidatePolicyCache();
	}
	
	public Object  removeAttribute( String name )
        throws BadParameterException {
		Object retval = super.removeAttribute(name);
		invalidatePolicyCache();
		return retval;
	}

	public java.util.Collection<?> removeAllAttributes() {
		Collection<?> attributes = super.removeAllAttributes();
		
		if(attributes != null && (!attributes.isEmpty()))
			invalidatePolicyCache();
		
		return attributes;
    }
	
	public void invalidatePolicyCache() {
		if(_caches != null)
		{
			Iterator<?> cItr = _caches.iterator();
			CachingCredentialsImpl.AuthzCache cache = null;
			
			while(cItr.hasNext())
			{
				cache = (AuthzCache) cItr.next();
				cache.invalidate();		
			}
		}	
		synchronized(_cachedGetExternalAttributeNames)
		{
			_cachedGetExternalAttributeNames.clear();
		}		
	}
	
	public boolean isAtzCacheEnabled() {
		return _cacheAccessAllowed;
	}

	public boolean isRoleCacheEnabled() {
		return _cacheQueryRoles;
	}

	public int getDecisionCacheSize() {
		return _atzCacheLimit;
	}

	private interface AuthzCache
	{
		void invalidate();
	}

	private interface AccessDecisionCache extends AuthzCache
	{
		AccessAllowed read(Object key,Collection<Object> results, ExtendedCacheValue cacheValue);

		void write(Object key,String priv,String obj,AccessAllowed allowed,Collection<?> evalResults, ExtendedCacheValue cacheValue,long timeoutMS) throws BadParameterException;
	}

	private interface QueryDecisionCache extends AuthzCache
	{
		boolean read(Object key,
					 Collection<Object> outResources,
					 Collection<Object> outEvalResults,
					 ExtendedCacheValue cacheValue);
		
		void write(Object key,
				   Collection<?> inValues,
				   Collection<?> inEvalResults,
				   ExtendedCacheValue cacheValue,
				   long timeoutMS);
	}

	private class Pair
	{
		public Object first;
		public Object second;
		
		public Pair(Object first, Object second)
		{
			this.first = first;
			this.second = second;
		}
	}

/**
 * A simple in-memory cache whose entries expire after a timeout
 */
	private class SimpleAuthzCache implements AuthzCache
	{
		private String _name;
		public SimpleAuthzCache(String name)
		{
			_name = name;
		}

		/* clears all entries held in memory
		 */
		public void invalidate()
		{
			if(LOGGER.isLoggable(Level.FINE))
				LOGGER.fine("invaliding authz cache for " + _name);

			synchronized(_cache)
			{
				_cache.clear();
			}
		}

		protected void _write(Object key,CachedResult value)
		{
			int max = CachingCredentialsImpl.this._atzCacheLimit;

			synchronized(_cache)
			{
				if(LOGGER.isLoggable(Level.FINE))
					LOGGER.fine("adding " + key + " to cache " + _name);

				_cache.put(key, value);

				int size = ((java.util.HashMap)_cache).size();
				if(size > max)
				{
					if(LOGGER.isLoggable(Level.FINE))
						LOGGER.fine("authz cache for " + _name + " has reached it's limit, trimming...");

					// even a brute-force loop for all values won't take too long
					// as it is bound by the limit we have established
					java.util.Collection<?> cachedValues = _cache.values();
					Iterator<?> itr = cachedValues.iterator();
					
					// we're full, remove the expired entries
					
					CachedResult cachedResult = null;

					while(itr.hasNext())
					{
						cachedResult = (CachedResult)itr.next();
						if(cachedResult.isExpired()) itr.remove();
					}

					// trim the size of the cache to 2/3 of the max
					int goal = max - (max / 3);
					if(_cache.size() > goal)
					{
						int toRemove = _cache.size() - goal;

						for(itr = cachedValues.iterator(); 
							itr.hasNext() && (toRemove-- > 0); ) {itr.next(); itr.remove(); }
					}

					if(LOGGER.isLoggable(Level.FINE))
						LOGGER.fine("authz cache for " + _name + " has been trimmed to " + _cache.size());
				}
			}
		}

		protected Object _read(Object key,ExtendedCacheValue cacheValue)
		{
			if(LOGGER.isLoggable(Level.FINE))
				LOGGER.fine("searching for key " + key + " in cache " + _name);

			CachedResult cachedResult = null;

			synchronized(_cache)
			{
				cachedResult = (CachedResult)_cache.get(key);
				if(cachedResult == null)
				{
					if(LOGGER.isLoggable(Level.FINE))
						LOGGER.fine("key " + key + " not found in cache " + _name);

					return null;
				}
			}

			if(cachedResult.isExpired())
			{
				if(LOGGER.isLoggable(Level.FINE))
					LOGGER.fine("cached result for " + _name + " on " + key + " has expired, removing");

				synchronized(_cache)
				{
					_cache.remove(key);
				}

				return null;
			}

			if(LOGGER.isLoggable(Level.FINE))
				LOGGER.fine("found valid cached result for " + _name + " on " + key);

			
			cacheValue.setExpirationTime(cachedResult.getExtendedCacheValue().getExpirationTime());
			cacheValue.setUsedAttrs(cachedResult.getExtendedCacheValue().getUsedAttrs());
			cacheValue.setAllowed(cachedResult.getExtendedCacheValue().getAllowed());
			cacheValue.setResponseCollector(cachedResult.getExtendedCacheValue().getResponseCollector());
			return cachedResult.getResult();
		}

		private java.util.Map<Object, Object> _cache = new java.util.HashMap<Object, Object>(); // access is guarded by synchronized blocks
	}

	class SimpleAccessDecisionCache extends SimpleAuthzCache implements AccessDecisionCache
	{
		public SimpleAccessDecisionCache(String name)
		{
			super(name);
		}

		public AccessAllowed read(Object key,Collection<Object> outEvalResults, ExtendedCacheValue cacheValue)
		{
			EvalResult er = (EvalResult)_read(key,cacheValue);
			if(er == null) return null;

			if(outEvalResults != null)
			{
				outEvalResults.clear();
				outEvalResults.add(er);
			}
			return cacheValue.allowed;
		}

		public void write(Object key,
			String priv,String obj,AccessAllowed allowed,Collection<?> inEvalResults,
			ExtendedCacheValue cacheValue,
			long timeoutMS)
			throws BadParameterException
		{
			if(timeoutMS <= 0)
					return;

			EvalResult er = null;
			if(inEvalResults.isEmpty())
				er = new EvalResultImpl(
					null,priv,obj,allowed, new ArrayList(0));
			else
				er = (EvalResult)inEvalResults.iterator().next();

			CachedResult cached = new CachedResult(
				er,timeoutMS + System.currentTimeMillis(),cacheValue);

			_write(key,cached);
		}
	}

	private AccessDecisionCache _accessDecisionCache = null;
	private AccessDecisionCache _accessDecisionCacheFAF = null;

	private class FAFAccessDecisionCache 
		extends SimpleAuthzCache 
		implements AccessDecisionCache
	{
		public FAFAccessDecisionCache(String name)
		{
			super(name);
		}

		public AccessAllowed read(Object key,Collection<Object> outEvalResults, ExtendedCacheValue cacheValue)
		{
			java.util.Collection<?> ers = (Collection<?>)_read(key, cacheValue);
			if(ers == null)
				return null;

			if(outEvalResults != null)
			{
				outEvalResults.clear();
				outEvalResults.addAll(ers);
			}
			return cacheValue.getAllowed();
		}

		public void write(Object key,
			String priv,String obj,AccessAllowed allowed,Collection<?> inEvalResults,
			ExtendedCacheValue cacheValue,
			long timeoutMS)
			throws BadParameterException
		{
			if(timeoutMS <= 0)
				return;

			List<Object> cacheableResults = null;

			if(inEvalResults.isEmpty())
			{
				cacheableResults = new java.util.ArrayList<Object>(1);
				cacheableResults.add(new EvalResultImpl(null,priv,obj,allowed, new ArrayList(0)));
			}
			else
				cacheableResults = new java.util.ArrayList<Object>(inEvalResults);

			_write(key,new CachedResult(cacheableResults, timeoutMS + System.currentTimeMillis(),cacheValue));
		}
	}

	private class UniversalQueryDecisionCache 
		extends SimpleAuthzCache 
		implements QueryDecisionCache
	{
		public UniversalQueryDecisionCache(String name)
		{
			super(name);
		}

		public boolean read(Object key,
					 Collection<Object> outResources,
					 Collection<Object> outEvalResults,
					 ExtendedCacheValue cacheValue)
		{
			Pair pair = (Pair)_read(key,cacheValue);
			if(pair == null) return false;

			if(outEvalResults == null)
			{
				outResources.clear();
				outResources.addAll((java.util.Collection<?>)pair.first);

				return true;
			}
			else
			{
				outResources.clear();
				outEvalResults.clear();

				outResources.addAll((java.util.Collection<?>)pair.first);
				outEvalResults.addAll((java.util.Collection<?>)pair.second);

				return true;
			}
		}

		public void write(Object key,
				   Collection<?> inValues,
				   Collection<?> inEvalResults,
				   ExtendedCacheValue cacheValue,
				   long timeoutMS)
		{
			if(timeoutMS <= 0)
				return;

			// copy the inputs, the caller's collections may change later
			
			List<Object> cachableValues = new java.util.ArrayList<Object>(inValues);
			List<Object> cachableErs = new java.util.ArrayList<Object>(inEvalResults);

			_write(key,new CachedResult(
				new Pair(cachableValues,cachableErs),timeoutMS + System.currentTimeMillis(),cacheValue));
		}
	}

	private CredentialsMgr_ca _mgr = null;
	private java.util.List<Object> _caches = null;
	
	private java.util.Map<Object, Object> _cachedGetExternalAttributeNames = null;

	private CachingCredentialsImpl.QueryDecisionCache _queryRolesCache = null;

/**
 * A cached result, there are actually multiple kinds
 * of result
 */
	private class CachedResult
	{
		public CachedResult(Object result, long experationDate, ExtendedCacheValue cacheValue)
		{
			_result = result;
			_expirationDate = experationDate;
			_extendedCache = cacheValue;
			
			if(experationDate == Long.MAX_VALUE)
			{
				if(LOGGER.isLoggable(Level.FINE))
					LOGGER.fine("adding " + result.toString() + " to cache");
			}
			else
			{
				Date date = new Date(experationDate);
				if(LOGGER.isLoggable(Level.FINE))
					LOGGER.fine("adding " + result.toString() + " to cache, expires at " + date.toString());
			}
		}

		public boolean isExpired()
		{
			if(_expirationDate == Long.MAX_VALUE)
				return false;

			return (System.currentTimeMillis() >= _expirationDate);
		}

		public Object getResult()
		{
			return _result;
		}
		public ExtendedCacheValue getExtendedCacheValue() {
			return _extendedCache;
		}

		private Object _result;
		private long _expirationDate;
		private ExtendedCacheValue _extendedCache;
	}

	private class ExtendedCacheValue {
		private List<?> _usedAttributes;
		private long expirationTime;
		private AccessAllowed allowed;
		private AccessResponseCollector responseCollector;

		public void setResponseCollector(AccessResponseCollector rsCollector) {
			this.responseCollector = rsCollector;			
		}
		
		public AccessResponseCollector getResponseCollector()
		{
			return this.responseCollector;
		}
		public void setUsedAttrs(List<?> attrs) {
			this._usedAttributes = attrs;			
		}
		
		public List<?> getUsedAttrs()
		{
			return _usedAttributes;
		}

		public long getExpirationTime() {
			return expirationTime;
		}

		public void setExpirationTime(long expirationTime) {
			this.expirationTime = expirationTime;
		}

		public AccessAllowed getAllowed() {
			return allowed;
		}

		public void setAllowed(AccessAllowed allowed) {
			this.allowed = allowed;
		}		
	}
	
	private boolean checkExtendedCacheValue(ExtendedCacheValue cacheValue, ExtendedContext context, String scope) throws BadParameterException {
		List<?> usedAttrs = cacheValue.getUsedAttrs();
		boolean checkCache = true;
		if ((usedAttrs != null) && (usedAttrs.size() > 0)){
			for (int i=0; i<usedAttrs.size(); i++){
				AttributeElement attr = (AttributeElement)usedAttrs.get(i);
				String name = attr.getName();
				String scopeFreeName = name;
				if (scope != null && scopeFreeName.startsWith(scope))
				{
					// we need to remove it for context to find the value
					scopeFreeName = (scopeFreeName.replaceFirst(scope + "!",""));
				}
				Object value = context.getAttributeFromContext(scopeFreeName);
				if (value != null) {
					AttributeElement newAttr = AttributeElementFactory.createAttributeElement(name, value);
					if (!newAttr.toString().equals(attr.toString())){
						checkCache = false;
						if(LOGGER.isLoggable(Level.FINE))
							LOGGER.fine("context attribute value changed. Old value: " + attr.toString() + ", new value: " + newAttr.toString());
						break;		
					}
				} else if (attr.getValue() != null){
					// the context attr is not currently available/null; 
					// but is cached value is not null.
					checkCache = false;
					break;
				}
			}
			if (checkCache)
			{
				if(LOGGER.isLoggable(Level.FINE))
					LOGGER.fine("context attribute value does not change. Hit cache.");
			}
		}
		return checkCache;
	}

	
	// internal boolean flags for what we cache and what not
	private boolean _cacheExternalAttrNames;
	private boolean _cacheAccessAllowed;
	private boolean _cacheFAF;
	private int _attrCacheLimit;
	private boolean _cacheQueryRoles;
	private int _atzCacheLimit;
    private final SubjectCredentialsMap credMap;
    private final String deploymentParent;
}
