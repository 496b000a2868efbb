/*
 * Static assertion helpers that throw AssertionError with the text "Assertion violated:" and the
 * given message when a condition is false; the check runs on every call, whatever the JVM's
 * assertion setting.
 */
package com.bea.wls.ejbgen;

/**
 * Assertion helpers.
 */
public class Debug
{
  /**
   * Throws an AssertionError if condition is false
   */
  public static void assertion(boolean condition)
    throws AssertionError
  {
    assertion(condition, "");
  }

  /**
   * Throws an AssertionError if condition is false
   */
  public static void assertion(boolean condition, String s)
    throws AssertionError
  {
    if (!condition)
    {
      throw new AssertionError("Assertion violated:" + s);
    }
  }
}
