/*
 * Defines a named SQL shape from pass-through columns, relation names and tables, each given as
 * one string. Only name is required.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:sql-shape} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface SqlShape {
  String name();
  String passThroughColumns() default Constants.UNSPECIFIED;
  String relationNames() default Constants.UNSPECIFIED;
  String tables() default Constants.UNSPECIFIED;
}
