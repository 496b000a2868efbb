// Stand-in for the SSM host's auditing service; an audit provider's failure comes out as AuditingError.
package com.bea.security.service;

import weblogic.security.spi.AuditEvent;

public interface Auditor extends SecurityService {
    void writeEvent(AuditEvent event);
}
