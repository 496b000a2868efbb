// Stand-in for the policy platform's listener of refreshed application policies.
package oracle.security.jps.az.runtime.listener;

public interface AppUpdateListener {
    void refreshApplicationPolicy(String appName);
}
