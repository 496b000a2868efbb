/*
 * Grants roles, or marks as unchecked, the methods matched by a pattern, which itf can limit to
 * one interface. Only pattern is required; every other element defaults to unspecified.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:method-permission-pattern} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface MethodPermissionPattern {
  String pattern();
  String roles() default Constants.UNSPECIFIED;
  Constants.Bool unchecked() default Constants.Bool.UNSPECIFIED;
  Constants.Interface itf() default Constants.Interface.UNSPECIFIED;
  String id() default Constants.UNSPECIFIED;
}
