/*
 * Describes a finder backed by raw SQL on the annotated class. signature and sql are required,
 * while the shape name, database-specific SQL, transaction, isolation, update and size options are
 * optional.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:sql-finder} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface SqlFinder {
  /**
   * Declared apart from Finder.GenerateOn with the same constants, so values of the two types are
   * not interchangeable.
   */
  enum GenerateOn { UNSPECIFIED, LOCAL, REMOTE }

  String signature();
  String sqlShapeName() default Constants.UNSPECIFIED;
  String sql();
  String dbSpecificSql() default Constants.UNSPECIFIED;
  Constants.TransactionAttribute transactionAttribute() default Constants.TransactionAttribute.UNSPECIFIED;
  Constants.IsolationLevel isolationLevel() default Constants.IsolationLevel.UNSPECIFIED;
  Constants.Bool includeUpdates() default Constants.Bool.UNSPECIFIED;
  String maxElements() default Constants.UNSPECIFIED;
  GenerateOn generateOn() default GenerateOn.UNSPECIFIED;
}
