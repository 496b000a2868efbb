/*
 * Thread-safe collection with a blocking take and a timed poll, built over a CircularQueue. Every
 * method locks the private CircularQueue instance, which also serves as the wait/notify monitor:
 * add and offer notify one waiter after inserting, while take and the timed poll wait on it. A
 * null from the queue's remove or peek means empty; remove and element turn that into
 * NoSuchElementException, while poll and peek return it. The constructor is package-private, so
 * instances are created from within this package.
 */
package weblogic.utils.concurrent;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.NoSuchElementException;

import weblogic.utils.collections.CircularQueue;

/**
 * Blocking queue implementing java.util.Collection, backed by a
 * CircularQueue that is also used as the lock and monitor.
 *
 */
public final class JavaConcurrentBlockingQueue extends AbstractCollection
	implements ConcurrentBlockingQueue
{
    private final CircularQueue queue = new CircularQueue();
	

	/* package */  JavaConcurrentBlockingQueue() {
	}

    public void clear() {
        synchronized (queue) {
            queue.clear();
        }
    }

    public int size() {
        synchronized (queue) {
            return queue.size();
        }
    }

    public boolean isEmpty() {
        synchronized (queue) {
            return queue.isEmpty();
        }
    }

    public Iterator iterator() {
        synchronized (queue) {
            // The lock covers only creating the iterator; traversal happens after it is released,
            // so concurrent changes are not guarded by it.
            final Iterator iter = queue.iterator();
            return iter;
        }
    }

    public boolean contains(Object object) {
        synchronized (queue) {
            return queue.contains(object);
        }
    }

    // Modification Operations ----------------------------------------------

    public boolean add(Object object) {
        synchronized (queue) {
            // A rejected insert raises IllegalArgumentException here, whereas offer reports the
            // same case by returning false.
            if (!queue.add(object))
                throw new IllegalArgumentException();
            // One notify per inserted element wakes at most one waiting consumer, matching the one
            // element it can take.
            queue.notify();
            return true;
        }
    }

    // Queue Operations -----------------------------------------------------

    public boolean offer(Object object) {
        synchronized (queue) {
            boolean b = queue.add(object);
            // The notify happens even when the add failed; a woken take or timed poll then finds
            // the queue still empty and waits again.
            queue.notify();
            return b;
        }
    }

    public Object poll() {
        synchronized (queue) {
            // Never blocks; an empty queue yields null, the same signal that remove and element
            // check for.
            return queue.remove();
        }
    }

    public Object poll(final long msDelay) throws InterruptedException {
        synchronized (queue) {
            // The wait loops until an element is present or the delay has elapsed, re-checking
            // after a notify or a spurious wakeup; remove returns null if the queue is still
            // empty, e.g. poll(100) on an idle empty queue returns null after about 100 ms. A
            // delay of zero or less never waits.
            if (queue.isEmpty() && msDelay > 0) {
                final long deadline = System.currentTimeMillis() + msDelay;
                long remaining = msDelay;
                while (queue.isEmpty() && remaining > 0) {
                    queue.wait(remaining);
                    remaining = deadline - System.currentTimeMillis();
                }
            }
            return queue.remove();
        }
    }

    public Object remove() {
        synchronized (queue) {
            final Object x = queue.remove();
            if (x == null)
                throw new NoSuchElementException();
            return x;
        }
    }

    public Object peek() {
        synchronized (queue) {
            return queue.peek();
        }
    }

    public Object element() {
        synchronized (queue) {
            final Object x = queue.peek();
            if (x == null)
                throw new NoSuchElementException();
            return x;
        }
    }


    // BlockingQueue Operations ---------------------------------------------

    public Object take() throws InterruptedException {
        synchronized (queue) {
            // The loop re-checks after each wakeup because another consumer may have taken the
            // element first or the wakeup may be spurious.
            while (queue.isEmpty()) {
                queue.wait();
            }
            return queue.remove();
        }
    }

    public Object[] toArray() {
        synchronized (queue) {
            return queue.toArray();
        }
    }

    public Object[] toArray(Object[] a) {
        synchronized (queue) {
            return queue.toArray(a);
        }
    }
    
    public String toString() {
    	synchronized (queue) {
            return queue.toString();
        }
    }
}
