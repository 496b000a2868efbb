/*
 * Collects one application's policy parts in lists set from outside and indexes parts by their
 * unique names in a map that addToObjectMap fills. toARMEFormat pushes the attribute declaration,
 * constant, function, resource type, resource, role and policy lists into the engine's policy in
 * that order; the obligation, permission set and rule lists are held here but not walked there.
 * getARMEResource builds the application's resource path from its name on the first call and keeps
 * it, so the name must be set before that call.
 */
package com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl;

import com.bea.security.providers.authorization.asi.ARME.engine.Policy;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.JPSObject;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.JPSUniqueObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An application's policy: its declarations, resources, roles, rules and policies, with its parts
 * found by their unique names.
 */
public class JPSApplicationPolicy extends JPSUniqueObject {
    private String name;
    private long version;
    private List attrDeclarations;
    private List constants;
    private List functions;
    private List resourceTypes;
    private List roles;
    private List obligations;
    private List resources;
    private List permSets;
    private List rules;
    private List policies;
    /**
     * Keyed by each part's unique name; adding a second part with the same name replaces the
     * first, and a null name is accepted as a HashMap key.
     */
    private Map<String, JPSObject> objectMap = new HashMap<String, JPSObject>();
    /**
     * Built lazily by getARMEResource and never reset, so it keeps the name as it stood at the
     * first call.
     */
    private StringBuffer armeResource;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void addToObjectMap(JPSUniqueObject object) {
        // Reads the unique name now; renaming the part later leaves it under its old key.
        objectMap.put(object.getUniqueName(), object);
    }

    /**
     * @return the part of this application with the unique name, or null
     */
    public JPSObject getFromObjectMap(String uniqueName) {
        // Entries are never removed, so a name stays found once added.
        return objectMap.get(uniqueName);
    }

    /**
     * @return the engine's resource under which this application's resources lie
     */
    public StringBuffer getARMEResource() {
        // For example, an application named "bank" gives "//app/policy/bank"; a null name gives
        // "//app/policy/null", as StringBuffer prints null that way. The same buffer object is
        // returned on every call.
        if (armeResource == null) {
            armeResource = new StringBuffer("//app/policy/").append(name);
        }
        return armeResource;
    }

    /**
     * Adds the application's declarations, resource types, resources, roles and policies to the
     * engine's policy.
     */
    @Override
    public void toARMEFormat(Policy armePolicy) {
        // Null lists are skipped; every element must be a JPSObject, or the cast throws
        // ClassCastException.
        List[] parts = { attrDeclarations, constants, functions, resourceTypes, resources, roles, policies };
        for (List part : parts) {
            if (part == null) {
                continue;
            }
            Iterator ite = part.iterator();
            while (ite.hasNext()) {
                ((JPSObject)ite.next()).toARMEFormat(armePolicy);
            }
        }
    }

    public List getAttrDeclarations() {
        return attrDeclarations;
    }

    public void setAttrDeclarations(List attrDeclarations) {
        this.attrDeclarations = attrDeclarations;
    }

    public List getConstants() {
        return constants;
    }

    public void setConstants(List constants) {
        this.constants = constants;
    }

    public List getFunctions() {
        return functions;
    }

    public void setFunctions(List functions) {
        this.functions = functions;
    }

    public List getResourceTypes() {
        return resourceTypes;
    }

    public void setResourceTypes(List resourceTypes) {
        this.resourceTypes = resourceTypes;
    }

    public List getRoles() {
        return roles;
    }

    public void setRoles(List roles) {
        this.roles = roles;
    }

    public List getObligations() {
        return obligations;
    }

    public void setObligations(List obligations) {
        this.obligations = obligations;
    }

    public List getResources() {
        return resources;
    }

    public void setResources(List resources) {
        this.resources = resources;
    }

    public List getPermSets() {
        return permSets;
    }

    public void setPermSets(List permSets) {
        this.permSets = permSets;
    }

    public List getRules() {
        return rules;
    }

    public void setRules(List rules) {
        this.rules = rules;
    }

    public List getPolicies() {
        return policies;
    }

    public void setPolicies(List policies) {
        this.policies = policies;
    }
}
