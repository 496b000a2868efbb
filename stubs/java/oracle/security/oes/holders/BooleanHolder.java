// Stand-in for the policy platform's out-parameter holder of a boolean.
package oracle.security.oes.holders;

public class BooleanHolder {
    public boolean value;
}
