// Stand-in for the policy platform's lock factory: the read and write locks of a read-write lock.
package oracle.security.jps.az.common.util;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class JpsLockFactory {

    private JpsLockFactory() {
    }

    /**
     * @return the read lock at {@link JpsLockType#READ} and the write lock at {@link JpsLockType#WRITE}
     */
    public static JpsLock[] getReadAndWriteLocks(String name) {
        ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        JpsLock[] locks = new JpsLock[2];
        locks[JpsLockType.READ.ordinal()] = new JpsLock(lock.readLock());
        locks[JpsLockType.WRITE.ordinal()] = new JpsLock(lock.writeLock());
        return locks;
    }
}
