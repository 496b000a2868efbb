// Stand-in for the security framework's interface of a provider that hands servlet filters to the container.
package weblogic.security.spi;

import javax.servlet.Filter;

public interface ServletAuthenticationFilter {
  Filter[] getServletAuthenticationFilters();
}
