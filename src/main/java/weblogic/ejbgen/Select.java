/*
 * Attaches a select query to a method, with query text, result mapping, caching and ordering
 * options. Every element has a default, so the bare annotation is valid.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:select} tag, on a method.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Select {
  /**
   * UNSPECIFIED is the default of resultTypeMapping, so an omitted mapping stays distinct from
   * LOCAL and REMOTE.
   */
  enum ResultTypeMapping { UNSPECIFIED, LOCAL, REMOTE }

  String ejbQl() default Constants.UNSPECIFIED;
  String weblogicEjbQl() default Constants.UNSPECIFIED;
  ResultTypeMapping resultTypeMapping() default ResultTypeMapping.UNSPECIFIED;
  Constants.Bool includeUpdates() default Constants.Bool.UNSPECIFIED;
  String groupName() default Constants.UNSPECIFIED;
  Constants.Bool sqlSelectDistinct() default Constants.Bool.UNSPECIFIED;
  String cachingName() default Constants.UNSPECIFIED;
  /**
   * maxElements and orderingNumber are strings, so non-numeric text compiles.
   */
  String maxElements() default Constants.UNSPECIFIED;
  String orderingNumber() default Constants.UNSPECIFIED;
}
