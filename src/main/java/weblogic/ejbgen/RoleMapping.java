/*
 * Maps a security role name to principals, or marks the role as externally defined. roleName is
 * required, principals is a single string, and the remaining elements default to unspecified.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:role-mapping} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RoleMapping {
  String roleName();
  String principals() default Constants.UNSPECIFIED;
  Constants.Bool externallyDefined() default Constants.Bool.UNSPECIFIED;
  String id() default Constants.UNSPECIFIED;
}
