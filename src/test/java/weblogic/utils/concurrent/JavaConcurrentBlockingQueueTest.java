/*
 * Tests a ConcurrentBlockingQueue implementation for first-in first-out order, for what each
 * access method does on an empty queue or a null element, and for take and timed poll blocking
 * until another thread adds an element.
 */
package weblogic.utils.concurrent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

class JavaConcurrentBlockingQueueTest {
    /**
     * A fresh queue for every test, since JUnit makes a new instance per test method.
     */
    private final ConcurrentBlockingQueue queue = new JavaConcurrentBlockingQueue();

    @Test
    void handsOutElementsFirstInFirstOut() throws Exception {
        assertTrue(queue.add("a"));
        assertTrue(queue.offer("b"));
        assertEquals("a", queue.peek());
        assertEquals("a", queue.element());
        assertEquals("a", queue.remove());
        assertEquals("b", queue.take());
        assertTrue(queue.isEmpty());
    }

    @Test
    void anEmptyQueueAnswersNullOrThrows() throws Exception {
        assertNull(queue.poll());
        assertNull(queue.peek());
        long start = System.nanoTime();
        assertNull(queue.poll(50));
        // The timed poll must have waited at least 40 ms of the 50 asked for, leaving room for
        // timer coarseness.
        assertTrue(System.nanoTime() - start >= 40_000_000L);
        assertThrows(NoSuchElementException.class, queue::remove);
        assertThrows(NoSuchElementException.class, queue::element);
        // A null element is refused: add throws, while offer reports false.
        assertThrows(IllegalArgumentException.class, () -> queue.add(null));
        assertFalse(queue.offer(null));
    }

    @Test
    void takeAndTimedPollWaitForAnOffer() throws Exception {
        // The producer sleeps 50 ms first so that take blocks on an empty queue before the offer
        // arrives.
        Thread producer = new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            queue.offer("first");
        });
        producer.start();
        assertEquals("first", queue.take());
        producer.join();

        Thread second = new Thread(() -> queue.add("second"));
        second.start();
        // The 5000 bound only guards against hanging; poll returns as soon as the second thread
        // adds.
        assertEquals("second", queue.poll(5000));
        second.join();
    }
}
