/*
 * Marks a method as a CMR field. Every element has a default, so a bare @CmrField is legal, and
 * its Bool elements are three-state, so leaving one out differs from FALSE.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:cmr-field} tag, on a method.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface CmrField {
  String orderingNumber() default Constants.UNSPECIFIED;
  String groupNames() default Constants.UNSPECIFIED;
  Constants.Bool excludeFromValueObject() default Constants.Bool.UNSPECIFIED;
  Constants.Bool readOnlyInValueObject() default Constants.Bool.UNSPECIFIED;
}
