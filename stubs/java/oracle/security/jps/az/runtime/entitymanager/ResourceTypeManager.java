// Stand-in for the policy platform's resource types of an application, kept in memory.
package oracle.security.jps.az.runtime.entitymanager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.security.jps.az.common.info.ResourceTypeEntry;
import oracle.security.jps.service.policystore.PolicyObjectNotFoundException;
import oracle.security.jps.service.policystore.PolicyStoreException;

public class ResourceTypeManager {

    private final Map<String, ResourceTypeEntry> types = new LinkedHashMap<String, ResourceTypeEntry>();

    public void add(ResourceTypeEntry type) {
        types.put(type.getName(), type);
    }

    public ResourceTypeEntry getResourceType(String name) throws PolicyStoreException {
        ResourceTypeEntry type = types.get(name);
        if (type == null)
            throw new PolicyObjectNotFoundException("no resource type " + name);
        return type;
    }

    public List<ResourceTypeEntry> getAllResourceTypes() throws PolicyStoreException {
        return new ArrayList<ResourceTypeEntry>(types.values());
    }
}
