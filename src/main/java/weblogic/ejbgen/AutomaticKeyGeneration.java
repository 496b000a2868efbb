/*
 * Marks a class with key-generation settings. Only type is required; the other three elements
 * default to the UNSPECIFIED marker, which counts as not given.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:automatic-key-generation} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface AutomaticKeyGeneration {
  enum AutomaticKeyGenerationType { UNSPECIFIED, IDENTITY, SEQUENCE, SEQUENCE_TABLE }

  AutomaticKeyGenerationType type();
  String name() default Constants.UNSPECIFIED;
  String cacheSize() default Constants.UNSPECIFIED;
  /**
   * A three-state flag: leaving it out differs from FALSE, which a plain boolean could not
   * express.
   */
  Constants.Bool selectFirstSequenceKeyBeforeUpdate() default Constants.Bool.UNSPECIFIED;
}
