// Stand-in for the policy platform's monitor collector of authorization requests: counts them per application.
package oracle.security.jps.az.internal.common.monitor.collector;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class AuthzStatsCollector {

    private final Map<String, AtomicLong> counters = new ConcurrentHashMap<String, AtomicLong>();

    public void increaseCounter(String application) {
        counters.computeIfAbsent(String.valueOf(application), k -> new AtomicLong()).incrementAndGet();
    }

    /**
     * @return the requests counted for the application
     */
    public long getCounter(String application) {
        AtomicLong counter = counters.get(String.valueOf(application));
        return counter == null ? 0 : counter.get();
    }
}
