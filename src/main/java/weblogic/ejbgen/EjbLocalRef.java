/*
 * Describes one local EJB reference of a class. Every element is optional, with text elements
 * defaulting to UNSPECIFIED; it cannot repeat, so several go inside EjbLocalRefs.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:ejb-local-ref} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface EjbLocalRef {
  String name() default Constants.UNSPECIFIED;
  Constants.RefType type() default Constants.RefType.UNSPECIFIED;
  String home() default Constants.UNSPECIFIED;
  String local() default Constants.UNSPECIFIED;
  String jndiName() default Constants.UNSPECIFIED;
  String link() default Constants.UNSPECIFIED;
  String id() default Constants.UNSPECIFIED;
}
