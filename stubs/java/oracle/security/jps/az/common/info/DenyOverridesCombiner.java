// Stand-in for the policy platform's deny-overrides combination of granted and denied permissions.
package oracle.security.jps.az.common.info;

public class DenyOverridesCombiner {
}
