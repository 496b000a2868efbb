// Stand-in for the application server's security provider SPI: how a provider writes audit events.
package weblogic.security.spi;

public interface AuditorService {

  void providerAuditWriteEvent(AuditEvent event);
}
