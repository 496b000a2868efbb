// Stand-in for the application server's services handed to a provider when it is initialized.
package weblogic.security.spi;

public interface SecurityServices {
    AuditorService getAuditorService();
}
