// Stand-in for the policy platform's application role.
package oracle.security.jps.service.policystore;

public interface ApplicationRole {
    String getName();
}
