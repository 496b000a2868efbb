// Stand-in for the application server's first-version adjudicator.
package weblogic.security.spi;

public interface Adjudicator {
    void initialize(String[] authorizers);

    boolean adjudicate(Result[] results);
}
