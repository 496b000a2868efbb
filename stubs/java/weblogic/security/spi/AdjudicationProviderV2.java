// Stand-in for the application server's adjudication provider.
package weblogic.security.spi;

public interface AdjudicationProviderV2 extends SecurityProvider {
    AdjudicatorV2 getAdjudicator();
}
