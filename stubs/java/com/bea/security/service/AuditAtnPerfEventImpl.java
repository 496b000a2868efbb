// Stand-in for the SSM host's audit event of an authentication's duration and outcome.
package com.bea.security.service;

import weblogic.security.spi.AuditEvent;

public class AuditAtnPerfEventImpl implements AuditEvent {
    private final long latency;
    private final boolean authenticated;

    public AuditAtnPerfEventImpl(long latency, boolean authenticated) {
        this.latency = latency;
        this.authenticated = authenticated;
    }

    public String getEventType() {
        return "Authentication Performance";
    }

    public long getLatency() {
        return latency;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public String toString() {
        return getEventType() + ": " + (authenticated ? "authenticated" : "failed") + " in " + latency + " ms";
    }
}
