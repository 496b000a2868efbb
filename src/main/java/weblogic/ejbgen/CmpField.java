/*
 * Marks a method as a CMP field. column is the only required element, and every other element
 * defaults to an UNSPECIFIED marker that counts as not given.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:cmp-field} tag, on a method.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface CmpField {
  enum ColumnType { UNSPECIFIED, ORACLE_CLOB, ORACLE_BLOB }

  String column();
  /**
   * The ordering number is written as text, per Constants; its default is the UNSPECIFIED string,
   * not a number.
   */
  String orderingNumber() default Constants.UNSPECIFIED;
  ColumnType columnType() default ColumnType.UNSPECIFIED;
  String groupNames() default Constants.UNSPECIFIED;
  String tableName() default Constants.UNSPECIFIED;
  Constants.Bool excludeFromValueObject() default Constants.Bool.UNSPECIFIED;
  Constants.Bool primkeyField() default Constants.Bool.UNSPECIFIED;
  Constants.Bool readOnlyInValueObject() default Constants.Bool.UNSPECIFIED;
  Constants.Bool dbmsDefaultValue() default Constants.Bool.UNSPECIFIED;
}
