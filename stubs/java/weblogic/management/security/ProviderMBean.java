// Stand-in for the application server's management bean of a security provider (the common type of every provider's settings).
package weblogic.management.security;

public interface ProviderMBean {
}
