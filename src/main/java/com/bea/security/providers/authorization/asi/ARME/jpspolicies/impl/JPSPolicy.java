/*
 * Converts one enabled policy into per-action privilege entries for the target policy. Each
 * enabled rule is combined with a subject derived from the principals, an optional rule condition,
 * per-resource conditions and a report_obligation call for each obligation. Resources come either
 * from the permission sets, where each resource action contributes its own resource, condition and
 * actions, or, when there are none, from the resource type and all its children using the type's
 * enforced actions. Each combination goes to addARMEpolicy, and afterwards each principal runs its
 * own toARMEFormat; invalid structure raises RuntimeException mid-conversion.
 */
package com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl;

import com.bea.security.providers.authorization.asi.ARME.engine.Policy;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.JPSUniqueObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

public class JPSPolicy extends JPSUniqueObject {
    static private Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER_PD, 
                                                       JPSPolicy.class);
    private String name;
    /**
     * A disabled policy converts to nothing.
     */
    private boolean enabled;
    // List<JPSPolicyRule>
    private List rules;
    //List<JPSObligation>
    private List obligations;
    //List<JPSPermissionSet>
    private List permSets;
    /**
     * Used only when permSets is null or empty.
     */
    private JPSResourceType resType;
    //List<JPSPrincipal>
    private List principals;
    private JPSApplicationPolicy scope;

    public void setScope(JPSApplicationPolicy scope) {
        this.scope = scope;
    }

    public JPSPolicy() {
    }

    //List<JPSPolicyRule>
    public List getRules() {
        return rules;
    }

    //List<JPSObligation>
    public List getObligations() {
        return obligations;
    }

    @Override
    public void toARMEFormat(Policy armePolicy) {
        // Disabled policies are skipped before any validation, so they may lack rules or
        // principals.
        if(!enabled) {
            return;
        }
        
        // Checked before principals, so a policy missing both reports the missing rule first.
        if(rules==null || rules.isEmpty()) {
            throw new RuntimeException("Invalid Policy "+ name + ", no PolicyRule defined.");        
        }
        
        /*
         * Generate a condition string for each subject for every rule
         */
        StringBuffer armeCondition = new StringBuffer();
        // Fills armeCondition with a match_principals clause when there is more than one
        // principal; the returned subject is shared by every rule.
        String armeSubject = getARMESubjectAndCondition(armeCondition);
        
        // Built once and appended to every condition, so each generated entry reports all of the
        // policy's obligations.
        StringBuffer obgCondition = getObligationCondition();
        
        Iterator iteRules = rules.iterator();
        while(iteRules.hasNext()) {
            JPSPolicyRule rule = (JPSPolicyRule)iteRules.next();
            // A disabled rule emits nothing but does not stop later rules.
            if(!rule.isEnabled()) {
                continue;
            }
            
            String effect = rule.getEffectInARMEType();
            // Copied per rule so one rule's condition never carries into the next.
            StringBuffer ruleCondition = new StringBuffer(armeCondition);
            if (rule.getCondition() != null && rule.getCondition().length() > 0) {
                ruleCondition.append(" AND ");
                ruleCondition.append(rule.getCondition());
            } 
            // Permission sets take precedence and resType is consulted only when there are none;
            // with neither, the rule produces no entries.
            if (permSets != null && permSets.size() > 0) {            
                Iterator itePerms = permSets.iterator();
                while(itePerms.hasNext()) {
                    JPSPermissionSet permSet = (JPSPermissionSet)itePerms.next();
                    List resActions = permSet.getResActionsList();
                    // An empty set aborts the whole conversion, after entries for earlier sets and
                    // rules have already been passed to addARMEpolicy.
                    if(resActions==null || resActions.isEmpty()) {
                        throw new RuntimeException("Invalid Permission Set "+ permSet.getName()+ " of Policy "+
                                                    name + ", empty resource actions.");            
                    }                    
                    
                    Iterator iteRes = resActions.iterator();
                    while (iteRes.hasNext()) {
                        // Fresh copy for each resource action, so one action's resource condition
                        // is not carried into the next.
                        StringBuffer tempCondition = new StringBuffer(ruleCondition);
                        JPSResourceActions resAct = (JPSResourceActions)iteRes.next();
                        String armeResource = resAct.getARMEResource();
                        // A resource action without its own resource falls back to the application
                        // scope's resource.
                        if (armeResource == null) {
                            armeResource = scope.getARMEResource().toString();
                        }                        
                        StringBuffer resCond = resAct.getARMECondition();
                        if(resCond.length()>0) {
                            tempCondition.append(" AND ");                        
                            tempCondition.append(resCond);
                        }                    
                        
                        // Actions are checked after the condition is assembled but before any
                        // entry for this resource action is emitted.
                        if(resAct.getActions()==null || resAct.getActions().isEmpty()) {
                            throw new RuntimeException("Invalid Permission Set "+ permSet.getName()+ " of Policy "+
                                                        name + ", no action in resource actions.");            
                        }                    
                        tempCondition.append(obgCondition);
                        String condition = null;
                        // Every fragment appended so far starts with " AND ", so a non-empty
                        // buffer always begins with it and dropping those five characters leaves
                        // the joined expression. Example: one principal, rule condition x > 1 and
                        // one obligation give " AND x > 1 AND report_obligation(...)", which
                        // becomes "x > 1 AND report_obligation(...)". With nothing appended, the
                        // condition is the empty string.
                        if (tempCondition.length() > 0) {
                            condition = tempCondition.substring(" AND ".length());
                        } else {
                            condition = tempCondition.toString();
                        }                   
                        Iterator iteAct = resAct.getActions().iterator();
                        while(iteAct.hasNext()) {
                            String act = (String)iteAct.next();
                            addARMEpolicy(armePolicy, effect, "privilege", act, armeResource, armeSubject, condition);
                        }
                    }        
                }
            } else if (resType != null) {
                // Resource type branch: the condition is built once per rule, as above, and shared
                // by the type and all its children.
                String armeResource = resType.getARMEResource().toString();
                ruleCondition.append(obgCondition);
                String condition = null;
                if (ruleCondition.length() > 0) {
                    condition = ruleCondition.substring(" AND ".length());
                } else {
                    condition = ruleCondition.toString();
                }                   
                // Checked after the condition is built; a null or empty enforced action list
                // throws at the first enabled rule.
                if(resType.getEnforcedActions()==null || resType.getEnforcedActions().isEmpty()) {
                    throw new RuntimeException("Invalid Resource Type " + resType.getName() +
                                                ", no legal actions.");
                }
                Iterator iteAct = resType.getEnforcedActions().iterator();
                while(iteAct.hasNext()) {
                    String act = (String)iteAct.next();
                    addARMEpolicy(armePolicy, effect, "privilege", act, armeResource, armeSubject, condition);
                    // Cascade the policy to all child resource types
                    List children = resType.getAllChildren();
                    if (children.size() > 0) {
                        Iterator iteRes = children.iterator();
                        while (iteRes.hasNext()) {
                            JPSResourceType child = (JPSResourceType)iteRes.next();
                            String childResource = child.getARMEResource().toString();
                            addARMEpolicy(armePolicy, effect, "privilege", act, childResource, armeSubject, condition);
                        }
                    }
                    
                }            
            }
            
        }
        
        // Runs after all rules. principals is non-empty here because getARMESubjectAndCondition
        // has already thrown otherwise.
        Iterator itePrin = principals.iterator();
        while(itePrin.hasNext()) {
            JPSPrincipal principal = (JPSPrincipal)itePrin.next();
            principal.toARMEFormat(armePolicy);
        }    
    }
    
    /**
     * Returns " AND f1 AND f2" for two obligations, each f taken from getARMEEvaluationFunction,
     * or an empty buffer when there are none. The leading " AND " lets callers append it directly
     * to another condition.
     */
    private StringBuffer getObligationCondition() {
        StringBuffer obgCondition = new StringBuffer();
        if (obligations != null && obligations.size() > 0) {
            Iterator ite = obligations.iterator();
            while(ite.hasNext()) {
                    JPSObligation obligation= (JPSObligation)ite.next();
                    obgCondition.append(" AND ");
                    obgCondition.append(obligation.getARMEEvaluationFunction());
                }            
        }
        return obgCondition;
    }

    /**
     * Uses the first principal's subject; with more than one principal, the others are listed in a
     * match_principals clause appended to the buffer. If the first subject is not a role but a
     * later one starts with //role/, the first such role becomes the subject and the first
     * principal's subject takes its place in the list. Example: subjects A, R (a role), C give
     * subject R and ' AND match_principals("A","C")'.
     */
    private String getARMESubjectAndCondition(StringBuffer multipleSubjectCondition) {
        if(principals==null || principals.isEmpty()) {
            throw new RuntimeException("Invalid Policy "+ name + ", no Principal defined.");                                
        }

        String subject = ((JPSPrincipal)principals.get(0)).getARMESubject();
        if (principals.size() > 1) {
            multipleSubjectCondition.append(" AND ").append("match_principals").append("(");
            boolean findRole = false;
            if (subject.startsWith("//role/")) {
                findRole = true;
            }
            for (int i=1; i<principals.size(); i++) {
                String curr = ((JPSPrincipal)principals.get(i)).getARMESubject();
                multipleSubjectCondition.append("\"");
                if (!findRole && curr.startsWith("//role/")) {
                    multipleSubjectCondition.append(subject);
                    subject = curr;
                    findRole = true;
                }
                else {
                    multipleSubjectCondition.append(curr);    
                }
                multipleSubjectCondition.append("\"").append(",");
            }
            // Replaces the trailing comma with the closing parenthesis; the loop runs at least
            // once here, so a comma is always present.
            multipleSubjectCondition.replace(multipleSubjectCondition.length()-1, multipleSubjectCondition.length(), ")");
        }
        return subject;
    }

    private void addARMEpolicy(Policy armePolicy, String effect, String actionType, String privilege,
            String resource, String subject, String condition) {
        // Intentionally does nothing
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public JPSResourceType getResType() {
        return resType;
    }

    public void setResType(JPSResourceType resType) {
        this.resType = resType;
    }

    /**
     * Lazily creates the list, so getRules returns null until the first rule is added;
     * addObligation and addPermSet follow the same pattern.
     */
    public void addPolicyRule(JPSPolicyRule rule) {
        if (rules == null) {
            rules = new ArrayList();
        }
        rules.add(rule);
    }

    public void addObligation(JPSObligation obligation) {
        if (obligations == null) {
            obligations = new ArrayList();
        }
        obligations.add(obligation);
    }


    /**
     * Prints principals, resource type, permission sets, each rule and each obligation between
     * separator lines. Absent sections are omitted, except principals, which print No Principal.
     */
    public String toString() {
        StringBuffer format = new StringBuffer();
        format.append("Policy: ").append(name).append("\n");
        format.append("Enabled: ").append(enabled).append("\n");
        format.append("#################################################################").append("\n");
        format.append("Principals: ").append("\n");
        if (principals != null && !principals.isEmpty()) {
            format.append(principals).append("\n");
        } else {
            format.append("No Principal").append("\n");
        }

    if (resType != null) {
        format.append(resType).append("\n");
    }
    if (permSets != null) {
        format.append(permSets).append("\n");
    } 
    format.append("Policy Rules: ").append("\n");
    if (rules != null) {
        Iterator ite = rules.iterator();
        while (ite.hasNext()) {
            JPSPolicyRule rule = (JPSPolicyRule) ite.next();
            format.append(rule).append("\n");
        }
    }
        if (obligations != null) {
        Iterator ite1 = obligations.iterator();
        while(ite1.hasNext()) {
            JPSObligation obg = (JPSObligation)ite1.next();
            format.append(obg).append("\n");
        }
    }
    format.append("#################################################################").append("\n");
        return format.toString();
    }

    //List<JPSPrincipal>
    public List getPrincipals() {
        return principals;
    }

    //List<JPSPrincipal>
    public void setPrincipals(List principals) {
        this.principals = principals;
    }

    public List getPermSets() {
        return permSets;
    }

    public void addPermSet(JPSPermissionSet permSet) {
        if (permSets == null) {
            permSets = new ArrayList();
        }
        permSets.add(permSet);
    }

}
