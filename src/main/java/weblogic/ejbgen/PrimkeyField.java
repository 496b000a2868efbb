/*
 * Marks a method as a primary key field, kept in the class file only. Its one element defaults to
 * unspecified, so a bare use compiles.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:primkey-field} tag, on a method.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface PrimkeyField {
  String deprecated() default Constants.UNSPECIFIED;
}
