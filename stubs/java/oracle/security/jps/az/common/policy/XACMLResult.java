// Stand-in for the policy platform's result of matching a target.
package oracle.security.jps.az.common.policy;

public enum XACMLResult {
    MATCH, NO_MATCH, INDETERMINATE
}
