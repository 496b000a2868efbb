// Stand-in for the application server's first-version adjudication provider.
package weblogic.security.spi;

public interface AdjudicationProvider extends SecurityProvider {
    Adjudicator getAdjudicator();
}
