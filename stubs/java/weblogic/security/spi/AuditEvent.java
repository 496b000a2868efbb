// Stand-in for the application server's audit event.
package weblogic.security.spi;

public interface AuditEvent {
    String getEventType();
}
