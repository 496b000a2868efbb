// Stand-in for the policy platform's event of a changed application policy.
package oracle.security.jps.internal.common.event;

import oracle.security.jps.service.JpsEvent;

public class PolicyStoreChangeEvent extends JpsEvent {

    private final String appName;

    public PolicyStoreChangeEvent(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
