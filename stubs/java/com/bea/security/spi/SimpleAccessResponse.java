// Stand-in for the security framework's plain access response.
package com.bea.security.spi;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Result;

public class SimpleAccessResponse implements AccessResponse {

    private final Object resource;
    private final Result result;
    private final ContextHandler[] responseContexts;

    public SimpleAccessResponse(Object resource, Result result, ContextHandler[] responseContexts) {
        this.resource = resource;
        this.result = result;
        this.responseContexts = responseContexts;
    }

    public Result getResult() {
        return result;
    }

    public ContextHandler[] getResponseContexts() {
        return responseContexts;
    }
}
