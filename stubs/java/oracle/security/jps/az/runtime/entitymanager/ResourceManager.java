// Stand-in for the policy platform's resources of an application, kept in memory.
package oracle.security.jps.az.runtime.entitymanager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.security.jps.az.common.info.ResourceEntry;
import oracle.security.jps.az.common.info.ResourceTypeEntry;
import oracle.security.jps.service.policystore.PolicyObjectNotFoundException;
import oracle.security.jps.service.policystore.PolicyStoreException;

public class ResourceManager {

    private final Map<String, ResourceEntry> resources = new LinkedHashMap<String, ResourceEntry>();
    private final ResourceTypeManager typeManager;

    public ResourceManager(ResourceTypeManager typeManager) {
        this.typeManager = typeManager;
    }

    public void add(ResourceEntry resource) {
        resources.put(resource.getType() + ":" + resource.getName(), resource);
    }

    /**
     * @throws PolicyObjectNotFoundException if the application has no such resource
     */
    public ResourceEntry getResource(String name, String type) throws PolicyStoreException {
        ResourceEntry resource = resources.get(type + ":" + name);
        if (resource == null)
            throw new PolicyObjectNotFoundException("no resource " + name + " of type " + type);
        return resource;
    }

    /**
     * @return the resource, or null
     */
    public ResourceEntry getResource(String name, String type, Object options) throws PolicyStoreException {
        return resources.get(type + ":" + name);
    }

    public List<ResourceEntry> getAllResources() throws PolicyStoreException {
        return new ArrayList<ResourceEntry>(resources.values());
    }

    public List<ResourceEntry> getResources(String type) throws PolicyStoreException {
        List<ResourceEntry> list = new ArrayList<ResourceEntry>();
        for (ResourceEntry resource : resources.values()) {
            if (resource.getType().equals(type))
                list.add(resource);
        }
        return list;
    }

    /**
     * @param recursive whether grandchildren count too
     * @return the resources of the type below the named one in its type's hierarchy
     */
    public List<ResourceEntry> getAllChildResources(String name, String type, boolean recursive, Object options)
        throws PolicyStoreException {
        ResourceTypeEntry typeEntry = typeManager.getResourceType(type);
        List<ResourceEntry> list = new ArrayList<ResourceEntry>();
        if (!typeEntry.isHierarchicalResource())
            return list;
        String prefix = name.endsWith(String.valueOf(typeEntry.getResourceNameDelimiter())) ? name : name + typeEntry.getResourceNameDelimiter();
        for (ResourceEntry resource : getResources(type)) {
            String child = resource.getName();
            if (child.startsWith(prefix) && child.length() > prefix.length()
                && (recursive || child.indexOf(typeEntry.getResourceNameDelimiter(), prefix.length()) < 0))
                list.add(resource);
        }
        return list;
    }

    /**
     * @return the attribute of the resource, or null
     */
    public Object getResourceAttributeValue(String name, String type, String attributeName) throws PolicyStoreException {
        return getResource(name, type).getAttributes().get(attributeName);
    }
}
