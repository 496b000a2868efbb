// Stand-in for the security framework's principal validator; the providers here return none.
package weblogic.security.spi;

public interface PrincipalValidator {
}
