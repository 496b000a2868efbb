/*
 * Marks a class with one optional element, deprecated, whose default is the UNSPECIFIED string, so
 * the annotation may be used bare.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:create-default-rdbms-tables} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface CreateDefaultRdbmsTables {
  String deprecated() default Constants.UNSPECIFIED;
}
