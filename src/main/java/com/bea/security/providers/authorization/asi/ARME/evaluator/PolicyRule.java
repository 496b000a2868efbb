package com.bea.security.providers.authorization.asi.ARME.evaluator;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * A rule of the engine's own policy format: who (subject) may or may not (effect) do what
 * (action) on which resource, with the index of each in the policy.
 */
public class PolicyRule {

    private final long id;
    private final String effect;
    private final String actionType;
    private final String subjectType;
    private final String action;
    private final String resource;
    private final String subject;
    private int actionInteger;
    private int resourceInteger;
    private int subjectInteger;

    /**
     * @param effect grant, deny or delegate
     * @param actionType privilege or role
     * @param subjectType user, group or rolesubject
     */
    public PolicyRule(long id, String effect, String actionType, String action, String resource, String subjectType,
                      String subject) {
        this.id = id;
        this.effect = effect;
        this.actionType = actionType;
        this.action = action;
        this.resource = resource;
        this.subjectType = subjectType;
        this.subject = subject;
    }

    public long id() {
        return id;
    }

    public String effect() {
        return effect;
    }

    public String actionType() {
        return actionType;
    }

    public String subjectType() {
        return subjectType;
    }

    public int actionInteger() {
        return actionInteger;
    }

    public int resourceInteger() {
        return resourceInteger;
    }

    public int subjectInteger() {
        return subjectInteger;
    }

    /**
     * Numbers the action, resource and subject by their names, for the rule heads.
     */
    public void setIndex() {
        actionInteger = action.hashCode();
        resourceInteger = resource.hashCode();
        subjectInteger = subject.hashCode();
    }

    public void write(OutputStreamWriter writer) throws IOException {
        writer.write(toString());
        writer.write('\n');
    }

    public String toString() {
        return id + " " + effect + " " + actionType + " " + action + " " + resource + " " + subjectType + " " + subject;
    }
}
