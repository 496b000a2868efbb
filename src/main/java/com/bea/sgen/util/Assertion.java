/*
 * The one-argument checks pass a default message to the two-argument forms.
 */
package com.bea.sgen.util;

/** Argument checks that throw IllegalArgumentException. */
public class Assertion {
  public static void notNull(Object o) {
    notNull(o, "Value cannot be null.");
  }

  public static void notNull(Object o, String message) {
    if (null == o) {
      throw new IllegalArgumentException(message);
    }
  }

  public static void notEmpty(String s) {
    notEmpty(s, "Value cannot be empty.");
  }

  /**
   * Null fails as well as "", because Utils.isEmpty treats both as empty; a string of blanks
   * passes.
   */
  public static void notEmpty(String s, String message) {
    if (Utils.isEmpty(s)) {
      throw new IllegalArgumentException(message);
    }
  }
}
