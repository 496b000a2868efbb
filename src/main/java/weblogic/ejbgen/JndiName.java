/*
 * Gives the remote and local JNDI names of the annotated class; either may be left unspecified,
 * and neither is checked at compile time.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:jndi-name} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface JndiName {
  String remote() default Constants.UNSPECIFIED;
  String local() default Constants.UNSPECIFIED;
}
