/*
 * Declares a security role reference with a required roleName and an optional roleLink and id. It
 * is kept in the class file only.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:security-role-ref} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface SecurityRoleRef {
  String roleName();
  String roleLink() default Constants.UNSPECIFIED;
  String id() default Constants.UNSPECIFIED;
}
