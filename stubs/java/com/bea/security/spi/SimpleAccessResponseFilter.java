// Stand-in for the SSM host's filter that keeps the responses agreeing with the adjudicated decision.
package com.bea.security.spi;

import weblogic.security.spi.Result;

public class SimpleAccessResponseFilter implements AccessResponseFilter {
    private boolean adjudicationResult;

    public void setAdjudicationResult(boolean adjudicationResult) {
        this.adjudicationResult = adjudicationResult;
    }

    public boolean accept(AccessResponse response) {
        return response.getResult() == (adjudicationResult ? Result.PERMIT : Result.DENY);
    }
}
