/*
 * Answers access checks by turning a framework resource into an access element and having the arme
 * engine evaluate it, either through the subject's credentials or through a permission query.
 * Before evaluating, the access path reads side-channel keys from the context handler to report or
 * flush cache state and to switch the per-application decision cache, then continues with the
 * check. Engine outcomes are mapped to PERMIT, DENY or ABSTAIN, and any response attributes are
 * packed into context handlers for a supplied response collector. initialize must run first, since
 * it builds the engine, credMap, the optional monitoring collectors and the performance objects.
 * State shared across calls is the per-application cache switch set, the extended-data lists and
 * the auditor, which receives timing events and pulls engine statistics through the inner
 * retriever.
 */
package com.bea.security.providers.authorization.asi;

import com.bea.security.providers.authorization.asi.ARME.common.ArmeUtility;
import com.bea.security.providers.authorization.asi.ARME.common.AttributeSet;
import com.bea.security.providers.authorization.asi.ARME.engine.AuthorizationServer;
import com.bea.security.providers.authorization.asi.ARME.engine.Decision;
import com.bea.security.providers.authorization.asi.ARME.engine.PerfData;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.bea.security.providers.utils.Messages;
import com.bea.security.providers.utils.UserUtils;
import com.bea.security.service.AuditAtzPerfEventImpl;
import com.bea.security.service.ContextHandlerImpl;
import com.bea.security.spi.AccessResponseCollector;
import com.bea.security.spi.SimpleAccessResponse;
import com.bea.security.spi.perf.PerfExtData;
import com.bea.security.spi.perf.PerfExtDataRetriever;
import com.bea.security.ssal.FrameworkFactory;
import com.bea.security.utils.collections.CombinedMap;
import com.jalrazo.ASI;
import com.jalrazo.BadParameterException;
import com.jalrazo.BaseError;
import com.jalrazo.BaseException;
import com.jalrazo.arme.AccessAllowed;
import com.jalrazo.arme.AccessElement;
import com.jalrazo.arme.AttributeException;
import com.jalrazo.arme.CachingCredentialsImpl;
import com.jalrazo.arme.Credentials;
import com.jalrazo.arme.EvalResult;
import com.jalrazo.arme.PerformanceStats;
import com.jalrazo.arme.UnknownResourceException;
import com.jalrazo.util.AttributeElement;
import com.jalrazo.util.AttributeElementFactory;
import com.jalrazo.util.ConstAttributeElement;
import com.jalrazo.util.Normalize;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import oracle.security.jps.az.internal.common.monitor.collector.AuthzStatsCollector;
import oracle.security.jps.az.internal.common.monitor.collector.AuthzTimeCollector;
import oracle.security.jps.az.internal.runtime.service.PDPServiceImpl;
import oracle.security.jps.az.runtime.service.PDPServiceInternal;
import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.management.security.ProviderMBean;
import weblogic.security.SubjectUtils;
import weblogic.security.service.ContextElement;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.ExtendedContextElement;
import weblogic.security.service.SecurityRole;
import weblogic.security.spi.AccessDecision;
import weblogic.security.spi.ApplicationRemovalException;
import weblogic.security.spi.ApplicationVersionCreationException;
import weblogic.security.spi.ApplicationVersionRemovalException;
import weblogic.security.spi.AuditorService;
import weblogic.security.spi.AuthorizationProvider;
import weblogic.security.spi.DeployableAuthorizationProvider;
import weblogic.security.spi.Direction;
import weblogic.security.spi.InvalidPrincipalException;
import weblogic.security.spi.Resource;
import weblogic.security.spi.ResourceCreationException;
import weblogic.security.spi.ResourceRemovalException;
import weblogic.security.spi.Result;
import weblogic.security.spi.SecurityServices;
import weblogic.security.spi.VersionableApplicationProvider;

/**
 * One instance serves as both the provider and its AccessDecision; getAccessDecision hands back
 * this object rather than a separate decision maker.
 */
