// Stand-in for the policy server's registry of the applications to call back when their policies change.
package oracle.security.oes;

import java.util.Set;

public interface CallbackRegistry {
    void notify(Set<String> applications);
}
