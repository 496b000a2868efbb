package com.bea.security.providers.authorization.asi;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

import com.jalrazo.arme.AccessElement;

import weblogic.security.spi.Resource;

/**
 * The roles of a subject in discovery mode: every role asked for is granted, and each is written
 * to the discovery files as a rule that grants it on the resource.
 */
public class DiscoveryModeRoleMap extends AbstractMap
{
    private final RoleProviderImpl provider;
    private final Resource resource;
    private final AccessElement accessElement;

    public DiscoveryModeRoleMap(RoleProviderImpl provider, Resource resource, AccessElement accessElement)
    {
        this.provider = provider;
        this.resource = resource;
        this.accessElement = accessElement;
    }

    public boolean containsKey(Object roleName)
    {
        return get(roleName) != null;
    }

    public Object get(Object roleName)
    {
        provider.dumpAccessQuery(resource, accessElement, roleName.toString());
        return new SecurityRoleImpl(roleName.toString());
    }

    /**
     * @return no entries: the roles are known only when asked for
     */
    public Set entrySet()
    {
        return Collections.emptySet();
    }
}
