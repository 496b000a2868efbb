// Stand-in for the policy platform's decision point service: it serves the application policies.
package oracle.security.jps.az.runtime.service;

import java.util.Map;

import oracle.security.jps.az.runtime.listener.AppUpdateListenerRegistry;
import oracle.security.jps.az.runtime.policy.ApplicationPolicy;

public interface PDPServiceInternal {

    /**
     * @return the settings; "pdp.type" names the kind of decision point
     */
    Map<String, Object> getProperties();

    AppUpdateListenerRegistry getAppUpdateListenerRegistry();

    /**
     * @return the identity domain of the subjects that carry none, or null
     */
    String getDefaultIDD();

    Object getSystemPolicy();

    /**
     * @return the policy of the application, or null
     */
    ApplicationPolicy getApplicationPolicy(String name);
}
