/*
 * Declares a resource reference. name, type, auth and jndiName are required, while sharingScope
 * and id default to unspecified.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:resource-ref} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ResourceRef {
  enum Auth { UNSPECIFIED, APPLICATION, CONTAINER }
  enum SharingScope { UNSPECIFIED, SHAREABLE, UNSHAREABLE }

  String name();
  String type();
  /**
   * auth has no default even though Auth includes UNSPECIFIED, so each use must name a value.
   */
  Auth auth();
  String jndiName();
  SharingScope sharingScope() default SharingScope.UNSPECIFIED;
  String id() default Constants.UNSPECIFIED;
}
