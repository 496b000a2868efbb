// Stand-in for the policy platform's monitor collector of attribute retrieval alerts.
package oracle.security.jps.az.internal.common.monitor.collector;

import java.util.ArrayList;
import java.util.List;

public class PIPAlertsCollector {

    private final List<String> alerts = new ArrayList<String>();

    public synchronized void recordAlert(String alert) {
        alerts.add(alert);
    }

    public synchronized List<String> getAlerts() {
        return new ArrayList<String>(alerts);
    }
}
