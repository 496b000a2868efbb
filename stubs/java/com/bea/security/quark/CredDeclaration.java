// Stand-in for the policy language's attribute declaration: the attribute's name and type code.
package com.bea.security.quark;

public class CredDeclaration extends Declaration {

    /** Type codes: integer, string, date, time, ip address, enumeration, date-time, double, boolean, other. */
    public static final int INTEGER = 10;
    public static final int STRING = 11;
    public static final int DATE = 12;
    public static final int TIME = 13;
    public static final int IPADDRESS = 14;
    public static final int ENUM = 15;
    public static final int BOOLEAN = 18;

    private final int type;
    private final String enumName;
    private final Range range;

    public CredDeclaration(String name, int type) {
        this(name, type, null, null);
    }

    public CredDeclaration(String name, int type, String enumName, Range range) {
        super(name);
        this.type = type;
        this.enumName = enumName;
        this.range = range;
    }

    public int getDeclKind() {
        return CRED;
    }

    public int getType() {
        return type;
    }

    public String getEnumName() {
        return enumName;
    }

    public Range getRange() {
        return range;
    }

    /** The bounds of an integer attribute. */
    public static class Range {
        private final Long low;
        private final Long high;

        public Range(Long low, Long high) {
            this.low = low;
            this.high = high;
        }

        public Long getLowValue() {
            return low;
        }

        public Long getHighValue() {
            return high;
        }
    }
}
