// Stand-in for the application server's security provider SPI: the services the server hands a provider.
package weblogic.security.spi;

public interface SecurityServices {

  AuditorService getAuditorService();
}
