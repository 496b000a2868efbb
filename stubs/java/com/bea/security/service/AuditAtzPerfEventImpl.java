// Stand-in for the SSM host's audit event of an authorization's duration and outcome, with extended data that an auditor may pull.
package com.bea.security.service;

import com.bea.security.spi.perf.PerfExtDataRetriever;

import weblogic.security.spi.AuditEvent;

public class AuditAtzPerfEventImpl implements AuditEvent {
    private final long latency;
    private final boolean granted;
    private PerfExtDataRetriever extDataRetriever;
    private boolean consumed;

    public AuditAtzPerfEventImpl(long latency, boolean granted) {
        this.latency = latency;
        this.granted = granted;
    }

    public String getEventType() {
        return "Authorization Performance";
    }

    public long getLatency() {
        return latency;
    }

    public boolean isGranted() {
        return granted;
    }

    public void setExtDataRetriever(PerfExtDataRetriever extDataRetriever) {
        this.extDataRetriever = extDataRetriever;
    }

    /**
     * Hands the extended data to an auditor, which marks the event consumed.
     */
    public PerfExtDataRetriever getExtDataRetriever() {
        consumed = true;
        return extDataRetriever;
    }

    /**
     * @return true once an auditor has asked for the extended data
     */
    public boolean isConsumed() {
        return consumed;
    }

    public String toString() {
        return getEventType() + ": " + (granted ? "granted" : "denied") + " in " + latency + " ns";
    }
}
