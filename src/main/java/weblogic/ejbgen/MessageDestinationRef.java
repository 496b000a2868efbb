/*
 * Declares a reference to a message destination. None of the four elements has a default, so each
 * use must set the name, type, usage and link.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:message-destination-ref} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface MessageDestinationRef {
  String name();
  String messageDestinationType();
  String messageDestinationUsage();
  String messageDestinationLink();
}
