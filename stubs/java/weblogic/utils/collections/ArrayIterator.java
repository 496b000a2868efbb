// Stand-in for the application server's iterator over an array (weblogic.utils.collections.ArrayIterator).
package weblogic.utils.collections;

import java.util.Arrays;
import java.util.Iterator;

public class ArrayIterator implements Iterator {

  private final Iterator elements;

  public ArrayIterator(Object[] array) {
    elements = Arrays.asList(array).iterator();
  }

  public boolean hasNext() {
    return elements.hasNext();
  }

  public Object next() {
    return elements.next();
  }
}
