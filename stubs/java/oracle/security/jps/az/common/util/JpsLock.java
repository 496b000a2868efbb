// Stand-in for the policy platform's lock, over a java.util.concurrent lock.
package oracle.security.jps.az.common.util;

import java.util.concurrent.locks.Lock;

public class JpsLock {

    private final Lock lock;

    JpsLock(Lock lock) {
        this.lock = lock;
    }

    public void lock() {
        lock.lock();
    }

    public void unlock() {
        lock.unlock();
    }
}
