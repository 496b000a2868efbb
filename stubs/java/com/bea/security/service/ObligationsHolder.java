// Stand-in for the security framework's holder of the obligations and advices of a decision.
package com.bea.security.service;

import java.util.LinkedHashMap;
import java.util.Map;

public class ObligationsHolder {

    private final Map<String, Map<String, Object>> obligations = new LinkedHashMap<String, Map<String, Object>>();
    private final Map<String, Map<String, Object>> advices = new LinkedHashMap<String, Map<String, Object>>();

    /**
     * Adds an assignment of an obligation; a null assignment name adds the obligation alone.
     */
    public void addObligation(String name, String assignmentName, Object value, String category, String issuer) {
        add(obligations, name, assignmentName, value);
    }

    public void addObligation(String name, String assignmentName, Object value) {
        add(obligations, name, assignmentName, value);
    }

    public void addAdvice(String name, String assignmentName, Object value, String category, String issuer) {
        add(advices, name, assignmentName, value);
    }

    private static void add(Map<String, Map<String, Object>> map, String name, String assignmentName, Object value) {
        Map<String, Object> assignments = map.get(name);
        if (assignments == null)
            map.put(name, assignments = new LinkedHashMap<String, Object>());
        if (assignmentName != null)
            assignments.put(assignmentName, value);
    }

    /**
     * @return the assignments by obligation name
     */
    public Map<String, Map<String, Object>> getObligations() {
        return obligations;
    }

    public Map<String, Map<String, Object>> getAdvices() {
        return advices;
    }
}
