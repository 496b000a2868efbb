package com.bea.security.saml2.servlet;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * The servlet authentication filter of the SAML 2.0 identity asserter: it makes no authentication
 * check of its own and passes every request on along the chain.
 */
public class SAML2NoAuthCheckFilter implements Filter {
  public void init(FilterConfig config) {
  }

  public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
    chain.doFilter(request, response);
  }

  public void destroy() {
  }
}
