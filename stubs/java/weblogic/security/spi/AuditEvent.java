// Stand-in for the application server's security provider SPI: an event written to the auditors.
package weblogic.security.spi;

public interface AuditEvent {
}
