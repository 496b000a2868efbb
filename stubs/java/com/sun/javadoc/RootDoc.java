// Compile-only stand-in for the old javadoc doclet API (com.sun.javadoc.RootDoc), which JDK 17 no longer has; only dead code names it.
package com.sun.javadoc;

public interface RootDoc {
}
