/*
 * Records which companion classes to generate for the annotated class, and under which names and
 * packages, kept in the class file but not readable through runtime reflection. Every element has
 * a default, so the bare annotation compiles and leaves each choice unspecified.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:file-generation} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface FileGeneration {
  Constants.Bool remoteClass() default Constants.Bool.UNSPECIFIED;
  Constants.Bool remoteHome() default Constants.Bool.UNSPECIFIED;
  Constants.Bool localClass() default Constants.Bool.UNSPECIFIED;
  Constants.Bool localHome() default Constants.Bool.UNSPECIFIED;
  Constants.Bool valueClass() default Constants.Bool.UNSPECIFIED;
  Constants.Bool pkClass() default Constants.Bool.UNSPECIFIED;
  /**
   * Names and packages are plain strings, so the compiler does not check them as valid Java
   * identifiers.
   */
  String remoteClassName() default Constants.UNSPECIFIED;
  String remoteHomeName() default Constants.UNSPECIFIED;
  String localClassName() default Constants.UNSPECIFIED;
  String localHomeName() default Constants.UNSPECIFIED;
  String valueClassName() default Constants.UNSPECIFIED;
  String remotePackage() default Constants.UNSPECIFIED;
  String remoteHomePackage() default Constants.UNSPECIFIED;
  String localPackage() default Constants.UNSPECIFIED;
  String localHomePackage() default Constants.UNSPECIFIED;
}
