// Stand-in for the policy platform's monitor collector of authorization time: adds up the nanoseconds per application.
package oracle.security.jps.az.internal.common.monitor.collector;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class AuthzTimeCollector {

    private final Map<String, AtomicLong> totals = new ConcurrentHashMap<String, AtomicLong>();

    public void increaseCounter(String application, long nanos) {
        totals.computeIfAbsent(String.valueOf(application), k -> new AtomicLong()).addAndGet(nanos);
    }

    /**
     * @return the nanoseconds spent on the application's requests
     */
    public long getTotal(String application) {
        AtomicLong total = totals.get(String.valueOf(application));
        return total == null ? 0 : total.get();
    }
}
