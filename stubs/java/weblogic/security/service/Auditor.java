// Stand-in for the application server's auditing service.
package weblogic.security.service;

import weblogic.security.spi.AuditEvent;

public interface Auditor extends SecurityService {
    void writeEvent(AuditEvent event);
}
