/*
 * Method annotation kept in class files whose orderingNumber is a String, falling back to
 * Constants.UNSPECIFIED when the tag gives none.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:value-object-field} tag, on a method.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ValueObjectField {
  String orderingNumber() default Constants.UNSPECIFIED;
}
