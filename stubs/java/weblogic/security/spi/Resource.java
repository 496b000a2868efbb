// Stand-in for the security framework's resource that a credential is asked for.
package weblogic.security.spi;

public interface Resource {
}
