/*
 * Holds one obligation assignment: the obligation's name, the assignment's name and its value, all
 * set once by the constructor and only read afterwards through the getters.
 */
package com.bea.security.providers.authorization.asi.ARME.evaluator;

/**
 * One assignment of an obligation that an evaluation gave.
 */
public class SingleObligationAssignment {

    private final String obligationName;
    private final String assignmentName;
    /**
     * Typed as Object, so any value, null included, is kept as it is passed.
     */
    private final Object value;

    public SingleObligationAssignment(String obligationName, String assignmentName, Object value) {
        this.obligationName = obligationName;
        this.assignmentName = assignmentName;
        this.value = value;
    }

    public String getObligationName() {
        return obligationName;
    }

    public String getAssignmentName() {
        return assignmentName;
    }

    public Object getValue() {
        return value;
    }
}
