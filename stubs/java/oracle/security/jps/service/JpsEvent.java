// Stand-in for the policy platform's change event.
package oracle.security.jps.service;

public class JpsEvent {
}
