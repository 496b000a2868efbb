// Stand-in for the policy platform's decision point service: it holds the application policies that
// the host hands it, in memory, and tells the listeners when one changes.
package oracle.security.jps.az.internal.runtime.service;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.security.jps.az.internal.runtime.monitor.PDPMonitor;
import oracle.security.jps.az.internal.runtime.policy.ApplicationPolicyImpl;
import oracle.security.jps.az.internal.runtime.policy.SystemPolicyImpl;
import oracle.security.jps.az.runtime.listener.AppUpdateListenerRegistry;
import oracle.security.jps.az.runtime.policy.ApplicationPolicy;
import oracle.security.jps.az.runtime.service.PDPServiceInternal;

public class PDPServiceImpl implements PDPServiceInternal {

    private final Map<String, Object> properties;
    private final Map<String, ApplicationPolicy> applications = new ConcurrentHashMap<String, ApplicationPolicy>();
    private final AppUpdateListenerRegistry registry = new AppUpdateListenerRegistry();
    private final SystemPolicyImpl systemPolicy = new SystemPolicyImpl();
    private final PDPMonitor monitor = new PDPMonitor();

    public PDPServiceImpl(Map<String, Object> properties) {
        this.properties = new HashMap<String, Object>(properties);
    }

    /**
     * Serves the policy from now on, in place of an earlier one of the same application.
     */
    public void addApplicationPolicy(ApplicationPolicyImpl policy) {
        applications.put(policy.getName(), policy);
        policy.setBoundBy(this);
        registry.notifyListeners(policy.getName());
    }

    public ApplicationPolicy getApplicationPolicy(String name) {
        return name == null ? null : applications.get(name);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public AppUpdateListenerRegistry getAppUpdateListenerRegistry() {
        return registry;
    }

    public String getDefaultIDD() {
        return null;
    }

    public Object getSystemPolicy() {
        return systemPolicy;
    }

    public PDPMonitor getPDPMonitor() {
        return monitor;
    }
}
