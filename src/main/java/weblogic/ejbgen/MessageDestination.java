/*
 * Declares a named message destination for the annotated class, with an optional JNDI name,
 * context factory and provider URL; name has no default and must be given.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:message-destination} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface MessageDestination {
  String name();
  String destinationJndiName() default Constants.UNSPECIFIED;
  String initialContextFactory() default Constants.UNSPECIFIED;
  String providerUrl() default Constants.UNSPECIFIED;
}
