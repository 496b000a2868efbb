// Stand-in for the application server's security provider SPI: a resource that a decision is asked for.
package weblogic.security.spi;

public interface Resource {

  /** @return the resource type, such as "<ejb>" */
  String getType();

  /** @return the application the resource belongs to, or null for a shared resource */
  String getApplicationName();

  /** @return the names of the resource's parts, outermost first: the application, then the parts within it */
  String[] getKeys();

  /** @return the values of the resource's parts, in the order of getKeys; null where unset */
  String[] getValues();
}