public class AuthorizationProviderImpl extends BasicSecurityProviderImpl
   implements AuthorizationProvider, AccessDecision,
   DeployableAuthorizationProvider ,VersionableApplicationProvider
{

   /** get class name for error messages */
   private static final String CLASSNAME = AuthorizationProviderImpl.class.getName();
   /**
    * Null when no SecurityServices were supplied or they gave no auditor. Whether it is non-null
    * also sets the flag passed when PerformanceStats is created, and it decides whether
    * isAccessAllowed sends performance events.
    */
   private AuditorService m_auditor;

   /* indicates if configuration requires ignoring non-ARME roles */
   boolean _ignoreNonArmeRoles;

   /**
    * initialize
    */
   public void initialize(ProviderMBean providerMBean, SecurityServices securityServices)
   {
      // Framework entry point: passes no local PD parameters and no debug object to the full
      // initializer.
      initialize(providerMBean, securityServices, null, null);
   }
   
   /**
    * Order matters: the base class is initialized first, then the engine, and credMap is read from
    * the engine only after its initialize returns. If any of the three engine exception types is
    * thrown, it is logged and rethrown as InvocationException, so m_auditor, the retriever and
    * m_armePerfData stay unset.
    */
   public void initialize(ProviderMBean providerMBean, SecurityServices securityServices, Map<?,?> localPDParams, Object armeDebug)
   {    
      // Runs before arme.initialize, which is handed _masterAttributeRetriever and
      // _masterEvalFunction as they stand after this call.
      super.initialize(providerMBean, securityServices, armeDebug);

      try {
         arme.initialize(providerMBean, _masterAttributeRetriever,
                _masterEvalFunction, true, localPDParams);
         // Every ATZCacheManager created in this class wraps this map, so cache statistics and
         // flushes act on the engine's subject credential map.
         credMap = arme.getSubjectCredentialsMap();
         // The monitoring collectors are registered only when the engine is initialized, its PDP
         // service is the concrete PDPServiceImpl and that service has a monitor. In every other
         // case atzStatsCollector and atzTimeCollector stay null, and the per-application counting
         // in the access path is skipped.
         if( arme.isInitialized() ) {
             PDPServiceInternal pdpService = arme.getPDPService();
             if( pdpService instanceof PDPServiceImpl ) {
                 PDPServiceImpl pdpServiceImpl = (PDPServiceImpl)pdpService;
                 if( pdpServiceImpl.getPDPMonitor() != null ) {
                     atzStatsCollector = new AuthzStatsCollector();
                     pdpServiceImpl.getPDPMonitor().registerMonitorCollector(atzStatsCollector);
                     atzTimeCollector = new AuthzTimeCollector();
                     pdpServiceImpl.getPDPMonitor().registerMonitorCollector(atzTimeCollector);
                 }
             }
         }
      } catch(ArmeRuntimeException e ) {
         // The three catch blocks do the same thing. Logging depends on SEVERE being enabled, but
         // the wrapping InvocationException is thrown either way, which aborts initialization.
         String errMsg = "initialization error: " + e;
         if( (LOGGER).isLoggable(Level.SEVERE)) {
            (LOGGER).log(Level.SEVERE,"JPS-03180",errMsg);
            (LOGGER).log(Level.SEVERE,"JPS-03164",e);
         }
         // InvocationException is thrown here from a method with no throws clause, so it is
         // unchecked; the original exception is kept as its cause.
         throw new InvocationException(e.toString(),e);
      } catch (com.jalrazo.BadParameterException e ) {
         // Same handling as the block above, for a bad parameter passed to the engine.
         String errMsg = "initialization error: " + e;
         if( (LOGGER).isLoggable(Level.SEVERE)) {
            (LOGGER).log(Level.SEVERE,"JPS-03180",errMsg);
            (LOGGER).log(Level.SEVERE,"JPS-03164",e);
         }
         throw new InvocationException(e.toString(),e);
      } catch (com.jalrazo.BaseException e ) {
         // Same handling as the blocks above, for any other engine base exception.
         String errMsg = "initialization error: " + e;
         if( (LOGGER).isLoggable(Level.SEVERE)) {
            (LOGGER).log(Level.SEVERE,"JPS-03180",errMsg);
            (LOGGER).log(Level.SEVERE,"JPS-03164",e);
         }
         throw new InvocationException(e.toString(),e);
      }
      
      // Auditor can be null (we check for null every time)
      m_auditor = (null != securityServices ? securityServices.getAuditorService() : null);
      // The retriever is attached to every audit performance event so the auditor can pull engine
      // statistics. The PerformanceStats flag is true only when an auditor exists.
      m_atzExtDataRetriever = new AtzExtDataRetriever();
      m_armePerfData = new PerformanceStats( (null != m_auditor), arme );
   }

   // copy all the properties values from the mbean
   Map<?,?> copyMbeanAttributes(ProviderMBean providerMbean) {

       // Takes a snapshot of the mbean's configuration by reflection. Each declared getter whose
       // name starts with "get" is invoked with no arguments, and its result is stored under the
       // name without the prefix; for example getFoo stored as "Foo". getDeclaredMethods lists
       // only methods declared on the mbean's runtime class, not inherited ones.
       Map<String, Object> attr = new HashMap<String, Object>();

       // Throws ClassCastException if the provider mbean is not an ASIAuthorizerMBean.
       ASIAuthorizerMBean mbean = (ASIAuthorizerMBean) providerMbean;
       Class<?> mbeanClass = mbean.getClass();
       Method[] mbeanMethods = mbeanClass.getDeclaredMethods();

       for (int i=0; i<mbeanMethods.length; i++) {

           // A declared method that takes parameters also passes the prefix test. Invoking it with
           // no arguments raises IllegalArgumentException, which the catch below only logs.
           String name = mbeanMethods[i].getName();

           if(name.startsWith("get")) {

               // remove "get" from the name of the getter method
               String key = name.substring("get".length());

               // The declared return type, not the runtime class of the result, decides how the
               // value is stored below.
               Class<?> returnType = mbeanMethods[i].getReturnType();
               
               // Getters whose return type name ends in RealmMBean are never invoked and get no
               // key.
               if (returnType.getName().endsWith("RealmMBean"))
                    continue;

               /* 
                * special case for AdvancedConfigurationProperties.
                * this is not invoked on the MBean, just copy
                * the _properties that are delegated to the MBean
                */
               if (key.equals("AdvancedConfigurationProperties")) {
                   // The new Properties uses _properties as its defaults: getProperty falls
                   // through to _properties, but the new object has no entries of its own, so
                   // changes to it do not alter _properties.
                   Properties prop = new Properties(_properties);
                   attr.put(key, prop);
                   continue;
               }

               try {
                   // A getter that returns null adds no key to the map.
                   Object res = mbeanMethods[i].invoke(mbean);
                   if (res != null) {
                       // response is valid.
                       if (returnType.equals(String[].class)) {
                           // String arrays are copied element by element into a new array, so
                           // changes to the map's array do not reach the array the getter
                           // returned.
                           String[] sResult = (String[])res;
                           String[] copyVal = new String[sResult.length];
                           for (int j=0; j<sResult.length;j++)
                               copyVal[j] = sResult[j];
                           attr.put(key, copyVal);
                       } else if (returnType.equals(java.lang.Boolean.class) ||
                           returnType.equals(java.lang.String.class) || 
                           returnType.equals(java.lang.Integer.class) ||
                           returnType.isArray()) {
                           // Boolean, String, Integer and arrays other than String[] are stored as
                           // returned, without copying. A primitive return type such as boolean or
                           // int does not equal its wrapper class, so such getters take the else
                           // branch.
                           attr.put(key, res);
                       } else {
                           // Values of unsupported types are not stored. Only a SEVERE message is
                           // logged, made of the getter name joined to the type name.
                           if((LOGGER).isLoggable(Level.SEVERE)) {
                               LOGGER.log(Level.SEVERE, "JPS-03243", name + returnType.getName());
                           }
                       }
                       
                   }
               
               }  catch (IllegalAccessException e) {

                  // Each reflection failure affects only its own getter: it is logged at FINE and
                  // the loop moves on to the next method.
                  if(LOGGER.isLoggable(Level.FINE)) {
                      LOGGER.fine(
                      "caught exception IllegalAccessException while copy mbean attributes for "
                      + name + " for " + e.getMessage() + e.getCause());
                  }
              } 
              catch (IllegalArgumentException e) {
                  // An argument mismatch, such as a getter that needs parameters, is skipped in
                  // the same way.
                  if(LOGGER.isLoggable(Level.FINE)) {
                      LOGGER.fine(
                      "caught exception IllegalArgumentException while copy mbean attributes for "
                      + name + " for " + e.getMessage() + e.getCause());
                  }
              }
              catch (InvocationTargetException e) {
                  // An exception thrown inside the getter is skipped in the same way; the message
                  // includes its cause.
                  if(LOGGER.isLoggable(Level.FINE)) {
                      LOGGER.fine(
                      "caught exception InvocationTargetException while copy mbean attributes: "
                      + name + " for " + e.getMessage() + e.getCause());
                  }
              }

           }
       }
       // Added after the loop, so it replaces any value from a getter named getUserObserver; the
       // observer wraps _credsMap.
       attr.put("UserObserver", new UserObserver(_credsMap));
       return attr;
   } // copyMbeanAttributes


   /**
    * Gets the description of the provider.
    * @return String
    */
   public String getDescription()
   {
      return Text.ASI_ATZ_PROVIDER_DESCRIPTION;
   }

   /**
    * accessor for the decision maker
    * @return AccessDecision this method
    */
   public AccessDecision getAccessDecision()
   {
      // Logs only at FINE; the call has no other effect.
      if (LOGGER.isLoggable(Level.FINE))
      {
         LOGGER.fine( "getAccessDecision called" );
      }

      return this;
   }

   /**
    *  Checks if access is allowed on the specified resource, method and arguments.
    *  @return the access decision. This will be one of Result.PERMIT, Result.DENY, or
    *  Result.ABSTAIN
    */
   public Result isAccessAllowed(Subject subject, Map roles, Resource resource, ContextHandler contextHandler, Direction direction )
      throws InvalidPrincipalException
   {
      // Flow: validate the arguments, time the engine call, count the elapsed time per
      // application, report a performance event to the auditor, then map the result. Unchecked
      // exceptions are rethrown unchanged, which includes the InvocationException raised for a
      // null resource. BaseError and other checked exceptions are logged and wrapped in
      // InvocationException.
      try
      {
         // Log the input arguments supplied to the method when the logging level is sufficient.
         if (LOGGER.isLoggable(Level.FINE))
         {
            // The roles map is logged only as "not-printable"; its contents never reach the log.
            LOGGER.fine( "isAccessAllowed(): input arguments:" );
            LOGGER.fine( "\tsubject: " + subject );
            LOGGER.fine( "\tRoles: not-printable" );
            LOGGER.fine( "\tResource: " + resource );
            LOGGER.fine( "\tDirection: " + direction );
            LOGGER.fine( "\tContext Handler: " + contextHandler );
         }

         if ( subject == null )
         {
            throw new InvalidPrincipalException( Messages.getString("com.bea.security.providers.authorization.asi.AuthorizationProviderImpl.1") );
         }

         if ( resource == null )
         {
            final String message = Messages.getString("com.bea.security.providers.authorization.asi.AuthorizationProviderImpl.2");
            LOGGER.log(Level.SEVERE, "JPS-03180", message );
            throw new InvocationException( message, null );
         }

         // Only the ARMEisAccessAllowed call is timed; the second resource conversion below is
         // not. For example, start 1_000_000 ns and end 3_500_000 ns give 2_500_000 ns to both the
         // time collector and the audit event.
         long start = System.nanoTime();

         // false for isProtectedResourceCall means the decision is written to AccessResultLogger
         // when that logger is enabled for it.
         AccessAllowed allowed =
            ARMEisAccessAllowed( subject, roles, resource, contextHandler, direction, false );

         long end = System.nanoTime();

         // The resource is converted a second time here only to get its application name for the
         // time collector; the access element built inside ARMEisAccessAllowed is not returned.
         ResourceActionBundleConverter resConverter = new ResourceActionBundleConverter();
         AccessElement ae = resConverter.convertResource( resource, contextHandler );

         // Null unless initialize registered it, so timing per application is recorded only under
         // a PDP monitor.
         if( atzTimeCollector != null ) {
             atzTimeCollector.increaseCounter(ae.getApplication(), (end - start));
         }

         if( null != m_auditor )
         {
            // must report end to end performance information
            AuditAtzPerfEventImpl atzPerfEvent = new AuditAtzPerfEventImpl( end-start, (AccessAllowed.GRANT == allowed) );
            // Lets whoever consumes the event pull engine attribute and function statistics
            // through the inner retriever.
            atzPerfEvent.setExtDataRetriever(m_atzExtDataRetriever);
            m_auditor.providerAuditWriteEvent( atzPerfEvent );
            
            // Whether the auditor consumed this event switches extended statistics collection on
            // or off for later calls.
            enableExtData( atzPerfEvent.isConsumed() );
         }

         // GRANT, DENY and UNKNOWN map to PERMIT, DENY and ABSTAIN; any other value makes
         // convertDecision throw InvocationException.
         return convertDecision( allowed );
      }
      catch ( UnknownResourceException e )
      {
         // In discovery mode an unknown resource is permitted, and no access result is logged for
         // it.
         if( discoveryMode() )
         {
            if (LOGGER.isLoggable(Level.FINE))
               LOGGER.fine( "discoverMode = true. Dump data and return PERMIT" );

            // Data for this request has already been dumped before ARMEisAccessAllowed raised the
            // exception, because the dump runs before the resource type check.
            return Result.PERMIT;
         }

         if (LOGGER.isLoggable(Level.FINE))
         {
            LOGGER.fine( "received UnknownResourceException in isAccessAllowed, this is ok" );
         }

         // Log the result when appropriate
         if ( AccessResultLogger.isEnabledFor( Result.ABSTAIN ) )
         {
            AccessResultLogger.log( subject, resource, Result.ABSTAIN, e );
         }

         // Outside discovery mode, a resource type this provider cannot convert yields ABSTAIN
         // rather than an error.
         return Result.ABSTAIN;
      }
      catch ( BaseError e )
      {
         LOGGER.log(Level.SEVERE, "JPS-03180", e.getMessage() );

         // BaseError is logged and wrapped so the framework sees the same InvocationException type
         // as for other failures.
         throw new InvocationException( e.getMessage(), e );
      } catch( RuntimeException e ) {
         // Listed before the general Exception catch so unchecked exceptions are not logged or
         // wrapped a second time.
         throw e;
      }catch( Exception e )
      {
         // Any other checked exception, such as a bad parameter from a side-channel handler, is
         // logged and wrapped with its message.
         LOGGER.log(Level.SEVERE, "JPS-03180", e.getMessage() );

         throw new InvocationException( e.getMessage(), e );
      }
   }

    // handles requests for cache statistics and for cache flushing.
    // returns true if request was handled. False otherwise.
    private boolean handleCache( ContextHandler contextHandler )
            throws BadParameterException
    {
        // The statistics and flush requests are checked independently, so one context handler can
        // carry both. The result is true if either was handled, though ARMEisAccessAllowed ignores
        // it and goes on with the access check.
        boolean handled = false;
        // With no context handler, neither request can be present and nothing is done.
        if( contextHandler != null ) {
            AccessResponseCollector collector =
                (AccessResponseCollector) contextHandler.getValue("com.bea.security.spi.AccessResponseCollector");

            Object queryAtzCache = contextHandler.getValue(Text.ASI_QUALIFIED_QUERY_CACHE);
            if( queryAtzCache != null ) {
                if (LOGGER.isLoggable(Level.FINE))
                    LOGGER.fine("Query Atz Cache Statistics requested...");

                // A statistics query without a collector is an error: the BadParameterException
                // propagates out of ARMEisAccessAllowed and aborts the whole access check.
                if( null == collector ) {
                    String message = "Query Atz Cache specified but no response collector supplied";
                    LOGGER.log(Level.SEVERE, "JPS-03180", message );
                    throw new BadParameterException( Text.ASI_QUALIFIED_QUERY_CACHE );
                }

                // Obtain cache statistics and return them
                ATZCacheManager atzcacheMgr = new ATZCacheManager(credMap);
                CacheStatistics statistics = atzcacheMgr.getStatistics();
                ContextHandlerImpl responseContext = new ContextHandlerImpl();
                // Hits, entries and queries are each boxed as Long under their own qualified key
                // in a single response context.
                responseContext.addElement(
                    new ContextElement( Text.ASI_QUALIFIED_CACHE_HITS, new Long(statistics.getCacheHits()) ) );
                responseContext.addElement(
                    new ContextElement( Text.ASI_QUALIFIED_CACHE_ENTRIES, new Long(statistics.getCacheEntries()) ) );
                responseContext.addElement(
                    new ContextElement( Text.ASI_QUALIFIED_CACHE_QUERIES, new Long(statistics.getCacheQueries()) ) );

                // The statistics response carries PERMIT (converted from GRANT) whatever the real
                // access decision is; that decision is appended separately at the end of
                // ARMEisAccessAllowed.
                collector.appendAccessResponse( new SimpleAccessResponse(
                    this, convertDecision(AccessAllowed.GRANT), new ContextHandler[]{ responseContext } ) );

                if( LOGGER.isLoggable(Level.FINE) )
                    LOGGER.fine("Returning Atz cache stats; hits: " + statistics.getCacheHits() +
                            ", queries: " + statistics.getCacheQueries() + ", entries: " + statistics.getCacheEntries() );

                handled = true;
            }

            // Check if cache flushing is requested.
            Object flushAtzCache = contextHandler.getValue("com.bea.security.authorization.flushAtzCache");
            if( flushAtzCache != null ) {

                // Who's cache shall we flush?
                String userID = flushAtzCache.toString();
                if (LOGGER.isLoggable(Level.FINE))
                    LOGGER.fine("Flushing of Atz Cache requested, userID: " + userID);

                ATZCacheManager atzcacheMgr = new ATZCacheManager(credMap);
                // Any value is turned into a user id with toString. An empty string flushes every
                // entry; for example "joe" is expanded by makeLongUserName and only that user's
                // entries are flushed.
                if( userID.length() == 0 ) {
                    // userID missing -- Flush complete cache!
                    atzcacheMgr.flushAll();
                } else {
                    // UserUtils must already be initialized; readConfig does that with the mbean.
                    String longUserName = UserUtils.GetInstance().makeLongUserName(userID);
                    if( LOGGER.isLoggable(Level.FINE) )
                        LOGGER.fine("Using qualified username: " + longUserName);
                    // Flush cache for the given user
                    atzcacheMgr.flushUserCache( longUserName );
                }

                // No response is returned here; the caller can verify results if needed.
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Answers whether a named application's decision cache is disabled, returned as a Boolean
     * under the same key. Unlike the cache statistics query, a missing collector is not an error
     * here: the method just returns false.
     */
    private boolean handleGetDecisionCacheDisabled(ContextHandler contextHandler ) {
        if(contextHandler != null) {
            // The value is cast to String, so a non-string value raises ClassCastException.
            String appName = (String)contextHandler.getValue(Text.ASI_GET_DECISION_CACHE_DISABLED_APPS);
            if(appName != null) {
                if (LOGGER.isLoggable(Level.FINE))
                    LOGGER.fine("Getting decision cache disabled for app: " + appName);

                AccessResponseCollector collector =
                    (AccessResponseCollector)contextHandler.getValue("com.bea.security.spi.AccessResponseCollector");

                if( null != collector ) {
                    ContextHandlerImpl responseContext = new ContextHandlerImpl();
                    responseContext.addElement(
                        new ContextElement( 
                            Text.ASI_GET_DECISION_CACHE_DISABLED_APPS, 
                            Boolean.valueOf(this.appDecisionCacheControl.isDecisionCacheDisabled(appName)))); 
                    
                    // Like the other side-channel responses, this answer is tagged PERMIT
                    // (converted from GRANT) regardless of the access decision.
                    collector.appendAccessResponse( new SimpleAccessResponse(
                          this,
                          convertDecision(AccessAllowed.GRANT), 
                          new ContextHandler[]{
                              responseContext
                          } ) );
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies a request to disable or re-enable an application's decision cache, which the
     * credentials access check later reads. The disable key is checked first, so if both keys are
     * present only the disable is applied.
     */
    private boolean handleAppDecisionCache(ContextHandler contextHandler) {
        if(contextHandler != null) {
            String appName = (String)contextHandler.getValue(Text.ASI_DECISION_CACHE_DISABLED_APP);
            if(appName != null) {
                // The change is stored in the shared AppDecisionCacheControl and stays in effect
                // for all later access checks until it is reversed.
                this.appDecisionCacheControl.setDecisionCacheDisabled(appName, true); 
                if(LOGGER.isLoggable(Level.FINE))
                    LOGGER.fine("will disable decision cache for application policy: " + appName + " based on user request");
                return true;
            }
            
            appName = (String)contextHandler.getValue(Text.ASI_DECISION_CACHE_ENABLED_APP);
            if(appName != null) {
                this.appDecisionCacheControl.setDecisionCacheDisabled(appName, false); 
                if(LOGGER.isLoggable(Level.FINE))
                    LOGGER.fine("will re-enable decision cache for application policy: " + appName + " based on user request");
                return true;
            }
        }
        return false;
    }


    // checks if this query is asking for the cache configuration and returns it.
    // returns true if request was handled. False otherwise.
    private boolean handleCacheConfigurationRequest(ContextHandler contextHandler, Subject subject )
        throws BadParameterException
    {
        // Credentials are looked up for the subject before the context handler is checked, so that
        // lookup happens on every access check that is not a permission query.
        boolean handled = false;

        Credentials credentials = _credsMap.getCredentials( subject );

        // With credentials that do not cache, this returns false at once, and a configuration
        // query is ignored even if it has no collector.
        if (!(credentials instanceof CachingCredentialsImpl))
          return false;

        CachingCredentialsImpl cachedCredentials = (CachingCredentialsImpl)credentials;

        if( contextHandler != null ) {
            AccessResponseCollector collector =
                (AccessResponseCollector) contextHandler.getValue("com.bea.security.spi.AccessResponseCollector");
            Object queryConfig = contextHandler.getValue(Text.ASI_QUALIFIED_QUERY_CACHE_CONFIG);
            if( queryConfig != null ) {
                if (LOGGER.isLoggable(Level.FINE))
                    LOGGER.fine("Query Atz Cache configuration...");

                if( null == collector ) {
                    String message = "Query Atz Cache specified but no response collector supplied";
                    LOGGER.log(Level.SEVERE, "JPS-03180", message );
                    throw new BadParameterException( Text.ASI_QUALIFIED_QUERY_CACHE );
                }

                // Gather cache configuration
                boolean atzCacheEnabled = cachedCredentials.isAtzCacheEnabled();
                boolean roleCacheEnabled = cachedCredentials.isRoleCacheEnabled();
                // The eviction capacity and percentage come from the shared credentials map, not
                // from the subject.
                int maxIdentityCacheSize = _credsMap.getSessionEvictionCapacity();
                int evictionPercentage = _credsMap.getSessionEvictionPercentage();
                int maxDecisionCacheSize = cachedCredentials.getDecisionCacheSize();

                ContextHandlerImpl responseContext = new ContextHandlerImpl();
                // Flags are boxed as Boolean and sizes as Integer, each under its own qualified
                // key in one response context.
                responseContext.addElement(
                    new ContextElement( Text.ASI_QUALIFIED_CACHE_ATZ_CACHE_ENABLED, new Boolean(atzCacheEnabled) ) );
                responseContext.addElement(
                    new ContextElement( Text.ASI_QUALIFIED_CACHE_ROLE_CACHE_ENABLED, new Boolean(roleCacheEnabled) ) );
                responseContext.addElement(
                    new ContextElement( Text.ASI_QUALIFIED_CACHE_SESSION_EVICTION_CAPACITY, new Integer(maxIdentityCacheSize) ) );
                responseContext.addElement(
                    new ContextElement( Text.ASI_QUALIFIED_CACHE_SESSION_EVICTION_PERCENTAGE, new Integer(evictionPercentage) ) );
                responseContext.addElement(
                    new ContextElement( Text.ASI_QUALIFIED_CACHE_DECISION_CACHE_SIZE, new Integer(maxDecisionCacheSize) ) );

                // Answered with PERMIT (converted from GRANT) like the other side-channel
                // responses.
                collector.appendAccessResponse( new SimpleAccessResponse(
                    this, convertDecision(AccessAllowed.GRANT), new ContextHandler[]{ responseContext } ) );

                if( LOGGER.isLoggable(Level.FINE) )
                    LOGGER.fine("Returning Atz Configuration: atzCacheEnabled=" + atzCacheEnabled  +
                            ", roleCacheEnabled=" + roleCacheEnabled +
                            ", maxIdentityCacheSize=" + maxIdentityCacheSize +
                            ", evictionPercentage=" + evictionPercentage +
                            ", maxDecisionCacheSize=" + maxDecisionCacheSize +
                            "." );

                handled = true;

            }
        }
        return handled;
    }

    // checks if this query is asking for the last cache flush time stamp and returns it.
    // returns true if request was handled. False otherwise.
    private boolean handleCacheFlushTimeStampRequest( ContextHandler contextHandler )
            throws BadParameterException
    {
        // Like handleCache, the return value is ignored by the caller, but a query without a
        // collector throws and aborts the access check.
        boolean handled = false;
        if( contextHandler != null ) {
            AccessResponseCollector collector =
                (AccessResponseCollector) contextHandler.getValue("com.bea.security.spi.AccessResponseCollector");

            Object queryTimeStamp = contextHandler.getValue("com.bea.security.authorization.queryCacheFlushTimeStamp");
            if( queryTimeStamp != null ) {
                if (LOGGER.isLoggable(Level.FINE))
                    LOGGER.fine("Query Atz Cache flush time stamp requested...");

                if( null == collector ) {
                    String message = "Query Atz Cache specified but no response collector supplied";
                    LOGGER.log(Level.SEVERE, "JPS-03180", message );
                    throw new BadParameterException( "com.bea.security.authorization.queryCacheFlushTimeStamp" );
                }

                // Obtain cache statistics and return time stamp
                ATZCacheManager atzcacheMgr = new ATZCacheManager(credMap);
                CacheStatistics statistics = atzcacheMgr.getStatistics();

                ContextHandlerImpl responseContext = new ContextHandlerImpl();
                // Boxed as Long; what the value means is up to
                // CacheStatistics.getLastFlushTimeStamp.
                responseContext.addElement(
                    new ContextElement( "com.bea.security.authorization.cacheFlushTimeStamp", new Long(statistics.getLastFlushTimeStamp()) ) );

                collector.appendAccessResponse( new SimpleAccessResponse(
                    this, convertDecision(AccessAllowed.GRANT), new ContextHandler[]{ responseContext } ) );

                if( LOGGER.isLoggable(Level.FINE) )
                    LOGGER.fine("Returning Atz cache flush time stamp. Value: " + statistics.getLastFlushTimeStamp());

                handled = true;
            }
        }
        return handled;
    }


   /**
    * Order: side-channel cache requests, discovery dump, resource type check, conversion to an
    * access element, collection of query attributes, then either a permission query or a
    * credentials check. Response attributes are built last. Side-channel handlers that throw stop
    * everything that follows.
    */
   protected AccessAllowed ARMEisAccessAllowed( Subject subject, Map<?,?> roles,
         Resource resource, ContextHandler contextHandler, Direction direction,
           boolean isProtectedResourceCall)
      throws BadParameterException, AttributeException,
         InvalidPrincipalException, ResourceConversionException
   {

      // support for cache management (statistics and flushing); the access check still continues
      handleCache( contextHandler );

        // support for attr search capabilities.
        // this is an internal ASI query asking for permitted resources.
        boolean isCheckPermissionCall = false;
        // When a permission query is present, the cache configuration handler is skipped and the
        // engine's queryPermissions is used instead of the credentials check.
        Object queryPermissions = null;
        if(contextHandler!=null) {
            queryPermissions = contextHandler.getValue(Text.ASI_QUALIFIED_QUERY_PERMISSIONS);
            if(queryPermissions!=null) {
                isCheckPermissionCall = true;
            }
        }

        if (!isCheckPermissionCall) {
        // support for cache configuration requests; the access check still continues
            handleCacheConfigurationRequest( contextHandler, subject);
        }

        //handle application specific decision cache disable/enable request from contextHandler
        handleAppDecisionCache(contextHandler);
        //handle get application specific decision cache disabled request from contextHandler
        handleGetDecisionCacheDisabled(contextHandler);

      // support for cache flush time stamp requests; the access check still continues
      handleCacheFlushTimeStampRequest( contextHandler );

      // The framework input is dumped before the type check, so unconvertible resources are dumped
      // as well.
      if( discoveryMode() )
      {
         // dump framework input (user, resource, direction)
         dumpProviderData("FRAMEWORK_DATA", subject, roles, resource, contextHandler, direction);
      }
      
      // check the handled resource types in the resource converter
      if( !_masterResourceConverter.isHandledResourceType( resource ) )
      {
          // The message starts with the resource type; isAccessAllowed and isProtectedResource
          // both catch this exception type and turn it into ABSTAIN or false.
          throw new UnknownResourceException(resource.getType() + Messages.getString("com.bea.security.providers.sl") + Messages.getString("com.bea.security.providers.authorization.asi.AuthorizationProviderImpl.3"), null);
      }

      // convert resource object to access element
      ResourceActionBundleConverter resConverter = new ResourceActionBundleConverter();
      // The access element supplies the privilege, the application name, the input attributes and
      // the find-all-facts flag used below.
      AccessElement ae = resConverter.convertResource( resource, contextHandler );
      // Counted for every call that passes the type check, including discovery mode and permission
      // queries.
      if( atzStatsCollector != null ) {
          atzStatsCollector.increaseCounter(ae.getApplication());
      }
      // generate extendedcontext
      ExtendedContext extendedContext =
        new ExtendedContext( contextHandler, subject, roles,
                             resource, resConverter, direction, arme.getPDPService().getDefaultIDD() );
      // The context is given the access element and converter so the engine can consult them
      // during evaluation.
      extendedContext.setAccessElement(ae);
      extendedContext.resourceConverter = resConverter;
      
      // check access
      AccessAllowed allowed = null;

      // Stays null unless a collector is present. Its being non-null later implies both a context
      // handler and a collector, which the response-building code relies on.
      Collection<Object> evalResults = null;  // list of evaluation results

      extendedContext.privilege = ae.getPrivilege();
      // May be null. Each query branch below creates a list only when it has to add to it.
      Collection<Object> inputAttributes = ae.getAllInAttributes();

      // get application scope info
      String fqResource = _masterResourceConverter.getFQResourceName(ae, false);
      // The scope may be null. When it is not, it prefixes QueryResources values, and the scope is
      // stripped from response attribute names.
      String scope = ArmeUtility.getScope( _masterResourceConverter.getAppDeploymentParent(), fqResource );

      // see if response attributes have been requested
      AccessResponseCollector collector = null;
      if( contextHandler != null )
      {
         // Looking up the collector is what turns on response attributes for this call.
         collector = (AccessResponseCollector) contextHandler.getValue("com.bea.security.spi.AccessResponseCollector");
         if( collector != null )
         {
            if( LOGGER.isLoggable(Level.FINE) ) LOGGER.fine( "response attributes have been requested" );
            // The flag is passed on to the credentials check through ae.getFindAllFacts().
            ae.setFindAllFacts(true);
            evalResults = new LinkedList<Object>();
         }

         // check for QueryResources request
         //
         Object value = contextHandler.getValue( Text.ASI_QUALIFIED_QUERY_RESOURCES );
         // A QueryResources value is added as an input attribute even without a collector; the
         // missing collector is only logged, and the answer has nowhere to go.
         if( value != null )
         {
            if( LOGGER.isLoggable(Level.FINE) ) LOGGER.fine( "QueryResources is being requested, with value " + value );

            if( collector == null )
            {
               // no place to put resources (and predicates)
               LOGGER.log(Level.SEVERE, "JPS-03244", "QueryResources");
            }

            // Before adding the value, an application scope is put in front, so scope "app" and
            // value "res" become "app!res". An empty value is not prefixed.
            if( inputAttributes == null )
               inputAttributes = new ArrayList<Object>();

            // add app scope for QueryResources request
            if( scope != null && !value.toString().equals("") )
               value = scope + "!" + value;

            // The scoped value is passed to the engine as an input attribute under the
            // QueryResources key.
            inputAttributes.add(AttributeElementFactory.createAttributeElement(Text.ASI_QUALIFIED_QUERY_RESOURCES, value));
         }

         // check for QueryActions request
         //
         Object queryAction = contextHandler.getValue( Text.ASI_QUALIFIED_QUERY_ACTIONS );
         // The QueryActions value is passed to the engine as an input attribute unchanged, with no
         // scope prefix.
         if( queryAction != null )
         {
            if( LOGGER.isLoggable(Level.FINE) ) LOGGER.fine( "QueryActions is being requested, with value " + value );

            if( collector == null )
            {
               // no place to put resources (and predicates)
               LOGGER.log(Level.SEVERE, "JPS-03244", "QueryActions");
            }

            if( inputAttributes == null )
               inputAttributes = new ArrayList<Object>();

            inputAttributes.add(AttributeElementFactory.createAttributeElement(Text.ASI_QUALIFIED_QUERY_ACTIONS, queryAction));
         }

         // check for QueryResourceActions request
         //
         Object queryResourceAction = contextHandler.getValue( Text.ASI_QUALIFIED_QUERY_RESOURCEACTIONS );
         // The QueryResourceActions value is also passed unchanged; the log and error messages in
         // this branch use the QueryActions wording.
         if( queryResourceAction != null )
         {
            if( LOGGER.isLoggable(Level.FINE) ) LOGGER.fine( "QueryActions is being requested, with value " + value );

            if( collector == null )
            {
               // no place to put resources (and predicates)
               LOGGER.log(Level.SEVERE, "JPS-03244", "QueryActions");
            }

            if( inputAttributes == null )
               inputAttributes = new ArrayList<Object>();

            inputAttributes.add(AttributeElementFactory.createAttributeElement(Text.ASI_QUALIFIED_QUERY_RESOURCEACTIONS, queryResourceAction));
         }

         // The permission query value is added as an input attribute as well, although the
         // permission path below calls queryPermissions directly with fqResource.
         if( queryPermissions != null ) {
             if (LOGGER.isLoggable(Level.FINE))
                 LOGGER.fine("QueryPermissions is being requested, with value " + queryPermissions);
             if (collector == null) {
                 LOGGER.log(Level.SEVERE, "QueryPermissions specified but no response collector supplied");
             }
             if (inputAttributes == null) {
                 inputAttributes = new ArrayList<Object>();
             }
             inputAttributes.add(AttributeElementFactory.createAttributeElement(Text.ASI_QUALIFIED_QUERY_PERMISSIONS, queryPermissions));
         }
      } // end of input checks

      // In discovery mode the engine is never consulted: the access element, fully qualified name
      // and query are dumped, and GRANT is returned, which isAccessAllowed turns into PERMIT.
      if( discoveryMode() )
      {
         // dump Access Element and user attributes

         dumpProviderData("ASI_ATZ_DATA", ae.toString(), null, null, null, null);
         dumpObject( _masterResourceConverter.getFQResourceName(ae, false) );
         dumpAccessQuery( resource, ae, null );

         // return GRANT
         return AccessAllowed.GRANT;
      }


      // access check here
      //
      if( LOGGER.isLoggable(Level.FINE) )
      {
         LOGGER.fine( "performing access check on " + ae.toString() + " get response attributes=" + (collector != null) );
      }

      // Permission query path: the engine's authorization server is called directly with a new
      // Decision and an output attribute set. Any exception is logged and becomes DENY instead of
      // propagating.
      if (isCheckPermissionCall) {
            AuthorizationServer as = arme.atzServerInstance;

            Decision decision = new Decision();
            AttributeSet outAttributeSet = new AttributeSet();
            try {
                as.queryPermissions(null, fqResource, outAttributeSet, decision, extendedContext);
                // A decision effect outside the four known strings leaves allowed null.
                allowed = decisionTransport(decision);
            } catch (Exception e) {
                allowed = AccessAllowed.DENY;
                if(LOGGER.isLoggable(Level.SEVERE)) {
                    LOGGER.logrb(Level.SEVERE, CLASSNAME, "ARMEisAccessAllowed", "JPS-03180", e.getMessage(), e);
                }
            }
      }
      else {
         //get credentials from WLS
         Credentials creds = _credsMap.getCredentials( subject );

         // check whether decision caching is disabled for the application this resource belongs to
         boolean cacheDisabledForApp = appDecisionCacheControl.isDecisionCacheDisabled(ae.getApplication());
         // Credentials path: passes the privilege, fully qualified resource, collected input
         // attributes, the evalResults list to fill, the find-all-facts flag, the extended
         // context, and whether this application's decision cache is disabled.
         allowed = creds.accessAllowed( ae.getPrivilege(), fqResource,
                                        inputAttributes, evalResults, ae.getFindAllFacts(), extendedContext, null, true, cacheDisabledForApp);
      }

      if( LOGGER.isLoggable(Level.FINE) )
         LOGGER.fine( "result is " + allowed );

      // Log the result when appropriate. Calls made via isProtectedResource() are not logged.
      if( !isProtectedResourceCall )
      {
         // The same converted result is checked for logging and then logged; convertDecision
         // throws for values outside GRANT, DENY and UNKNOWN.
         if ( AccessResultLogger.isEnabledFor( convertDecision( allowed ) ) )
         {
            AccessResultLogger.log( subject, ae.getPrivilege(), fqResource, convertDecision( allowed ) );
         }
      }

      // Pass response attributes (if any) to the collector, in separate context handler

      if( evalResults != null )
      {
         // get the response attributes, with different name attributes in separate context handlers.
         //
         ConstAttributeElement attr = null;
         // Each EvalResult with at least one non-null output attribute yields its own context
         // handler, so attributes from different results are never merged.
         List<ContextHandlerImpl> responseContexts = new java.util.LinkedList<ContextHandlerImpl>();
         ContextHandlerImpl responseContext = null;

         for( Object erObject : evalResults )
         {
            EvalResult er = (EvalResult) erObject;

            if( er != null )
            {
               // Reset for each result, so a result with no usable attributes adds no empty
               // handler.
               responseContext = null;

               for( Object attrObject : er.getAllOutAttributes() )
               {
                  attr = (ConstAttributeElement) attrObject;

                  if( attr != null )
                  {
                     // Names without a dot keep an empty namespace.
                     String namespace = "";
                     String name = attr.getName();
                     Object value = attr.getValue();

                     // get scope free names if necessary
                     if( scope != null )
                     {
                        if (LOGGER.isLoggable(Level.FINE))
                           LOGGER.fine( "response attr name=" + name );

                        // Only granted/denied actions and granted/denied resources have their
                        // values rewritten to drop the scope; all other values pass through
                        // unchanged.
                        if( "com.bea.security.Authorization.grantedActions".equals(name) || "com.bea.security.Authorization.deniedActions".equals(name)) {
                            value = getScopeFreeActions(value, scope);
                        }
                        if( "com.bea.security.Authorization.grantedResources".equals(name) || "com.bea.security.Authorization.deniedResources".equals(name)) {
                            value = getScopeFreeResources(value, scope);
                        }

                        // The scope is removed from the name before the namespace split, so
                        // "app!x.y" under scope "app" becomes "x.y".
                        name = getScopeFreeAttrName(name, scope);
                     }

                     // Splits at the last dot, keeping the dot in the namespace:
                     // "com.bea.security.Authorization.grantedActions" gives namespace
                     // "com.bea.security.Authorization." and name "grantedActions".
                     int nsidx = name.lastIndexOf('.');
                     if( nsidx != -1 )
                     {
                        namespace = name.substring(0, nsidx + 1);
                        name = name.substring(nsidx + 1);
                     }

                     if( LOGGER.isLoggable(Level.FINE) )
                        LOGGER.fine( "adding response attribute: namespace=" + namespace + " name=" + name + " value=" + value );
       
                     // A handler is created lazily, on the first non-null attribute of a result.
                     if( responseContext == null )
                     {
                        responseContext = new ContextHandlerImpl();
                     }

                    // Under the ALES framework the namespace is kept as a separate part of an
                    // ExtendedContextElement. Otherwise the parts are joined again, which gives
                    // back the scope-free name.
                    boolean isALESFramework = FrameworkFactory.isALESFramework();
                    if (true == isALESFramework)
                    {
                        if (namespace.length() > 0)
                            responseContext.addElement(new ExtendedContextElement(namespace, name, value));
                        else
                            responseContext.addElement(new ContextElement(name, value));
                    }
                    else
                    responseContext.addElement( new ContextElement(namespace + name, value) );
                  }
               }

               if( responseContext != null )
               {
                  responseContexts.add(responseContext);
               }
            }
         }

         // This handler is replaced at once when decision parameters are requested, and is not
         // used otherwise.
         responseContext = new ContextHandlerImpl();

            // contextHandler cannot be null here, because evalResults is non-null only when a
            // context handler supplied a collector.
            if( contextHandler.getValue("com.bea.security.authorization.attrQueryDecisionParameters") != null )
            {
                responseContext = new ContextHandlerImpl();
                // The time-to-live is the expiration time minus the current time in milliseconds;
                // an expiration 10_000 ms ahead gives about 10000.
                responseContext.addElement(
                    new ContextElement( "com.bea.security.authorization.attrDecisionTTL",
                        new Long(extendedContext.getExpirationTime()-System.currentTimeMillis())
                    ));

                // Each attribute the evaluation used is reported as a key made of a fixed prefix
                // and the attribute name, added through the one-argument ContextElement
                // constructor.
                List<?> usedAttributes = extendedContext.getUsedAttributeList();
                if(usedAttributes != null){
                    for( Object aeObject: usedAttributes )
                    {
                        AttributeElement attributeElement = (AttributeElement)aeObject;
                        responseContext.addElement(
                                new ContextElement( "com.bea.security.authorization.attrDecisionUsedAttributes_" + attributeElement.getName()));
                    }
                }
                // The decision-parameter handler is appended after all eval-result handlers.
                responseContexts.add(responseContext);
            }

         // collector is non-null here for the same reason contextHandler is.
         if( responseContexts.size() > 0 ) // did we add anything?
         {
            // add the response context(s)
            //
            ContextHandler[] responseContextArray = new ContextHandler[responseContexts.size()];

            // One response holds the real converted decision and every collected handler, in
            // order.
            collector.appendAccessResponse(
               new SimpleAccessResponse( this, convertDecision(allowed), responseContexts.toArray(responseContextArray) ) );

            if( LOGGER.isLoggable(Level.FINE) ) LOGGER.fine( "access response appended" );
         }
         else
         {
            if( LOGGER.isLoggable(Level.FINE) ) LOGGER.fine( "no access response data to append" );
         }
      }

      return allowed;
   }

   /**
    * Maps the engine's effect strings: "permit" to GRANT, "deny" to DENY, "notapplicable" and
    * "indeterminate" to UNKNOWN. Any other string returns null.
    */
   private AccessAllowed decisionTransport(Decision decision) {
        AccessAllowed allowed = null;
        if(decision.effect.equals("permit")) {
           allowed = AccessAllowed.GRANT;
        } else if( decision.effect.equals("deny")) {
           allowed = AccessAllowed.DENY;
        } else if( decision.effect.equals("notapplicable") || decision.effect.equals("indeterminate")) {
           allowed = AccessAllowed.UNKNOWN;
        }

        return allowed;
    }

//----------------------------------------------------------------------

   /**
    *  Checks if the provided resource is protected by this provider.
    *  Return true if the resource is protected, false otherwise.
    */
   public boolean isProtectedResource( Subject subject, Resource resource ) throws InvalidPrincipalException
   {
      // Decides protection by evaluating as the anonymous user, with no roles, context or
      // direction: the resource counts as protected exactly when that user is not allowed.
      if (LOGGER.isLoggable(Level.FINE))
      {
         // Log the input arguments supplied to the method when the logging level is sufficient.
         LOGGER.fine( "isProtectedResource(): input arguments:" );
         LOGGER.fine( "\tsubject: " + subject );
         LOGGER.fine( "\tResource: " + resource );
      }

      if ( subject == null )
      {
         // A null subject raises InvalidPrincipalException even though the evaluation always uses
         // the anonymous user.
         throw new InvalidPrincipalException( Messages.getString("com.bea.security.providers.authorization.asi.AuthorizationProviderImpl.4") );
      }

      if ( resource == null )
      {
         final String message = Messages.getString("com.bea.security.providers.authorization.asi.AuthorizationProviderImpl.5");
         LOGGER.log(Level.SEVERE, "JPS-03180", message );
         throw new InvocationException( message, null );
      }

      try
      {
         // A null context handler means none of the side-channel handlers or response attributes
         // come into play.
         AccessAllowed allowed =
            ARMEisAccessAllowed( SubjectUtils.getAnonymousUser(), null, resource, null, null, false );
         // Both DENY and UNKNOWN count as not allowed here, so both mark the resource as
         // protected.
         if( !allowed.isAllowed() ) {
            return true;
         }

         return false;
      }
      catch ( UnknownResourceException e )
      {
         if (LOGGER.isLoggable(Level.FINE))
         {
            LOGGER.fine( "received UnknownResourceException in isProtectedResource, resource is not protected by this provider " + e );
         }
         // Resource types this provider cannot convert are reported as unprotected.
         return false;
      }
      catch ( BaseError e )
      {
         // Engine errors make the method answer protected, not unprotected.
         LOGGER.log(Level.SEVERE, "JPS-03245", "error" );
         LOGGER.log(Level.SEVERE, "JPS-03164", e);

         /*
          * Because of this ASI error, we assume the resource is protected (safer).
          */
         return true;
      }
      catch( Exception e )
      {
         // Any other exception is treated the same way and the resource is reported as protected.
         LOGGER.log(Level.SEVERE, "JPS-03245", "exception" );
         LOGGER.log(Level.SEVERE, "JPS-03164", e);

         /*
          * Because of this ASI error, we assume the resource is protected (safer).
          */
         return true;
      }
   }

//------------------------------------------------------------

   /**
    *   Only logs the request; no policy is deployed by this provider.
    * @param resource
    * @param roleNames
    * @throws ResourceCreationException
    */
   public void deployPolicy( Resource resource, String[] roleNames ) throws ResourceCreationException
   {
      // The resource is dereferenced only when FINE logging is on.
      if (LOGGER.isLoggable(Level.FINE))
      {
         LOGGER.fine( "deployPolicy for resource: " + resource.toString() );
      }
   }


   /**
    *   Only logs the request; no policy is undeployed by this provider.
    * @param resource
    * @throws ResourceRemovalException
    */
   public void undeployPolicy( Resource resource ) throws ResourceRemovalException
   {
      // Like deployPolicy, this only logs at FINE.
      if (LOGGER.isLoggable(Level.FINE))
      {
         LOGGER.fine( "undeployPolicy for resource: " + resource.toString() );
      }
   }

   /**
    * Converts ASI access decision to the JAZN access decision.
    */
   protected Result convertDecision( AccessAllowed allowed )
   {
      // Compares by identity against the AccessAllowed constants; any other value is logged and
      // turned into an unchecked InvocationException.
      if( allowed == AccessAllowed.GRANT )
         return Result.PERMIT;

      if( allowed == AccessAllowed.DENY )
         return Result.DENY;

      if( allowed == AccessAllowed.UNKNOWN )
         return Result.ABSTAIN;

      final String message = Messages.getString("com.bea.security.providers.authorization.asi.AuthorizationProviderImpl.6") + allowed.toString();
      LOGGER.log(Level.SEVERE, "JPS-03180", message );
      throw new InvocationException( message , null );
   }

   /**
    * Fill the rolesList with roles from the rolesMap.
    * @param rolesMap
    * @param roleList NOTE: This should be cleared by the user of this function.
    * @return true if an unpopulated LazyMap was passed in and ARME computes the roles itself
    */
    protected boolean extractRolesList( Map<?,?> rolesMap, List<String> roleList )
    {
        // Adds prefixed, normalized role names to roleList and never clears it. For a CombinedMap
        // each underlying map is read in turn. An unpopulated LazyMap adds nothing but sets the
        // return flag, while the other maps are still read. A null rolesMap returns false and
        // leaves the list unchanged.
        boolean armeComputeRoles = false;
        Map<?,?>[] maps = null;
        if (rolesMap == null)
            return false;
        if (rolesMap instanceof CombinedMap)
        	maps = ((CombinedMap) rolesMap).getIndividualMaps();
        else {
        	maps = new Map[1];
        	maps[0]=rolesMap;
        }
        Map<?,?> map = null;
        for(int i = 0 ; i < maps.length ; i++) {
        	map = maps[i];
            if(map!=null) {
            	// check if the framework passed in an unpopulated LazyMap; if so
                // the roles are computed in ASI
                if( map instanceof LazyMap &&
            		!((LazyMap)map).populated() )
	            {
            		// Set once, it stays true even if later maps are populated.
            		armeComputeRoles = true;
	            	if (LOGGER.isLoggable(Level.FINE))
	                {
	                    LOGGER.fine( "unpopulated LazyMap passed into AuthorizationProvider, ARME will compute these roles internally" );
	                }
	            }
	            else
	            {
	            for( Object roleObject : map.values() )
	            {
	               // Values are cast to SecurityRole; any other value type raises
	               // ClassCastException.
	               SecurityRole role = (SecurityRole) roleObject;
	               // Null roles and roles with null names are logged and skipped, so one bad entry
	               // does not stop the rest.
	               if( role == null )
	               {
	                  // should not happen...
	                  LOGGER.log(Level.SEVERE, "JPS-03246" );
	               }
	               else if(_ignoreNonArmeRoles && !(role instanceof SecurityRoleImpl))
	               {
	                                // When configured, roles that are not SecurityRoleImpl
	                                // instances are skipped and logged at FINE.
	                                LOGGER.fine( "configured ignore non ARME roles, ignoring " + role.getName() );
	               }
	               else
	               {
	                  String shortRoleName = role.getName();
	                  if( shortRoleName == null )
	                  {
	                     // should not happen...
	                     LOGGER.log(Level.SEVERE, "JPS-03246", role );
	                  }
	                  else
	                  {
	                     // For example, a role "Admin" is added as ASI_DYN_ROLE_PREFIX followed by
	                     // Normalize.normalizeRoleName("Admin").
	                     roleList.add(Text.ASI_DYN_ROLE_PREFIX + Normalize.normalizeRoleName(shortRoleName));
	                  }
	               }
	            }
            }

            }
        }

        return armeComputeRoles;
    }

    @Override
    protected void readConfig(ASIAuthorizerMBean mbean)
    throws BadParameterException
    {
        // The mbean must be the authorization subtype, or the cast fails before the base
        // configuration is read.
        ASIAuthorizationProviderMBean atzMbean = (ASIAuthorizationProviderMBean) mbean;
        super.readConfig(mbean);
        // Read after the base configuration; extractRolesList uses it on every call.
        _ignoreNonArmeRoles = atzMbean.getIgnoreNonASIRoles();
        
        // The flush handler later calls UserUtils.GetInstance().
        UserUtils.Initialize(mbean);

        // One mbean flag sets both ASI caching switches. They are static calls on the ASI class,
        // so they affect everything that uses that class.
        boolean cacheEnabled = atzMbean.getAccessAllowedCaching();
        ASI.setAllowAccessAllowedCaching(cacheEnabled);
        ASI.setAllowFAFAuthorizationCaching(cacheEnabled);
    }

    /**
     * Acts only when the state changes: disabling drops both lists and turns off PDP statistics,
     * and enabling creates both lists and turns statistics on. A repeated call with the current
     * state does nothing. The method is synchronized on the provider, like isEnabledExtData.
     */
    private synchronized void enableExtData( boolean enabled )
    {
        // Reset extended attribute data in case the flag is getting disabled
        if( !enabled && isEnabledExtData() )
        {
            if (LOGGER.isLoggable(Level.INFO)) 
                LOGGER.log(Level.INFO, "JPS-03241" );

            synchronized( this )
            {
                m_listAttr = null;
                m_listFunc = null;
            }

            // Disable PDP statistics
            m_armePerfData.enablePerfStatistics(enabled);
        }
        else if( enabled && !isEnabledExtData() )
        {
            m_listAttr = new ArrayList<Object>();
            m_listFunc = new ArrayList<Object>();

            // Enable PDP statistics
            m_armePerfData.enablePerfStatistics(enabled);
        }

    }

    /**
     * Extended data counts as enabled only while both lists are non-null; both start non-null when
     * the object is created.
     */
    private synchronized boolean isEnabledExtData()
    {
        return null != m_listAttr && null != m_listFunc;
    }

    /**
     * Adds the engine's attribute and function statistics into the two maps, merging entries by
     * name. Does nothing while extended data is disabled, or when the engine returns no
     * statistics.
     */
    private void retrieveARMEExtData( Map<String,PerfExtData> mapAttr, Map<String,PerfExtData> mapFunc )
    {
        if( isEnabledExtData() )
        {
            LOGGER.fine("Retrieving ARME extended performance data...");

            // Get all the ARME statistics, then convert them and accumulate
            // over same attributes & functions.
            PerformanceStats.ASIStatistics armeData = m_armePerfData.getPerfStatistics();
            if( null != armeData )
            {
                // Null arrays from the engine become empty arrays, so the merge and the logged
                // counts need no null checks.
                PerfExtData[] armeAttrData = convertArme2ExtData( armeData.m_attrData );
                PerfExtData[] armeFuncData = convertArme2ExtData( armeData.m_funcData );
                LOGGER.fine("Retrieved ARME extended performance data. Num Attr: " + armeAttrData.length +
                    ", Num Func: " + armeFuncData.length );
                mergeExtData(armeAttrData, mapAttr);
                mergeExtData(armeFuncData, mapFunc);
            }
        }
    }

    /**
     * Copies name, total requests and total latency from each engine record into a new
     * PerfExtData, keeping the order. A null input gives a zero-length array.
     */
    private static PerfExtData[] convertArme2ExtData( PerfData[] armeData ) {
        PerfExtData[] extData = new PerfExtData[ (null != armeData ? armeData.length : 0) ];
        for(int i=0; i < extData.length; i++) {
            extData[i] =
                new PerfExtData( armeData[i].getName(), armeData[i].getTotalRequests(), armeData[i].getTotalLatency() );
        }

        return extData;

    }

    /**
     * Each new record replaces any record with the same name in the map, and is then updated with
     * that old record's request count and latency. If "x" appears twice, the map ends up holding
     * the second record, updated from the first.
     */
    private static void mergeExtData( PerfExtData[] extData, Map<String,PerfExtData> mapData ) {
        // Keep mapping info between internal name and performance data object.
        for( int i=0; i < extData.length; i++ )
        {
            PerfExtData data = extData[i];
            PerfExtData oldData = mapData.put(data.getName(), data);
            if( null != oldData )
            {
                // Found an existing object with the same name!
                data.update( oldData.getTotalReq(), oldData.getTotalLatency() );
            }
        }
    }

    /**
     * Callback handed to audit performance events. retrieveExtData fills fresh maps from the
     * engine and stores their values as arrays. The getters return those arrays. Both the store
     * and the getters lock this inner instance, not the provider.
     */
    private class AtzExtDataRetriever implements PerfExtDataRetriever
    {
        @Override
        public void retrieveExtData()
        {
            // Fresh maps on every call, so earlier retrievals are not carried over; names are
            // merged only within this call.
            HashMap<String,PerfExtData> mapAttr = new HashMap<String, PerfExtData>();
            HashMap<String,PerfExtData> mapFunc = new HashMap<String, PerfExtData>();

            retrieveARMEExtData( mapAttr, mapFunc );

            synchronized(this)
            {
                // mapAttr, mapFunc now contain retrieved objects. Store them locally
                // (in synchronized fashion)
                m_dataAttr = mapAttr.values().toArray(new PerfExtData[mapAttr.size()]);
                m_dataFunc = mapFunc.values().toArray(new PerfExtData[mapFunc.size()]);
            }

            // The lengths are read outside the lock and may belong to a later retrieval if another
            // thread runs in between.
            if (LOGGER.isLoggable(Level.INFO))
            {
                LOGGER.log(Level.INFO, "JPS-03242",
                           new Object[]
                           { String.valueOf(m_dataAttr.length),
                             String.valueOf(m_dataFunc.length) });
            }
        }

        @Override
        public synchronized PerfExtData[] getAttrExtData()
        {
            // Returns the stored array itself; it starts empty and is replaced, not changed in
            // place, on each retrieval.
            return m_dataAttr;
        }

        @Override
        public synchronized PerfExtData[] getFuncExtData()
        {
            return m_dataFunc;
        }

        @Override
        public long getCacheHits()
        {  
            // Reads the live cache statistics whether or not extended data is enabled.
            ATZCacheManager atzcacheMgr = new ATZCacheManager(credMap);
            CacheStatistics statistics = atzcacheMgr.getStatistics();
            return statistics.getCacheHits();
        }

        /**
         * Start empty so the getters never return null before the first retrieval.
         */
        private PerfExtData[] m_dataAttr = new PerfExtData[0];
        private PerfExtData[] m_dataFunc = new PerfExtData[0];
    }

    /* Non-null while extended performance data is enabled. */
    private List<Object> m_listAttr = new ArrayList<Object>();
    /**
     * Set to null together with m_listAttr when extended data is disabled; isEnabledExtData tests
     * both.
     */
    private List<Object> m_listFunc = new ArrayList<Object>();
    private AtzExtDataRetriever m_atzExtDataRetriever;
    /**
     * Created in initialize, with the auditor's presence as its flag; enableExtData switches its
     * statistics.
     */
    private PerformanceStats  m_armePerfData;

    /**
     * Set from the engine during initialize and wrapped by every ATZCacheManager in this class.
     */
    private SubjectCredentialsMap  credMap;
    private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER,AuthorizationProviderImpl.class);
    /**
     * One per provider; its switches are shared by all access checks on this instance.
     */
    private AppDecisionCacheControl appDecisionCacheControl = new AppDecisionCacheControl();
    private AuthzStatsCollector atzStatsCollector;
    private AuthzTimeCollector atzTimeCollector;
    
   /**
    * Creating an application version does nothing in this provider.
    */
   @Override
   public void createApplicationVersion(String arg0, String arg1)
         throws ApplicationVersionCreationException {
   }

   /**
    * Deleting an application version does nothing in this provider.
    */
   @Override
   public void deleteApplicationVersion(String arg0)
         throws ApplicationVersionRemovalException {
   }

   /**
    * Deleting an application does nothing in this provider.
    */
   @Override
   public void deleteApplication(String arg0) throws ApplicationRemovalException {
   }

    /* This function change normal naming attributes to scope free naming attributes.
     * The original attribute is a list of normal action.
     */
    public Object getScopeFreeActions(Object actions, String scope){

        // A List value is rebuilt element by element with each action's scope removed; any other
        // value is returned as is. Elements are cast to String, so non-string elements raise
        // ClassCastException.
        if(actions instanceof java.util.List <?>)
        {
            List<String> scopeFreeActions = new ArrayList<String>();

            for(Object actionObject : (java.util.List <?>)actions){
                String action = (String)actionObject;
                String scopeFreeAction = ArmeUtility.getScopeFreePrivName(scope, action);
                scopeFreeActions.add(scopeFreeAction);
            }

            return scopeFreeActions;
        }
        //if we don't know how to process it, we just return as we got.

        return actions;

    }

    /* This function change normal naming attributes to scope free naming attributes.
     * The original attribute is a list of resources.
     */
    public Object getScopeFreeResources(Object resources, String scope){

        // Same pattern as the action variant, using the resource-name form of the scope removal.
        if(resources instanceof java.util.List <?>)
        {
            List<String> scopeFreeResList = new ArrayList<String>();

            for(Object resObject : (java.util.List <?>)resources){
                String res = (String)resObject;
                String scopeFreeRes = ArmeUtility.getScopeFreeResourceName(scope, res);
                scopeFreeResList.add(scopeFreeRes);
            }

            return scopeFreeResList;
        }
        //if we don't know how to process it, we just return as we got.

        return resources;

    }


    /* This function change normal naming attributes to scope free naming attributes.
     * The original attribute is a map of <resource, actions>.
     */
    public Object getScopeFreeResourceActions(Object resourceActions, String scope){

        // Rebuilds the map with each resource key and every action in its list made scope-free.
        // Values must be Lists of Strings, or a ClassCastException is raised. A non-map value is
        // returned unchanged.
        if(resourceActions instanceof java.util.Map <?,?>)
        {
            Map <?,?> resourceActionsMap = (java.util.Map<?,?>)resourceActions;
            Map<String, List<String>> scopeFreeResourceActionsMap = new HashMap<String, List<String>>();

            for(Object resObject : resourceActionsMap.keySet()){
                String res = (String)resObject;
                String scopeFreeRes = ArmeUtility.getScopeFreeResourceName(scope, res);
                List<String> scopeFreeActions = new ArrayList<String>();

                for(Object actionObject : (List <?>)resourceActionsMap.get(res)){
                    String action = (String)actionObject;

                    String scopeFreeAction = ArmeUtility.getScopeFreePrivName(scope, action);
                    scopeFreeActions.add(scopeFreeAction);
                }

                scopeFreeResourceActionsMap.put(scopeFreeRes, scopeFreeActions);

            }

            return scopeFreeResourceActionsMap;
        }
        //if we don't know how to process it, we just return as we got.

        return resourceActions;

    }

    /* Strips the longest prefix of the given scope (followed by "!") from the attribute name.
     * @param attrName the attribute name returned by the access engine
     * @param scope the application scope
     * @return the attribute name without scope.
     */
    private String getScopeFreeAttrName(String attrName, String scope){

        // Tries the scope, then each shorter prefix cut at a "!", and removes the first one the
        // name starts with. For scope "a!b": the name "a!b!c" becomes "c", and "a!x" falls back to
        // the prefix "a" and becomes "x".
        String name = attrName;

        String possibleScope = scope + "!";

        // The trailing "!" just added makes the first pass of the loop try the whole scope.
        int endIndex = possibleScope.lastIndexOf("!");

        // Stops when no "!" is left, or when it is at index 0; in that case the name is returned
        // unchanged.
        while(endIndex > 0){
            possibleScope = possibleScope.substring(0, endIndex);

            if(name.startsWith(possibleScope)){
                // replaceFirst treats its first argument as a regular expression and replaces the
                // first match anywhere in the name. A name that starts with the prefix but has no
                // "!" right after it stays unchanged, and the loop still stops.
                name = name.replaceFirst(possibleScope + "!", "");
                if(LOGGER.isLoggable(Level.FINE))
                    LOGGER.fine("trim scope info from name:" + name);

                break;

            }
            else{
                endIndex = possibleScope.lastIndexOf("!");
            }

        }

        return name;

    }

    /*
     * This class controls whether the decision cache should be
     * disabled, based on application policy.
     */
    private class AppDecisionCacheControl{

        /**
         * Created on first use and never reset to null, so a null set means no application has
         * ever been disabled.
         */
        private Set<String> cacheDisabledAppNames = null;
        /**
         * Writers take the write lock and readers the read lock, so lookups can run at the same
         * time while updates are exclusive.
         */
        private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

        /* Will disable decision cache for application with the app name for a resource, if isDisabled is true.
         * Otherwise, will re-enable the decision cache.
         */
        public void setDecisionCacheDisabled(String appName, boolean isDisabled){
            // Double-checked creation under this object's monitor, so concurrent first calls share
            // one set.
            if(cacheDisabledAppNames == null){
                synchronized(this){
                    if(cacheDisabledAppNames == null)
                        cacheDisabledAppNames = new HashSet<String>();
                }
            }

            ReentrantReadWriteLock.WriteLock wl = lock.writeLock();

            wl.lock();
            try{
                if(isDisabled){
                    // Adding an application already in the set or removing one that is absent
                    // changes nothing, and is logged only when the set actually changed.
                    boolean added = cacheDisabledAppNames.add(appName);
                    if(added && LOGGER.isLoggable(Level.FINE))
                        LOGGER.fine("decision cache will be disabled for application policy: " + appName);
                }
                else{
                    boolean removed = cacheDisabledAppNames.remove(appName);
                    if(removed && LOGGER.isLoggable(Level.FINE))
                        LOGGER.fine("decision cache will not be disabled for application policy: " + appName);
                }

            }
            finally
            {
               wl.unlock();
            }
        }

        /* Will return true if decision cache should be disabled.
         */
        public boolean isDecisionCacheDisabled(String appName){
            // Answers false without locking until the first switch creates the set.
            if(this.cacheDisabledAppNames == null)
                return false;

             ReentrantReadWriteLock.ReadLock rl = lock.readLock();
             rl.lock();
             try
             {
                 return cacheDisabledAppNames.contains(appName);
             }
             finally
             {
                 rl.unlock();
             }

        }

    }

} // end of AuthorizationProviderImpl
