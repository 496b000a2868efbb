/*
 * Gathers one request's debug trace. setRequestParameters records who asked for what, and the
 * populate methods create empty records for the policies, role policies and policy sets that
 * apply. Later steps fetch those records by name through the getters to fill in results. Every map
 * is a LinkedHashMap, so toString lists entries in the order they were first added. A getter
 * returns null for a name that was never populated.
 */
package com.jalrazo.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.security.jps.az.common.info.PolicySetMember;
import oracle.security.jps.az.common.info.RuntimePolicy;
import oracle.security.jps.az.common.info.RuntimePolicySet;
import oracle.security.jps.az.common.info.RuntimeRolePolicy;

/**
 * The record of how one request was decided, for a client that puts a store into the request
 * context under this class's name: the request, the policies, policy sets and role policies
 * that applied with their results, and the roles granted.
 */
public class DebugStore {

    private DebugUserInfo user;
    private String application;
    private String privilege;
    private String resource;
    private String resourceType;
    private boolean resourceLocated;
    private boolean accessAllowedCall;
    private boolean staticRoleGrants;
    /**
     * Keyed by policy name, so policies that share a name share one record.
     */
    private final Map<String, DebugAtzPolicy> atzPolicies = new LinkedHashMap<String, DebugAtzPolicy>();
    private final Map<String, DebugGenericPolicy> rolePolicies = new LinkedHashMap<String, DebugGenericPolicy>();
    private final Map<String, DebugGenericPolicy> policySets = new LinkedHashMap<String, DebugGenericPolicy>();
    private final Map<String, List<String>> policySetMembers = new LinkedHashMap<String, List<String>>();
    private final List<String> grantedRoles = new ArrayList<String>();

    public void setRequestParameters(DebugUserInfo user, String application, String privilege, String resource,
                                     String resourceType) {
        this.user = user;
        this.application = application;
        this.privilege = privilege;
        this.resource = resource;
        this.resourceType = resourceType;
    }

    public void setResourceLocated(boolean resourceLocated) {
        this.resourceLocated = resourceLocated;
    }

    public boolean isAccessAllowedCall() {
        return accessAllowedCall;
    }

    public void setIsAccessAllowedCall(boolean accessAllowedCall) {
        this.accessAllowedCall = accessAllowedCall;
    }

    /**
     * Each element must be a RuntimePolicy or the cast throws ClassCastException. A name already
     * present keeps its existing record, so calling this again does not wipe results recorded
     * earlier.
     */
    public void populateAtzPolicies(List<?> policies) {
        for (Object policy : policies) {
            RuntimePolicy runtimePolicy = (RuntimePolicy)policy;
            if (!atzPolicies.containsKey(runtimePolicy.getName()))
                atzPolicies.put(runtimePolicy.getName(), new DebugAtzPolicy(runtimePolicy));
        }
    }

    /**
     * Unlike populateAtzPolicies, a repeated name replaces the earlier record and drops anything
     * already recorded on it.
     */
    public void populateRolePolicies(Collection<RuntimeRolePolicy> policies) {
        for (RuntimeRolePolicy policy : policies)
            rolePolicies.put(policy.getName(), new DebugGenericPolicy(policy));
    }

    /**
     * Policy-set records start with no rules, a repeated name replaces the earlier record, and
     * elements that are not RuntimePolicySet fail the cast.
     */
    public void populatePolicySets(List<?> sets) {
        for (Object set : sets)
            policySets.put(((RuntimePolicySet)set).getName(), new DebugGenericPolicy(((RuntimePolicySet)set).getName()));
    }

    public void addPolicySetMember(RuntimePolicySet set, PolicySetMember member) {
        // The member list for a set is made on first use; members are stored as their toString
        // text, duplicates included.
        List<String> members = policySetMembers.get(set.getName());
        if (members == null)
            policySetMembers.put(set.getName(), members = new ArrayList<String>());
        members.add(member.toString());
    }

    /** Notes that the roles were granted statically as well as by role policies. */
    public void populateStaticRoleGrants() {
        staticRoleGrants = true;
    }

    public void addGrantedRole(String role) {
        grantedRoles.add(role);
    }

    /**
     * @return the record of the policy, or null
     */
    public DebugAtzPolicy getAtzPolicy(RuntimePolicy policy) {
        return getAtzPolicy(policy.getName());
    }

    /**
     * Returns null when populateAtzPolicies has not seen this name.
     */
    public DebugAtzPolicy getAtzPolicy(String name) {
        return atzPolicies.get(name);
    }

    /**
     * Looks up by name only, so any RuntimePolicy whose name matches a role-policy record returns
     * that record.
     */
    public DebugGenericPolicy getRolePolicy(RuntimePolicy policy) {
        return rolePolicies.get(policy.getName());
    }

    public DebugGenericPolicy getDebugPolicySet(String name) {
        return policySets.get(name);
    }

    public String toString() {
        // resourceLocated defaults to false, so the not-found note prints until
        // setResourceLocated(true) is called.
        return "request " + user + " " + privilege + " on " + resourceType + ":" + resource + " of " + application
            + (resourceLocated ? "" : " (resource not found)") + "\npolicy sets " + policySets.values() + " members "
            + policySetMembers + "\npolicies " + atzPolicies.values() + "\nrole policies " + rolePolicies.values()
            + (staticRoleGrants ? " with static grants" : "") + "\ngranted roles " + grantedRoles;
    }
}
