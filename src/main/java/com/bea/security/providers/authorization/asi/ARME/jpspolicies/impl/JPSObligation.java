/*
 * Models a named obligation with a fulfil-on value and an ordered list of
 * JPSAttributeAssignmentEntry items, scoped to an application policy. getARMEEvaluationFunction
 * renders a report_obligation call that JPSPolicy appends to each generated condition, passing the
 * scope name, the obligation name and the scoped IDs of attribute-backed assignments.
 * getEncodedObject renders the obligation for a concrete request by resolving each assignment
 * through the session. scope must be set before getARMEEvaluationFunction is called, since its
 * name is read unconditionally.
 */
package com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl;

import com.bea.security.providers.authorization.asi.ARME.evaluator.RequestHandle;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.JPSUniqueObject;
import com.jalrazo.arme.MissingAttributeException;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

public class JPSObligation extends JPSUniqueObject {
    static private Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER_PD, 
                                                       JPSObligation.class);
    private String name;
    private String fullfilOn;
    //List<JPSAttributeAssignmentEntry>
    private List attributeAssignments;
    private JPSApplicationPolicy scope;

    public void setScope(JPSApplicationPolicy scope) {
        this.scope = scope;
    }

    public JPSObligation() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullfilOn() {
        return fullfilOn;
    }

    public void setFullfilOn(String fullfilOn) {
        this.fullfilOn = fullfilOn;
    }

    public String toString() {
        StringBuffer format = new StringBuffer();
        format.append("Obligation: ").append(name).append("\n");
        format.append("FullfilOn: ").append(fullfilOn).append("\n");
        if (attributeAssignments != null && !attributeAssignments.isEmpty()) {
            format.append("Attribute Assignments: ");
            format.append("[");
            Iterator ite = attributeAssignments.iterator();
            while (ite.hasNext()) {
                JPSAttributeAssignmentEntry attrVal = (JPSAttributeAssignmentEntry)ite.next();
                format.append(attrVal).append("\n");
            }
            // Drops the newline after the last entry so the closing bracket follows it directly.
            format.deleteCharAt(format.length() - 1);
            format.append("]");
        }
        return format.toString();
    }

    /**
     * Starts with "ObligationName=" and the name, then adds ", " and each resolved assignment in
     * list order. Entries with neither value return null and are skipped with a FINE log. For
     * example, name notify with one data assignment level = 3 gives "ObligationName=notify, level
     * = 3". A MissingAttributeException from any entry aborts the whole encoding.
     */
    public String getEncodedObject(RequestHandle session) throws MissingAttributeException {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("ObligationName").append("=");
        strBuffer.append(name);
        if (attributeAssignments != null && attributeAssignments.size() > 0) {
            Iterator ite = attributeAssignments.iterator();
            while (ite.hasNext()) {
                JPSAttributeAssignmentEntry attr = (JPSAttributeAssignmentEntry)ite.next();
                String strAssignment = attr.getStringWithAttributeReplacement(session);
                if (strAssignment == null) {
                    if (LOGGER.isLoggable(Level.FINE)) {
                        LOGGER.fine("Empty value of obligation attribute " + attr +
                                " of obligation " + name);
                    }
                    continue;
                }
                strBuffer.append(", ");
                strBuffer.append(strAssignment);
            }
        }
        return strBuffer.toString();
    }

    //List<JPSAttributeAssignmentEntry>
    public List getAttributeAssignments() {
        return attributeAssignments;
    }

    //List<JPSAttributeAssignmentEntry>
    public void setAttributeAssignments(List attributeAssignments) {
        this.attributeAssignments = attributeAssignments;
    }

    /**
     * Builds report_obligation("<scope>", "<name>", id1, id2...), where each id is an assignment's
     * scoped attribute ID written without quotes. Data-valued assignments are left out, so with no
     * attribute-backed assignments the call has only the two quoted arguments.
     */
    public String getARMEEvaluationFunction() {
        StringBuffer strBuffer = new StringBuffer();

        strBuffer.append("report_obligation").append("(");
        strBuffer.append("\"").append(scope.getName()).append("\"");
        strBuffer.append(", ").append("\"").append(name).append("\"");
        if (attributeAssignments != null && attributeAssignments.size() > 0) {
            Iterator ite = attributeAssignments.iterator();
            while (ite.hasNext()) {
                JPSAttributeAssignmentEntry attr = (JPSAttributeAssignmentEntry)ite.next();
                JPSAttributeDefinition attrDefinition = attr.getAttributeValue();
                if (attrDefinition != null) {
                    strBuffer.append(", ").append(attrDefinition.getAttributeIDWithScope());
                }
            }
        }
        strBuffer.append(")");
        return strBuffer.toString();
    }
}
