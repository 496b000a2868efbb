/*
 * Marks a class as an entity bean and carries its deployment settings. Only ejbName and
 * primKeyClass lack defaults, so each use must give them. Every other element starts at an
 * UNSPECIFIED marker that counts as not given. Settings that are numbers, such as timeouts and
 * pool sizes, are strings, as Constants describes. The nested enums hold choices used only here,
 * while shared choices come from Constants. CLASS retention keeps the values in the class file but
 * out of runtime reflection.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:entity} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Entity {
  /**
   * Each nested enum starts with UNSPECIFIED, the constant that the matching element below takes
   * as its default.
   */
  enum DelayDatabaseInsertUntil { UNSPECIFIED, EJB_CREATE, EJB_POST_CREATE }
  enum PersistenceType { UNSPECIFIED, CMP, BMP }
  enum VerifyColumns { UNSPECIFIED, READ, MODIFIED, VERSION, TIMESTAMP }
  enum DatabaseType { UNSPECIFIED, DB2, INFORMIX, ORACLE, SQL_SERVER, SYBASE, POINT_BASE, SQL_SERVER2000 }
  enum ValidateDBSchemaWith { UNSPECIFIED, META_DATA, TABLE_QUERY }
  enum VerifyRows { UNSPECIFIED, READ, MODIFIED }
  enum InstanceLockOrder { UNSPECIFIED, ACCESS_ORDER, VALUE_ORDER }

  /**
   * Required, like primKeyClass below, because neither has a default.
   */
  String ejbName();
  String primKeyClass();
  String dataSourceName() default Constants.UNSPECIFIED;
  String tableName() default Constants.UNSPECIFIED;
  Constants.ConcurrencyStrategy concurrencyStrategy() default Constants.ConcurrencyStrategy.UNSPECIFIED;
  DelayDatabaseInsertUntil delayDatabaseInsertUntil() default DelayDatabaseInsertUntil.UNSPECIFIED;
  /**
   * A number given as text, like the other timeout, size and count elements; the compiler does not
   * check that it is numeric.
   */
  String idleTimeoutSeconds() default Constants.UNSPECIFIED;
  String maxBeansInCache() default Constants.UNSPECIFIED;
  /**
   * Uses Bool rather than boolean, so leaving it out can be told apart from FALSE; the same holds
   * for every Constants.Bool element here.
   */
  Constants.Bool reentrant() default Constants.Bool.UNSPECIFIED;
  String readTimeoutSeconds() default Constants.UNSPECIFIED;
  /**
   * Uses the shared Constants enum rather than one nested here.
   */
  Constants.TransactionAttribute defaultTransaction() default Constants.TransactionAttribute.UNSPECIFIED;
  String transTimeoutSeconds() default Constants.UNSPECIFIED;
  Constants.Bool primKeyClassNogen() default Constants.Bool.UNSPECIFIED;
  String invalidationTarget() default Constants.UNSPECIFIED;
  Constants.Bool dbIsShared() default Constants.Bool.UNSPECIFIED;
  String abstractSchemaName() default Constants.UNSPECIFIED;
  Constants.Bool useCallerIdentity() default Constants.Bool.UNSPECIFIED;
  String runAs() default Constants.UNSPECIFIED;
  String runAsIdentityPrincipal() default Constants.UNSPECIFIED;
  String runAsPrincipalName() default Constants.UNSPECIFIED;
  Constants.Bool delayUpdatesUntilEndOfTx() default Constants.Bool.UNSPECIFIED;
  /**
   * Chooses between CMP and BMP; left out, it stays UNSPECIFIED.
   */
  PersistenceType persistenceType() default PersistenceType.UNSPECIFIED;
  Constants.Bool findersLoadBean() default Constants.Bool.UNSPECIFIED;
  Constants.Bool homeIsClusterable() default Constants.Bool.UNSPECIFIED;
  Constants.HomeLoadAlgorithm homeLoadAlgorithm() default Constants.HomeLoadAlgorithm.UNSPECIFIED;
  String homeCallRouterClassName() default Constants.UNSPECIFIED;
  VerifyColumns verifyColumns() default VerifyColumns.UNSPECIFIED;
  String optimisticColumn() default Constants.UNSPECIFIED;
  Constants.Bool cacheBetweenTransactions() default Constants.Bool.UNSPECIFIED;
  Constants.Bool enableDynamicQueries() default Constants.Bool.UNSPECIFIED;
  DatabaseType databaseType() default DatabaseType.UNSPECIFIED;
  Constants.Bool checkExistsOnMethod() default Constants.Bool.UNSPECIFIED;
  Constants.Bool enableCallByReference() default Constants.Bool.UNSPECIFIED;
  String dispatchPolicy() default Constants.UNSPECIFIED;
  Constants.Bool useSelectForUpdate() default Constants.Bool.UNSPECIFIED;
  ValidateDBSchemaWith validateDbSchemaWith() default ValidateDBSchemaWith.UNSPECIFIED;
  String defaultDbmsTablesDdl() default Constants.UNSPECIFIED;
  String disableWarning() default Constants.UNSPECIFIED;
  Constants.Bool orderDatabaseOperations() default Constants.Bool.UNSPECIFIED;
  Constants.Bool enableBatchOperations() default Constants.Bool.UNSPECIFIED;
  /**
   * Free text, separate from the instanceLockOrder enum below; both can be set at once.
   */
  String lockOrder() default Constants.UNSPECIFIED;
  VerifyRows verifyRows() default VerifyRows.UNSPECIFIED;
  Constants.Bool clientsOnSameServer() default Constants.Bool.UNSPECIFIED;
  InstanceLockOrder instanceLockOrder() default InstanceLockOrder.UNSPECIFIED;
  String initialBeansInFreePool() default Constants.UNSPECIFIED;
  String maxBeansInFreePool() default Constants.UNSPECIFIED;
  String networkAccessPoint() default Constants.UNSPECIFIED;
  String unknownPrimaryKeyField() default Constants.UNSPECIFIED;
  Constants.Bool clusterInvalidationDisabled() default Constants.Bool.UNSPECIFIED;
  String remoteClientTimeout() default Constants.UNSPECIFIED;
  String persistentStoreLogicalName() default Constants.UNSPECIFIED;
}
