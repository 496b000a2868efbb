/*
 * Adapts a security service to the base auditor wrapper by casting it to Auditor, then forwards
 * event writes and lifecycle calls to it.
 */
package com.bea.security.ssal.ales;

import com.bea.security.service.Auditor;
import com.bea.security.service.SecurityService;
import com.bea.security.spi.audit.AuditingError;
import com.bea.security.ssal.BaseAuditorWrapper;

import weblogic.security.service.NotYetInitializedException;
import weblogic.security.spi.AuditEvent;

public class ALESAuditorWrapper extends BaseAuditorWrapper {
    private Auditor auditor = null;

    public ALESAuditorWrapper(SecurityService service) {
        // If the service is not an Auditor, the cast fails here with ClassCastException rather
        // than on a later call.
        auditor = (Auditor)service;
    }

    // Auditor APIs
    public void writeEvent(AuditEvent e) throws NotYetInitializedException {
        try {
            auditor.writeEvent(e);
        }catch (AuditingError ae) {
            // since we can not throw AuditingError, throw its message
            // wrapped within a RuntimeException
            throw new RuntimeException(ae.getMessage(),ae);
        }
    }

    // SecurityService Lifecycle APIs
    public void start(){ auditor.start();  }
    /**
     * Lifecycle calls are forwarded directly and no state is kept in this wrapper.
     */
    public void suspend(){ auditor.suspend(); }
    public void shutdown() { auditor.shutdown(); }
}
