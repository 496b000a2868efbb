/*
 * Configures a session bean on the annotated class: its name, stateful or stateless type, pooling
 * and caching limits, timeouts, clustering and replication, transaction handling, run-as
 * identities and call behaviour. ejbName is the only element without a default, so it is the one
 * value every use must supply. Numeric settings such as timeouts and pool sizes are strings that
 * default to Constants.UNSPECIFIED, so the compiler accepts any text there.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:session} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Session {
  /**
   * Each nested enum starts with UNSPECIFIED, which serves as the default of the element that uses
   * it.
   */
  enum SessionType { UNSPECIFIED, STATELESS, STATEFUL }
  enum ReplicationType { UNSPECIFIED, IN_MEMORY, NONE }
  enum SessionTransactionType { UNSPECIFIED, BEAN, CONTAINER }
  enum CacheType { UNSPECIFIED, NRU, LRU }

  String ejbName();
  String idleTimeoutSeconds() default Constants.UNSPECIFIED;
  String sessionTimeoutSeconds() default Constants.UNSPECIFIED;
  String initialBeansInFreePool() default Constants.UNSPECIFIED;
  String maxBeansInFreePool() default Constants.UNSPECIFIED;
  String maxBeansInCache() default Constants.UNSPECIFIED;
  /**
   * defaultTransaction reuses the shared Constants.TransactionAttribute, unlike MessageDriven,
   * whose defaultTransaction uses its own two-choice enum.
   */
  Constants.TransactionAttribute defaultTransaction() default Constants.TransactionAttribute.UNSPECIFIED;
  String transTimeoutSeconds() default Constants.UNSPECIFIED;
  SessionType type() default SessionType.UNSPECIFIED;
  Constants.Bool isClusterable() default Constants.Bool.UNSPECIFIED;
  String callRouterClassName() default Constants.UNSPECIFIED;
  Constants.Bool methodsAreIdempotent() default Constants.Bool.UNSPECIFIED;
  Constants.Bool useCallerIdentity() default Constants.Bool.UNSPECIFIED;
  String runAs() default Constants.UNSPECIFIED;
  String runAsIdentityPrincipal() default Constants.UNSPECIFIED;
  String runAsPrincipalName() default Constants.UNSPECIFIED;
  ReplicationType replicationType() default ReplicationType.UNSPECIFIED;
  Constants.Bool homeIsClusterable() default Constants.Bool.UNSPECIFIED;
  /**
   * homeLoadAlgorithm is an enum while beanLoadAlgorithm below is a free string, so only the
   * former is checked at compile time.
   */
  Constants.HomeLoadAlgorithm homeLoadAlgorithm() default Constants.HomeLoadAlgorithm.UNSPECIFIED;
  String homeCallRouterClassName() default Constants.UNSPECIFIED;
  String beanLoadAlgorithm() default Constants.UNSPECIFIED;
  SessionTransactionType transactionType() default SessionTransactionType.UNSPECIFIED;
  String persistentStoreDir() default Constants.UNSPECIFIED;
  Constants.Bool allowConcurrentCalls() default Constants.Bool.UNSPECIFIED;
  Constants.Bool enableCallByReference() default Constants.Bool.UNSPECIFIED;
  String dispatchPolicy() default Constants.UNSPECIFIED;
  Constants.Bool clientsOnSameServer() default Constants.Bool.UNSPECIFIED;
  Constants.Bool allowRemoveDuringTransaction() default Constants.Bool.UNSPECIFIED;
  /**
   * The only real cacheType choices are NRU and LRU, beside the unspecified default.
   */
  CacheType cacheType() default CacheType.UNSPECIFIED;
  String createAsPrincipalName() default Constants.UNSPECIFIED;
  String removeAsPrincipalName() default Constants.UNSPECIFIED;
  String passivateAsPrincipalName() default Constants.UNSPECIFIED;
  String serviceEndpoint() default Constants.UNSPECIFIED;
  String networkAccessPoint() default Constants.UNSPECIFIED;
  String remoteClientTimeout() default Constants.UNSPECIFIED;
  String persistentStoreLogicalName() default Constants.UNSPECIFIED;
}
