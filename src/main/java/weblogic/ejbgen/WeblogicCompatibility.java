/*
 * Class annotation kept in class files with one three-state flag, which stays
 * Constants.Bool.UNSPECIFIED unless the tag sets it either way.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:weblogic-compatibility} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface WeblogicCompatibility {
  Constants.Bool entityAlwaysUsesTransaction() default Constants.Bool.UNSPECIFIED;
}
