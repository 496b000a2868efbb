/*
 * Tags a method with settings for the local home interface: transaction attribute, isolation
 * level, roles, ordering number, idempotence and retry count. All elements default to unspecified.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:local-home-method} tag, on a method.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface LocalHomeMethod {
  Constants.TransactionAttribute transactionAttribute() default Constants.TransactionAttribute.UNSPECIFIED;
  Constants.IsolationLevel isolationLevel() default Constants.IsolationLevel.UNSPECIFIED;
  String roles() default Constants.UNSPECIFIED;
  /**
   * orderingNumber and retryCount are strings, so the compiler accepts non-numeric text.
   */
  String orderingNumber() default Constants.UNSPECIFIED;
  Constants.Bool isIdempotent() default Constants.Bool.UNSPECIFIED;
  String retryCount() default Constants.UNSPECIFIED;
}
