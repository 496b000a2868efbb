/*
 * Describes one side of a relationship from the annotated class: its name, multiplicity, target
 * bean, CMR field, columns, tables and cascade options. name and multiplicity are required; the
 * rest default to unspecified.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:relation} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Relation {
  /**
   * UNSPECIFIED is a member, but multiplicity has no default, so each use must still name one of
   * these constants explicitly.
   */
  enum Multiplicity { UNSPECIFIED, ONE, MANY }

  String name();
  String groupName() default Constants.UNSPECIFIED;
  Multiplicity multiplicity();
  String targetEjb() default Constants.UNSPECIFIED;
  Constants.Bool cascadeDelete() default Constants.Bool.UNSPECIFIED;
  String cmrField() default Constants.UNSPECIFIED;
  String fkColumn() default Constants.UNSPECIFIED;
  String jointTable() default Constants.UNSPECIFIED;
  String joinTable() default Constants.UNSPECIFIED;
  String roleName() default Constants.UNSPECIFIED;
  Constants.Bool dbCascadeDelete() default Constants.Bool.UNSPECIFIED;
  String foreignKeyTable() default Constants.UNSPECIFIED;
  String primaryKeyTable() default Constants.UNSPECIFIED;
  String id() default Constants.UNSPECIFIED;
}
