/*
 * Holds jar-wide build settings on a class, such as the table creation mode and the client jar
 * name; each element defaults to unspecified.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:jar-settings} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface JarSettings {
  /**
   * UNSPECIFIED comes first and is the default, so an omitted mode stays distinct from every real
   * table mode.
   */
  enum CreateTables { UNSPECIFIED, CREATE_ONLY, DISABLED, DROP_AND_CREATE, DROP_AND_CREATE_ALWAYS, ALTER_OR_CREATE }

  CreateTables createTables() default CreateTables.UNSPECIFIED;
  String ejbClientJar() default Constants.UNSPECIFIED;
  Constants.Bool enableBeanClassRedeploy() default Constants.Bool.UNSPECIFIED;
  String disableWarning() default Constants.UNSPECIFIED;
}
