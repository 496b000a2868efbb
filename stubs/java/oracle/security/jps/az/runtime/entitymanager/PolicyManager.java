// Stand-in for the policy platform's policies of an application, kept in memory.
package oracle.security.jps.az.runtime.entitymanager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.security.jps.az.common.info.RuntimePolicy;
import oracle.security.jps.service.policystore.PolicyObjectNotFoundException;
import oracle.security.jps.service.policystore.PolicyStoreException;

public class PolicyManager {

    private final Map<String, RuntimePolicy> policies = new LinkedHashMap<String, RuntimePolicy>();

    public void add(RuntimePolicy policy) {
        policies.put(policy.getName(), policy);
    }

    public RuntimePolicy getPolicy(String name) throws PolicyStoreException {
        RuntimePolicy policy = policies.get(name);
        if (policy == null)
            throw new PolicyObjectNotFoundException("no policy " + name);
        return policy;
    }

    public RuntimePolicy getPolicyByDN(String name) throws PolicyStoreException {
        return getPolicy(name);
    }

    public List<RuntimePolicy> getAllPolicies() {
        return new ArrayList<RuntimePolicy>(policies.values());
    }
}
