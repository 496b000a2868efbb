/*
 * Declares a resource environment reference with a required name and type, plus an optional JNDI
 * name and id. It is kept in the class file only.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:resource-env-ref} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ResourceEnvRef {
  String name();
  String type();
  String jndiName() default Constants.UNSPECIFIED;
  String id() default Constants.UNSPECIFIED;
}
