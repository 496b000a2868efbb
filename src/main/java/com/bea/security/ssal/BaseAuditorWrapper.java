/*
 * Abstract auditing service: subclasses write audit events and supply every life-cycle method of
 * SecurityServiceIntfc.
 */
package com.bea.security.ssal;

import weblogic.security.service.NotYetInitializedException;
import weblogic.security.spi.AuditEvent;

/**
 * The SSAL's auditing service.
 */
public abstract class BaseAuditorWrapper implements SecurityServiceIntfc {
    public abstract void writeEvent(AuditEvent event) throws NotYetInitializedException;
}
