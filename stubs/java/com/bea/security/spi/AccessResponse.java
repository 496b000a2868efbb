// Stand-in for the security framework's response of an access decision with its response contexts.
package com.bea.security.spi;

import weblogic.security.service.ContextHandler;

public interface AccessResponse {

    ContextHandler[] getResponseContexts();
}
