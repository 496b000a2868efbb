// Stand-in for the application server's blocking queue interface.
package weblogic.utils.concurrent;

import java.util.Collection;

public interface ConcurrentBlockingQueue extends Collection {
    boolean offer(Object object);

    Object poll();

    Object poll(long msDelay) throws InterruptedException;

    Object take() throws InterruptedException;

    Object remove();

    Object peek();

    Object element();
}
