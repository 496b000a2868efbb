// Stand-in for the SSM host's filter of the access responses that a collector keeps.
package com.bea.security.spi;

public interface AccessResponseFilter {
    boolean accept(AccessResponse response);
}
