// Stand-in for the application server's auditing provider.
package weblogic.security.spi;

public interface AuditProvider extends SecurityProvider {
    AuditChannel getAuditChannel();
}
