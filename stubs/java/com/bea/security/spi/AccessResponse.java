// Stand-in for the SSM host's access response: what one authorization provider answers besides its result.
package com.bea.security.spi;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Result;

public interface AccessResponse {
    Result getResult();

    ContextHandler[] getResponseContexts();
}
