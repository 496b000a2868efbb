// Stand-in for the application server's first-in first-out queue in a growing ring buffer; null
// means empty, so a null element is refused.
package weblogic.utils.collections;

import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.Iterator;

public class CircularQueue extends AbstractCollection {
    private final ArrayDeque<Object> elements = new ArrayDeque<Object>();

    /** @return false for null, which the queue cannot hold */
    public boolean add(Object element) {
        return element != null && elements.add(element);
    }

    /** @return the first element, taken off the queue, or null if it is empty */
    public Object remove() {
        return elements.poll();
    }

    /** @return the first element, or null if the queue is empty */
    public Object peek() {
        return elements.peek();
    }

    public int size() {
        return elements.size();
    }

    public Iterator iterator() {
        return elements.iterator();
    }

    public void clear() {
        elements.clear();
    }
}
