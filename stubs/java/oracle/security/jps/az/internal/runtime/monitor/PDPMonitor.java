// Stand-in for the policy platform's monitor: it keeps the collectors registered with it.
package oracle.security.jps.az.internal.runtime.monitor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PDPMonitor {

    private final List<Object> collectors = new CopyOnWriteArrayList<Object>();

    public void registerMonitorCollector(Object collector) {
        collectors.add(collector);
    }

    public List<Object> getCollectors() {
        return collectors;
    }
}
