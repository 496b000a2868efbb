// Stand-in for the policy platform's out-parameter holder of a String.
package oracle.security.oes.holders;

public class StringHolder {
    public String value;
}
