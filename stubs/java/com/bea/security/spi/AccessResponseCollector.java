// Stand-in for the security framework's collector of access responses, handed in the request context.
package com.bea.security.spi;

import java.util.ArrayList;
import java.util.List;

public class AccessResponseCollector {

    private final List<AccessResponse> responses = new ArrayList<AccessResponse>();

    public void appendAccessResponse(AccessResponse response) {
        responses.add(response);
    }

    public List<AccessResponse> getAccessResponses() {
        return responses;
    }
}
