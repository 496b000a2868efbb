/*
 * Describes one finder query for the annotated class: its signature, EJB-QL text, transaction and
 * isolation settings, caching and result limits, and which interface receives it. Every element
 * has a default. The type is not repeatable, so a class that needs several uses Finders.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:finder} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Finder {
  enum GenerateOn { UNSPECIFIED, LOCAL, REMOTE }

  String signature() default Constants.UNSPECIFIED;
  String ejbQl() default Constants.UNSPECIFIED;
  String weblogicEjbQl() default Constants.UNSPECIFIED;
  Constants.TransactionAttribute transactionAttribute() default Constants.TransactionAttribute.UNSPECIFIED;
  Constants.IsolationLevel isolationLevel() default Constants.IsolationLevel.UNSPECIFIED;
  Constants.Bool includeUpdates() default Constants.Bool.UNSPECIFIED;
  String groupName() default Constants.UNSPECIFIED;
  Constants.Bool sqlSelectDistinct() default Constants.Bool.UNSPECIFIED;
  String cachingName() default Constants.UNSPECIFIED;
  /**
   * maxElements is a string, so the compiler accepts non-numeric text here.
   */
  String maxElements() default Constants.UNSPECIFIED;
  String comment() default Constants.UNSPECIFIED;
  GenerateOn generateOn() default GenerateOn.UNSPECIFIED;
  String id() default Constants.UNSPECIFIED;
}
