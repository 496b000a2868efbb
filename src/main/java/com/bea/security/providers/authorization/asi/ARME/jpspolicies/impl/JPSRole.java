/*
 * Turns an application role into authorization-engine grant entries, taking the role hierarchy
 * into account. Child roles are first given as unique names, and establishReference resolves them
 * into objects through the owning application policy, recording this role as each child's parent.
 * setAllChildren then computes and caches the transitive set of descendant roles, together with
 * the role-typed members found along the way. Both toARMEFormat and getEnforcedAttributeValue rely
 * on that cache. The expected order is: set scope, names and members; call establishReference on
 * the roles; then convert. cleanAllChildrenSet drops the cache so that it is rebuilt on next use.
 */
package com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl;

import com.bea.security.providers.authorization.asi.ARME.engine.Policy;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.JPSObject;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.JPSUniqueObjectWithAttributes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

public class JPSRole extends JPSUniqueObjectWithAttributes {

    private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER_PD, JPSRole.class);
    
	private String name;
	/**
	 * Holds JPSPrincipal entries; those whose ARME type contains "role" are also gathered as role
	 * members of the hierarchy.
	 */
	private List members;
	private String dynamicMembershipsExpression;
	/**
	 * Filled only when establishReference runs on a parent role, and stays null for a role that no
	 * role lists as a child.
	 */
	private List parentRoles;
	/**
	 * Unresolved child role names; establishReference looks each one up in the scope's object map.
	 */
	private List ChildUniqueNames;
	private List childRoles;
	/**
	 * Cache of every descendant role, excluding this role itself; null means not yet computed,
	 * which is why setAllChildren and travelChildren test it before rebuilding.
	 */
	private Set allChildren;
	/**
	 * Role-typed members of this role and of all its descendants, gathered in the same pass as
	 * allChildren.
	 */
	private Set allChildRoleMembers;
	private JPSApplicationPolicy scope;
	
	private void addParentRole(JPSRole parent) {
		if(parentRoles == null) {
			parentRoles = new ArrayList();
		}
		parentRoles.add(parent);
	}
	
	/**
	 * With no child names this returns early and leaves childRoles null, which setAllChildren
	 * reads as a leaf. Needs scope to be set. Each name must map to a JPSRole in the scope,
	 * otherwise a RuntimeException stops resolution partway, with earlier children already linked.
	 */
	public void establishReference() {
		if(ChildUniqueNames == null || ChildUniqueNames.size() <= 0) {
			return;
		}
		if(childRoles == null) {
			childRoles = new ArrayList();
		}
        Iterator ite = ChildUniqueNames.iterator();
        
        String cName;
        JPSObject cObject;
        while(ite.hasNext()) {
            cName = (String)ite.next();
            cObject = scope.getFromObjectMap(cName);
            if(cObject == null || !(cObject instanceof JPSRole)) {
                throw new RuntimeException("Invalid unique name: Child Application Role: " + cName 
                    + " is undefined.");
            }
            childRoles.add((JPSRole)cObject);
            ((JPSRole)cObject).addParentRole(this);
        }
	}
	
	@Override
	public void toARMEFormat(Policy armePolicy) {
        super.toARMEFormat(armePolicy);
		String effect = "grant";
		String actionType = "role";
		
		// Builds the descendant cache first, so the loops below can iterate allChildren and
		// allChildRoleMembers without null checks.
		setAllChildren();
		
		// Each direct member gets a grant for this role, for every descendant role and for every
		// role-typed member name; for example, member u1 with child B, whose child is C, yields
		// grants of this role, B and C to u1, all with condition "true".
		if(members != null && !members.isEmpty()) {
		    Iterator iteMember = members.iterator();
	        JPSPrincipal member;
            while(iteMember.hasNext()) {
                member = (JPSPrincipal)iteMember.next();
                String subject = member.getARMESubject();
                // Members whose subject is a role reference get no grants as subjects here.
                if(subject.startsWith("//role/")) {
                    continue;
                }
                
                addARMEpolicy(armePolicy, effect, actionType, subject, "true", name);
                Iterator iteChild = allChildren.iterator();
                JPSRole child;
                while(iteChild.hasNext()) {
                    child = (JPSRole)iteChild.next();
                    addARMEpolicy(armePolicy, effect, actionType, subject, "true", child.getName());
                }
                
                Iterator iteRoleMember = allChildRoleMembers.iterator();
                JPSPrincipal roleMember;
                while(iteRoleMember.hasNext()) {
                    roleMember = (JPSPrincipal)iteRoleMember.next();
                    addARMEpolicy(armePolicy, effect, actionType, subject, "true", roleMember.getName());
                }
            }
		} else {
		    // With no static members, the role is granted through the dynamic expression instead;
		    // with neither, nothing is emitted.
		    if(dynamicMembershipsExpression == null) {
                if(LOGGER.isLoggable(Level.FINE)) {
                    LOGGER.fine("No member defined in role " + name);
                }
                return;
            }
		    // The subject is fixed to "//sgrp/dir/allusers/" and the dynamic expression becomes
		    // the condition, repeated for each descendant role and each role-typed member name.
		    StringBuffer subject = new StringBuffer();
                    subject.append("//sgrp/").append("dir")
                    	           .append('/').append("allusers")
                                   .append('/');
            
            addARMEpolicy(armePolicy, effect, actionType, subject.toString(), dynamicMembershipsExpression, name);
            Iterator iteChild = allChildren.iterator();
            JPSRole child;
            while(iteChild.hasNext()) {
                child = (JPSRole)iteChild.next();
                addARMEpolicy(armePolicy, effect, actionType, subject.toString(), dynamicMembershipsExpression, child.getName());
            }
            
            Iterator iteRoleMember = allChildRoleMembers.iterator();
            JPSPrincipal roleMember;
            while(iteRoleMember.hasNext()) {
                roleMember = (JPSPrincipal)iteRoleMember.next();
                addARMEpolicy(armePolicy, effect, actionType, subject.toString(), dynamicMembershipsExpression, roleMember.getName());
            }
		}
	}
	
	private void addARMEpolicy(Policy armePolicy, String re, String ra, String sub, String condition, String roleName) {
	}
	
	Set getAllChildren() {
	    return allChildren;
    }
    
	/**
	 * Only the descendant set is reset; because allChildren is null again, the next setAllChildren
	 * call also re-creates allChildRoleMembers, so both are rebuilt together.
	 */
	public void cleanAllChildrenSet() {
        if (allChildren != null) {
            allChildren.clear();
            allChildren = null;
        }
    }
	
	/**
	 * Example where A has child B and B has child A: allChildren starts as {B, A}; travelling B
	 * finds A already present and goes no further; removing A leaves {B}.
	 */
	public void setAllChildren() {
        if(allChildren != null) {
            return;
        }
        
        if(LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("Create all children reference for role " + name);
        }
	    allChildren = new HashSet();
        allChildRoleMembers = new HashSet();
        
        allChildRoleMembers.addAll(extractRoleFromMembers());
        if(childRoles == null) {
	        if(LOGGER.isLoggable(Level.FINE)) {
	            LOGGER.fine("No child of role " + name);
	        }
	        return;
	    }
	    
	    // Adding this role before the traversal makes a cycle back to it look already visited; the
	    // removal after the loop keeps the role from counting as its own child.
	    allChildren.addAll(childRoles);
	    allChildren.add(this);

		Iterator iteChild = childRoles.iterator();
		JPSRole child;
		while(iteChild.hasNext()) {
		    child = (JPSRole)iteChild.next();
		    child.travelChildren(allChildren, allChildRoleMembers);
		}
        allChildren.remove(this);
       
		if(LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("Finished to set all children of role " + name + ": ");
        }
        
		if(LOGGER.isLoggable(Level.FINE) && !allChildren.isEmpty()) {
	        StringBuffer childrenName = new StringBuffer();
	        childrenName.append("[");
		    iteChild = allChildren.iterator();
	        JPSRole child1;
	        while(iteChild.hasNext()) {
	            child1 = (JPSRole)iteChild.next();
	            childrenName.append(child1.getName());
	            childrenName.append(",");
	        }
	        // Swaps the trailing comma for the closing bracket; the non-empty check above
	        // guarantees that a comma is there.
	        childrenName.replace(childrenName.length()-1, childrenName.length(), "]");
	        LOGGER.fine(childrenName.toString());
		}
	}
	
	/**
	 * A null ARME type throws a RuntimeException. The type test is a case-insensitive substring
	 * match, so any type containing "role" counts.
	 */
	private Set extractRoleFromMembers() {
	    Set result = new HashSet();
	    
	    if (members == null) {
            return result;
	    }
	    
	    Iterator iteMember = members.iterator();
        JPSPrincipal member;
        String memberType;
        while(iteMember.hasNext()) {
            member = (JPSPrincipal)iteMember.next();
            memberType = member.getARMEType();
            if (memberType == null) {
                throw new RuntimeException("Invalid principal " + member.getName() + ": type is empty.");
            }
            
            if (memberType.trim().toLowerCase().indexOf("role") != -1) {
                result.add(member);
            }
        }
        
	    return result;
	}
	
	/**
	 * Both sets are shared accumulators owned by the role that started setAllChildren. A role that
	 * already has its cache contributes it and stops. A leaf builds and keeps its own cache. An
	 * inner role only feeds the shared sets and leaves its own cache null.
	 */
	private void travelChildren(Set childrenSet, Set childRoleMemberSet) {
	    LOGGER.fine("Travel children of role " + name);
		if(allChildren != null) {
		    if(LOGGER.isLoggable(Level.FINE)) {
		        LOGGER.fine("All children have been referenced for role " + name);
		    }
			childrenSet.addAll(allChildren);
			childRoleMemberSet.addAll(allChildRoleMembers);
			return;
		}
		
	    if(childRoles == null) {
			allChildren = new HashSet();
			allChildRoleMembers = new HashSet();
			allChildRoleMembers.addAll(extractRoleFromMembers());
			childRoleMemberSet.addAll(allChildRoleMembers);
			
	        if(LOGGER.isLoggable(Level.FINE)) {
	            LOGGER.fine("No child of role " + name);
	        }
	        return;
	    }
	    
	    // An inner role's role-typed members are still collected, even though its allChildren
	    // stays unset.
	    childRoleMemberSet.addAll(extractRoleFromMembers());
	    List needTravels = new ArrayList();
		Iterator iteChild = childRoles.iterator();
		JPSRole child;
		while(iteChild.hasNext()) {
		    child = (JPSRole)iteChild.next();
		    if(childrenSet.contains(child)) {
		        continue;
		    }
		    childrenSet.add(child);
		    needTravels.add(child);
		}
		
		// only descend into children not already collected, so cycles terminate
		Iterator iteTra = needTravels.iterator();
		JPSRole tra;
		while(iteTra.hasNext()) {
		    tra = (JPSRole)iteTra.next();
		    tra.travelChildren(childrenSet, childRoleMemberSet);
		}
		
		if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("Finished to travel children of role " + name);
		}
	}
	
	public String getName() {
		return name;
	}
	public void setChildUniqueNames(List childUniqueNames) {
		ChildUniqueNames = childUniqueNames;
	}
	public List getMembers() {
		return members;
	}
	public void setMembers(List jpsRoleMember) {
		this.members = jpsRoleMember;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDynamicMembershipsExpression() {
		return dynamicMembershipsExpression;
	}
	public void setDynamicMembershipsExpression(String dynamicMembershipsExpression) {
		this.dynamicMembershipsExpression = dynamicMembershipsExpression;
	}
	
	@Override
	public String toString() {
		StringBuffer format = new StringBuffer();
		format.append("Application Role: ").append(name).append("\n");
		format.append("Role Members: ").append(members).append("\n");
		format.append("Dynamic Role Membership Expression: ").append(dynamicMembershipsExpression).append("\n");
		String attr = super.toString();
		// The parent class's text is added only when it is non-empty.
		if(attr != null && !super.toString().equals("")) {
			format.append(super.toString()).append("\n");
		}
        format.append("Name of Children: ");
		if(childRoles == null || childRoles.isEmpty()) {
			format.append("No child").append("\n");
		} else {
		    format.append("[");
			Iterator iteChild = childRoles.iterator();
			JPSRole child;
			while(iteChild.hasNext()) {
				child = (JPSRole)iteChild.next();
				format.append(child.getName()).append(",");
			}
			// Drops the trailing comma, so children B and C print as [B,C].
			format.deleteCharAt(format.length()-1);
            format.append("]").append("\n");
		}
		return format.toString();
	}
	public List getParentRoles() {
		return parentRoles;
	}
	public List getChildRoles() {
		return childRoles;
	}
	public JPSApplicationPolicy getScope() {
		return scope;
	}
	public void setScope(JPSApplicationPolicy scope) {
		this.scope = scope;
	}
    
    /**
     * Appends to the caller's list the values of every attribute whose ID matches, first from this
     * role and then from each descendant. Duplicates are kept, and the order among descendants
     * follows the HashSet. Calls setAllChildren, so it may build the cache.
     */
    void getEnforcedAttributeValue(String attributeName, List value) {
        JPSAttributeEntry attr;
        if(attributes != null) {
            Iterator ite = attributes.iterator();
            List attrValue;
            while(ite.hasNext()) {
                attr = (JPSAttributeEntry)ite.next();
                if(attributeName.equals(attr.getAttributeID())) {
                    attrValue = attr.getValue();
                    if(attrValue != null) {
                        value.addAll(attrValue);
                    }
                }
            }
        }
        
        setAllChildren();
        Iterator iteChild = allChildren.iterator();
        JPSRole child;
        List attrs;
        while(iteChild.hasNext()) {
            child = (JPSRole)iteChild.next();
            attrs = child.getAttributes();
            if(attrs == null) {
                continue;
            }
            
            Iterator ite = attrs.iterator();
            while(ite.hasNext()) {
                attr = (JPSAttributeEntry)ite.next();
                if(attributeName.equals(attr.getAttributeID())) {
                    List attrValue = attr.getValue();
                    if(attrValue != null) {
                        value.addAll(attrValue);
                    }
                }
            }
        }
    }
}
