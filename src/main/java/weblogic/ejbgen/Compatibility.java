/*
 * Holds five three-state compatibility flags for a class. All are optional, and a flag left out or
 * set to UNSPECIFIED counts as not given rather than false.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:compatibility} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Compatibility {
  Constants.Bool serializeByteArrayToOracleBlob() default Constants.Bool.UNSPECIFIED;
  Constants.Bool serializeCharArrayToBytes() default Constants.Bool.UNSPECIFIED;
  Constants.Bool allowReadonlyCreateAndRemove() default Constants.Bool.UNSPECIFIED;
  Constants.Bool disableStringTrimming() default Constants.Bool.UNSPECIFIED;
  Constants.Bool findersReturnNulls() default Constants.Bool.UNSPECIFIED;
}
