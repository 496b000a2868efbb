/*
 * Carries the JNDI context factory, provider URL and connection factory name of a JMS provider on
 * the annotated class; each one defaults to unspecified.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:foreign-jms-provider} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ForeignJmsProvider {
  String initialContextFactory() default Constants.UNSPECIFIED;
  String providerUrl() default Constants.UNSPECIFIED;
  String connectionFactoryJndiName() default Constants.UNSPECIFIED;
}
