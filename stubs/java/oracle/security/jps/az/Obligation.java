// Stand-in for the policy platform's obligation: a name and its attribute assignments.
package oracle.security.jps.az;

import java.util.Map;

public interface Obligation {

    String getName();

    Map<String, Object> getAttributes();
}
