// Stand-in for the application server's configuration binder: sets one named attribute of a bean from its text.
package weblogic.utils.codegen;

public interface AttributeBinder {

  AttributeBinder bindAttribute(String name, Object value) throws IllegalArgumentException;
}
