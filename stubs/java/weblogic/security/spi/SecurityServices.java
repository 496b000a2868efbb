// Stand-in for the security framework's services handed to a provider at initialization.
package weblogic.security.spi;

public interface SecurityServices {
}
