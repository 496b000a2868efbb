/*
 * Sets the transaction attribute, roles and unchecked flag of a method for the service endpoint.
 * Unlike the remote and local method tags, it has no isolation level, ordering or retry elements.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:service-endpoint-method} tag, on a method.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ServiceEndpointMethod {
  Constants.TransactionAttribute transactionAttribute() default Constants.TransactionAttribute.UNSPECIFIED;
  String roles() default Constants.UNSPECIFIED;
  Constants.Bool unchecked() default Constants.Bool.UNSPECIFIED;
}
