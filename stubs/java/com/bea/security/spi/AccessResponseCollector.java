// Stand-in for the SSM host's collector of access responses, handed to the providers in the context handler under its class name.
package com.bea.security.spi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AccessResponseCollector {
    private final List<AccessResponse> responses = new ArrayList<AccessResponse>();
    private AccessResponseFilter filter;

    public void appendAccessResponse(AccessResponse response) {
        responses.add(response);
    }

    public List<AccessResponse> getAccessResponses() {
        return responses;
    }

    public void installFilter(AccessResponseFilter filter) {
        this.filter = filter;
    }

    /**
     * Drops the responses that the installed filter does not accept.
     */
    public void applyFilter() {
        if (filter == null) {
            return;
        }
        for (Iterator<AccessResponse> it = responses.iterator(); it.hasNext();) {
            if (!filter.accept(it.next())) {
                it.remove();
            }
        }
    }
}
