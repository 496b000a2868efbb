package com.bea.security.providers.authorization.asi;

import com.jalrazo.BadParameterException;
import com.jalrazo.arme.AccessElement;
import com.jalrazo.arme.ARMEFactory;

import java.util.ArrayList;
import java.util.List;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

/**
 * Converts a server resource into the engine's bundle of resource and action: the resource's first
 * part names its application, its last the action, and the parts between them, joined by "/", the
 * resource within the application.
 */
public class ResourceActionBundleConverter
{
    /**
     * @param resource the resource a decision is asked for
     * @param contextHandler the request's context
     * @return the access element of the application, resource type, resource and action
     * @throws ResourceConversionException if the resource has no part below its application
     */
    public AccessElement convertResource(Resource resource, ContextHandler contextHandler)
        throws BadParameterException, ResourceConversionException
    {
        String[] values = resource.getValues();
        List<String> parts = new ArrayList<String>();
        for (int i = 1; i < values.length; i++) {
            if (values[i] != null) {
                parts.add(values[i]);
            }
        }
        if (parts.isEmpty()) {
            throw new ResourceConversionException("no action in " + resource);
        }
        String action = parts.remove(parts.size() - 1);
        AccessElement ae = ARMEFactory.createAccessElement();
        ae.setApplication(resource.getApplicationName());
        ae.setResourceType(resource.getType());
        ae.setResource(String.join(Text.ASI_OBJ_DELIM, parts));
        ae.setPrivilege(action);
        return ae;
    }
}
