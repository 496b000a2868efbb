// Stand-in for the policy platform's day-time duration value: [-]P[nD][T[nH][nM][n[.fraction]S]].
package oracle.security.jps.service.policystore.info;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OpssDayTimeDuration extends DataType {

    private static final Pattern SYNTAX =
        Pattern.compile("(-)?P(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)(?:\\.(\\d{1,9}))?S)?)?");

    private final String text;
    private final boolean negative;
    private final long days;
    private final long hours;
    private final long minutes;
    private final long seconds;
    private final long nanos;

    private OpssDayTimeDuration(String text, Matcher m) {
        this.text = text;
        negative = m.group(1) != null;
        days = number(m.group(2));
        hours = number(m.group(3));
        minutes = number(m.group(4));
        seconds = number(m.group(5));
        nanos = nanos(m.group(6));
    }

    public static OpssDayTimeDuration valueOf(String text) {
        String trimmed = text == null ? "" : text.trim();
        Matcher m = SYNTAX.matcher(trimmed);
        if (!m.matches() || trimmed.endsWith("P") || trimmed.endsWith("T"))
            throw invalid("day-time duration", text);
        try {
            return new OpssDayTimeDuration(trimmed, m);
        } catch (NumberFormatException e) {
            throw invalid("day-time duration", text);
        }
    }

    static long number(String digits) {
        return digits == null ? 0 : Long.parseLong(digits);
    }

    public boolean isNegative() {
        return negative;
    }

    public long getDays() {
        return days;
    }

    public long getHours() {
        return hours;
    }

    public long getMinutes() {
        return minutes;
    }

    public long getSeconds() {
        return seconds;
    }

    /**
     * @return the nanoseconds of the fraction of a second
     */
    public long getFractionalSecs() {
        return nanos;
    }

    public TYPE getType() {
        return TYPE.DAY_TIME_DURATION;
    }

    public String toString() {
        return text;
    }
}
