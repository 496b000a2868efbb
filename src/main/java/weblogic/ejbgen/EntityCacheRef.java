/*
 * Marks a class with an entity cache reference, kept in the class file but not readable through
 * runtime reflection. name and concurrencyStrategy have no default, so every use must supply both.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:entity-cache-ref} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface EntityCacheRef {
  String name();
  Constants.ConcurrencyStrategy concurrencyStrategy();
  String idleTimeoutSeconds() default Constants.UNSPECIFIED;
  String readTimeoutSeconds() default Constants.UNSPECIFIED;
  Constants.Bool cacheBetweenTransactions() default Constants.Bool.UNSPECIFIED;
  String estimatedBeanSize() default Constants.UNSPECIFIED;
}
