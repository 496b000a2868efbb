// Compile-only stand-in for the old javadoc doclet API (com.sun.javadoc.Parameter), which JDK 17 no longer has; only dead code names it.
package com.sun.javadoc;

public interface Parameter {
  public Object type();

  public String name();
}
