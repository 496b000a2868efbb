// Stand-in for the application server's result of one authorization provider.
package weblogic.security.spi;

public final class Result {
    public static final Result PERMIT = new Result("PERMIT");
    public static final Result DENY = new Result("DENY");
    public static final Result ABSTAIN = new Result("ABSTAIN");

    private final String name;

    private Result(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
