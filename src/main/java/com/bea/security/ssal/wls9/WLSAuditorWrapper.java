/*
 * Adapts a framework Auditor to the base auditor wrapper; events and lifecycle calls pass straight
 * through.
 */
package com.bea.security.ssal.wls9;

import com.bea.security.spi.audit.AuditingError;
import com.bea.security.ssal.BaseAuditorWrapper;

import weblogic.security.service.Auditor;
import weblogic.security.service.NotYetInitializedException;
import weblogic.security.service.SecurityService;
import weblogic.security.spi.AuditEvent;

public class WLSAuditorWrapper extends BaseAuditorWrapper
{
    WLSAuditorWrapper(SecurityService service)
    {
        // The cast fails with ClassCastException if the service is not an Auditor.
        this.auditor =  (Auditor)service;
    }

    public void writeEvent(AuditEvent event)  throws NotYetInitializedException
    {
          try {
              auditor.writeEvent(event);
          } catch (AuditingError error) {
              // AuditingError is rethrown as a RuntimeException with the same message and the
              // error as cause, so callers need not handle it.
              throw new RuntimeException( error.getMessage(), error);
          }
    }

    public void start()
    {
        this.auditor.start();
    }

    public void suspend()
    {
        this.auditor.suspend();
    }

    public void shutdown()
    {
        this.auditor.shutdown();
    }
    
    private Auditor auditor = null;
}
