/*
 * Names a CMR field to cache under a caching name. cachingName and cmrField are required;
 * groupName, id and parentId default to unspecified.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:relationship-caching-element} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RelationshipCachingElement {
  String cachingName();
  String cmrField();
  String groupName() default Constants.UNSPECIFIED;
  String id() default Constants.UNSPECIFIED;
  String parentId() default Constants.UNSPECIFIED;
}
