// Stand-in for the SSM host's access response of a provider, a result and response contexts.
package com.bea.security.spi;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Result;

/**
 * Holds the answering provider, its result and response contexts, all fixed at construction.
 */
public class SimpleAccessResponse implements AccessResponse {
    private final Object provider;
    private final Result result;
    private final ContextHandler[] responseContexts;

    public SimpleAccessResponse(Object provider, Result result, ContextHandler[] responseContexts) {
        this.provider = provider;
        this.result = result;
        this.responseContexts = responseContexts;
    }

    public Object getProvider() {
        return provider;
    }

    public Result getResult() {
        return result;
    }

    public ContextHandler[] getResponseContexts() {
        return responseContexts;
    }
}
