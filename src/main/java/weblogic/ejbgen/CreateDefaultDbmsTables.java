/*
 * Marks a class with a single optional value, so a bare @CreateDefaultDbmsTables is legal and
 * leaves the value UNSPECIFIED.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:create-default-dbms-tables} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface CreateDefaultDbmsTables {
  String value() default Constants.UNSPECIFIED;
}
