// Stand-in for the policy platform's listener of change events.
package oracle.security.jps.service;

import oracle.security.jps.JpsException;

public interface JpsEventListener {
    void handle(JpsEvent event) throws JpsException;
}
