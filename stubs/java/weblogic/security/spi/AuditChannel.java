// Stand-in for the application server's audit channel: where an auditing provider writes events.
package weblogic.security.spi;

public interface AuditChannel {
    void writeEvent(AuditEvent event);
}
