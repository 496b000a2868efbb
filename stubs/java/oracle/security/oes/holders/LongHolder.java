// Stand-in for the policy platform's out-parameter holder of a long.
package oracle.security.oes.holders;

public class LongHolder {
    public long value;
}
