/*
 * Holds several MethodPermissionPattern entries for one class, because that annotation is not
 * repeatable.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Several {@link MethodPermissionPattern} annotations on one class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface MethodPermissionPatterns {
  MethodPermissionPattern[] value();
}
