// Stand-in for the policy platform's year-month duration value: [-]P[nY][nM].
package oracle.security.jps.service.policystore.info;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OpssYearMonthDuration extends DataType {

    private static final Pattern SYNTAX = Pattern.compile("(-)?P(?:(\\d+)Y)?(?:(\\d+)M)?");

    private final String text;
    private final boolean negative;
    private final long years;
    private final long months;

    private OpssYearMonthDuration(String text, Matcher m) {
        this.text = text;
        negative = m.group(1) != null;
        years = OpssDayTimeDuration.number(m.group(2));
        months = OpssDayTimeDuration.number(m.group(3));
    }

    public static OpssYearMonthDuration valueOf(String text) {
        String trimmed = text == null ? "" : text.trim();
        Matcher m = SYNTAX.matcher(trimmed);
        if (!m.matches() || trimmed.endsWith("P"))
            throw invalid("year-month duration", text);
        try {
            return new OpssYearMonthDuration(trimmed, m);
        } catch (NumberFormatException e) {
            throw invalid("year-month duration", text);
        }
    }

    public boolean isNegative() {
        return negative;
    }

    public long getYears() {
        return years;
    }

    public long getMonths() {
        return months;
    }

    public TYPE getType() {
        return TYPE.YEAR_MONTH_DURATION;
    }

    public String toString() {
        return text;
    }
}
