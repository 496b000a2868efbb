// Stand-in for the application server's auditing service as the providers see it.
package weblogic.security.spi;

public interface AuditorService {
    void providerAuditWriteEvent(AuditEvent event);
}
