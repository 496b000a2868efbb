// Stand-in for the policy platform's module names of its loggers.
package oracle.security.jps.util;

public enum JpsModuleType {
    AUTHORIZATION
}
