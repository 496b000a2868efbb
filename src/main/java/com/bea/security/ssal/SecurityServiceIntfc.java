package com.bea.security.ssal;

/**
 * A security service of the SSAL: the life cycle that every service wrapper shares.
 */
public interface SecurityServiceIntfc {
    void start();

    void suspend();

    void shutdown();
}
