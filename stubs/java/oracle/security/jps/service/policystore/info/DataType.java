// Stand-in for the policy platform's typed values: the base of the Opss* value types.
package oracle.security.jps.service.policystore.info;

import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.time.ZoneId;
import java.util.TimeZone;

import oracle.security.jps.service.policystore.info.common.InvalidArgumentException;

/**
 * A typed value. Two values are equal when they have the same type and text.
 * <p>
 * Dates, date-times and times may carry a time zone after the value: a UTC
 * offset (Z or +hh:mm) written directly after it, or a zone name after a blank.
 */
public abstract class DataType {

    public enum TYPE {
        STRING, BOOLEAN, INTEGER, DOUBLE, DATE, TIME, DATE_TIME, ANY_URI, HEX_BINARY, BASE64_BINARY,
        DAY_TIME_DURATION, YEAR_MONTH_DURATION, X500_NAME, RFC822_NAME, IP_ADDRESS, DNS_NAME
    }

    public abstract TYPE getType();

    public boolean equals(Object o) {
        return o instanceof DataType && getType() == ((DataType)o).getType() && toString().equals(o.toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }

    static InvalidArgumentException invalid(String type, String text) {
        return new InvalidArgumentException("'" + text + "' is not a valid " + type);
    }

    /**
     * @return the value text and the zone (null if none) of a text
     */
    static String[] splitZone(String type, String text) {
        if (text == null)
            throw invalid(type, text);
        text = text.trim();
        int blank = text.indexOf(' ');
        if (blank > 0) {
            String zone = text.substring(blank + 1).trim();
            try {
                ZoneId.of(zone, ZoneId.SHORT_IDS);
            } catch (DateTimeException e) {
                throw invalid(type, text);
            }
            return new String[] { text.substring(0, blank), zone };
        }
        if (text.endsWith("Z"))
            return new String[] { text.substring(0, text.length() - 1), "Z" };
        if (text.matches(".*[+-]\\d\\d:\\d\\d") && text.length() > 6)
            return new String[] { text.substring(0, text.length() - 6), text.substring(text.length() - 6) };
        return new String[] { text, null };
    }

    static boolean isOffset(String zone) {
        return zone != null && zone.matches("Z|[+-]\\d\\d:\\d\\d");
    }

    /**
     * @return the time zone of a zone text; UTC for none
     */
    static TimeZone timeZone(String zone) {
        if (zone == null || zone.equals("Z"))
            return TimeZone.getTimeZone("UTC");
        return TimeZone.getTimeZone(isOffset(zone) ? "GMT" + zone : zone);
    }

    /**
     * @return the UTC offset of the zone at the instant, Z or +hh:mm
     */
    static String offset(String zone, long instant) {
        int minutes = timeZone(zone).getOffset(instant) / 60000;
        if (minutes == 0)
            return "Z";
        return String.format("%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    /**
     * @return how the zone is written after a value
     */
    static String zoneSuffix(String zone) {
        return zone == null ? "" : isOffset(zone) ? zone : " " + zone;
    }

    static SimpleDateFormat format(String pattern, String zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(timeZone(zone));
        format.setLenient(false);
        return format;
    }

    /**
     * @return the nanoseconds of a fraction of a second, given as its digits
     */
    static int nanos(String digits) {
        return digits == null ? 0 : Integer.parseInt((digits + "00000000").substring(0, 9));
    }

    /**
     * @return the digits of a fraction of a second, without trailing zeros
     */
    static String fraction(long nanos) {
        return nanos == 0 ? "" : "." + String.format("%09d", nanos).replaceAll("0+$", "");
    }
}
