// Stand-in for the application server's adjudicator.
package weblogic.security.spi;

import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.security.service.ContextHandler;

public interface AdjudicatorV2 {
    void initialize(AuthorizerMBean[] authorizers);

    boolean adjudicate(Result[] results, Resource resource, ContextHandler handler);
}
