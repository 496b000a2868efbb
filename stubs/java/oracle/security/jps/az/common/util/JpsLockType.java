// Stand-in for the policy platform's lock kinds.
package oracle.security.jps.az.common.util;

public enum JpsLockType {
    READ, WRITE
}
